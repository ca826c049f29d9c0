package at.gv.bmf.bmf2go.ui.recovery;

import java.io.File;

/**
 * Must be implemented by the host context of the recovery fragments. Each fragment checks this in
 * onAttach and throws RuntimeException otherwise.
 */
public interface ImportNavigationListener {
    void onLocalRestoreRequested();
    void onScanRequested();
    void onOtherAppSelected();
    void onExistingDataConfirmed();
    void onScanCompleted();
    void onBackupFileSelected(File file);
    void openBackupList();
    void onRestoreStarted();

    void setTitle(int resId);

    void onDriveRestoreRequested();

    void onRecoveryKeyRequested();
    void restartApp();
}
