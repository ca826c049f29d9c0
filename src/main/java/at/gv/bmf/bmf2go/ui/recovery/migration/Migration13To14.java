/*
 * Moves a backup from database version 13 to 14 without changing any table rows; only meta's hash
 * and version fields are rewritten.
 */
package at.gv.bmf.bmf2go.ui.recovery.migration;

import at.gv.bmf.bmf2go.attachment.AttachmentService;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

class Migration13To14 extends BaseMigrationStep {
    public Migration13To14(AttachmentService storage) {
        super(1, 1, 13, 14, storage);
    }

    @Override
    protected void applyChanges(JsonObject data, List<File> payloadFiles) {
    }
}
