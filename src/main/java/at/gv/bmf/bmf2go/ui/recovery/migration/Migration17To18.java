/*
 * Upgrades a database version 17 backup to 18 by setting homeOfficeMinimum to false on every users
 * row; no other table changes.
 */
package at.gv.bmf.bmf2go.ui.recovery.migration;

import at.gv.bmf.bmf2go.attachment.AttachmentService;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

public class Migration17To18 extends BaseMigrationStep{
    public Migration17To18(AttachmentService storage) {
        super(1, 1, 17, 18, storage);
    }

    @Override
    protected void applyChanges(JsonObject data, List<File> payloadFiles) {
        setBoolean(data, "users", "homeOfficeMinimum", false);
    }
}
