/*
 * Upgrades a database version 16 backup to 17 by removing original from every attachments row and
 * setting docketsCount to 0 on every users row.
 */
package at.gv.bmf.bmf2go.ui.recovery.migration;

import at.gv.bmf.bmf2go.attachment.AttachmentService;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

public class Migration16To17 extends BaseMigrationStep {
    public Migration16To17(AttachmentService storage) {
        super(1, 1, 16, 17, storage);
    }

    @Override
    protected void applyChanges(JsonObject data, List<File> payloadFiles) {
        removeField(data, "attachments", "original");
        setInteger(data, "users", "docketsCount", 0);
    }
}
