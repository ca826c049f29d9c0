/*
 * Upgrades a database version 15 backup to 16 by setting both child alimony hint flags to false on
 * every fiscalYearChildSettings row, so no hint starts hidden.
 */
package at.gv.bmf.bmf2go.ui.recovery.migration;

import at.gv.bmf.bmf2go.attachment.AttachmentService;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

public class Migration15To16 extends BaseMigrationStep {
    public Migration15To16(AttachmentService storage) {
        super(1, 1, 15, 16, storage);
    }

    @Override
    protected void applyChanges(JsonObject data, List<File> payloadFiles) {
        setBoolean(data, "fiscalYearChildSettings", "hideChildAlimonyPerYearHint", false);
        setBoolean(data, "fiscalYearChildSettings", "hideChildAlimonyPerMonthHint", false);
    }
}
