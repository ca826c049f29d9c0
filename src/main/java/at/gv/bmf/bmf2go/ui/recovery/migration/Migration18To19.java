/*
 * Moves a backup from database version 18 to 19 without changing any table rows; only meta's hash
 * and version fields are rewritten.
 */
package at.gv.bmf.bmf2go.ui.recovery.migration;

import at.gv.bmf.bmf2go.attachment.AttachmentService;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

public class Migration18To19 extends BaseMigrationStep{
    public Migration18To19(AttachmentService storage) {
        super(1, 1, 18, 19, storage);
    }

    @Override
    protected void applyChanges(JsonObject data, List<File> payloadFiles) {
    }
}
