/*
 * Lets the camera fragment end the screen with a result or open the gallery through its host.
 */
package at.gv.bmf.bmf2go.ui.camera;

public interface CameraNavigationListener {

    void finishWithResult(int result, long attachmentGroupId);

    void openGallery();
}
