/*
 * Upgrades a database version 14 backup to 15 by setting closed to false on every fiscalYears row
 * and removing each row's modified field.
 */
package at.gv.bmf.bmf2go.ui.recovery.migration;

import at.gv.bmf.bmf2go.attachment.AttachmentService;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

class Migration14To15 extends BaseMigrationStep {
    public Migration14To15(AttachmentService storage) {
        super(1, 1, 14, 15, storage);
    }

    @Override
    protected void applyChanges(JsonObject data, List<File> payloadFiles) {
        setBoolean(data, "fiscalYears", "closed", false);
        removeField(data, "fiscalYears", "modified");
    }
}
