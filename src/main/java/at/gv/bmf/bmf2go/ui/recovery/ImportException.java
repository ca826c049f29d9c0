/*
 * Unchecked exception that carries an ImportErrorHint classifying an import failure. Its three
 * constructors match RuntimeException's, with the hint added as the first argument.
 */
package at.gv.bmf.bmf2go.ui.recovery;

public class ImportException extends RuntimeException {

    private ImportErrorHint hint;

    public ImportException(ImportErrorHint hint) {
        super();
        this.hint = hint;
    }

    public ImportException(ImportErrorHint hint, String message) {
        super(message);
        this.hint = hint;
    }

    public ImportException(ImportErrorHint hint, String message, Throwable cause) {
        super(message, cause);
        this.hint = hint;
    }

    public enum ImportErrorHint {
        InvalidPackage,
        InvalidChecksum,
        NewerVersion,
        UnsupportedVersion,
        InitDatabase,
        ImportData,
        ImportAttachments,
        Other
    }
}
