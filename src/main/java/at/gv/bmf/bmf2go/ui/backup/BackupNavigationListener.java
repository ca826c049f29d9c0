package at.gv.bmf.bmf2go.ui.backup;

import java.io.File;

/**
 * Callbacks from the backup fragments to their hosting activity.
 * Notification of navigation and user interactions within a fragment to be handled by an activity.
 */

public interface BackupNavigationListener {
    void onShareCompleted();

    /**
     * mode selects sharing through a chooser or saving to downloads.
     */
    void startExport(BackupViewModel.ExportMode mode);

    void saveToDownloads(File file);

    void setTitle(int id);

    void openRestore();
}
