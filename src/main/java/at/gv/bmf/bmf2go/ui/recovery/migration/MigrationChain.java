/*
 * Chains the migration steps, handing each step's output path to the next step along with the same
 * password.
 */
package at.gv.bmf.bmf2go.ui.recovery.migration;

import at.gv.bmf.bmf2go.attachment.AttachmentService;

import java.util.Arrays;
import java.util.List;

public final class MigrationChain {
    private List<MigrationStep> steps;

    public MigrationChain(AttachmentService storage) {
        // Steps must stay in ascending version order. A backup at database version 15 passes
        // 13To14 and 14To15 unchanged, then each later step raises it by one until it reaches 19.
        steps = Arrays.asList(
                new Migration13To14(storage),
                new Migration14To15(storage),
                new Migration15To16(storage),
                new Migration16To17(storage),
                new Migration17To18(storage),
                new Migration18To19(storage)
        );
    }

    public String runAll(String filename, String psk) {
        String current = filename;
        for (MigrationStep step : steps)
            current = step.transform(current, psk);
        return current;
    }
}
