/*
 * Contract for one migration: takes a backup archive path and password and returns the resulting
 * archive path.
 */
package at.gv.bmf.bmf2go.ui.recovery.migration;

public interface MigrationStep {
    String transform(String inputPath, String password);
}
