package at.gv.bmf.bmf2go.ui.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.graphics.drawable.c_2;
import androidx.fragment.app.Fragment;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.CameraFragmentBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.tools.camera.CameraController;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;

import java.util.List;

import l.a.a_2;

/** Camera fragment. Uses CameraController */
public class CameraFragment extends Fragment implements View.OnClickListener, CameraController.CameraCallback {

    private static final String TAG = CameraFragment.class.getSimpleName();
    public static final String FRAGMENT_TAG = CameraFragment.class.getSimpleName();

    private CameraFragmentBinding binding;
    /**
     * Created with this fragment as callback before any view exists. The texture view is attached
     * later in u0.
     */
    private final CameraController cameraController = new CameraController(this);
    private CameraNavigationListener listener;
    private CameraViewModel viewModel;

    @Override
    public void D0(Menu menu, MenuInflater inflater) {
        super.D0(menu, inflater);
        inflater.inflate(R.menu.menu_camera, menu);
    }

    @Override
    public View E0(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CameraFragmentBinding.inflate(inflater, container, false);
        viewModel = CameraActivity.obtainViewModel(u());
        binding.setCameraHandler(viewModel);

        binding.switchImage.setOnClickListener(this);
        binding.captureImage.setOnClickListener(this);
        binding.flashImage.setOnClickListener(this);
        binding.overlayImage.setOnClickListener(this);

        I1(true);
        P1(false);

        return binding.D();
    }

    @Override
    public void H0() {
        super.H0();
        // Every LiveData registered with h in u0 gets n(this) here. Keep both lists in step when
        // adding one.
        viewModel.getFlashMode().n(this);
        viewModel.getPictureData().n(this);
        viewModel.getThumbnail().n(this);
        viewModel.getCanCapture().n(this);
        viewModel.getWorking().n(this);
        viewModel.getAttachmentGroupIdData().n(this);
        viewModel.getAttachments().n(this);
    }

    @Override
    public void I0() {
        super.I0();
        // After this point, callbacks that use listener (configuration failure, cancel, saved
        // group id, thumbnail click) must not run.
        listener = null;
    }

    @Override
    public boolean O0(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done) {
            viewModel.saveAllAttachments();
            return true;
        } else if (id == R.id.action_flash) {
            viewModel.toggleFlashMode();
            return true;
        }
        return super.O0(item);
    }

    @Override
    public void Q0() {
        cameraController.pause();
        super.Q0();
    }

    @Override
    public void S0(Menu menu) {
        super.S0(menu);
        MenuItem item = menu.findItem(R.id.action_done);
        if (item != null) {
            a_2.g(TAG).a("prepare optionsmenu attachmentCount: " + viewModel.getAttachmentCount() + "working: " + viewModel.isWorking());
            // Done is enabled only with at least one attachment and while no processing is
            // running.
            item.setEnabled(viewModel.getAttachmentCount() > 0 && !viewModel.isWorking());
        }

        item = menu.findItem(R.id.action_flash);
        if (item != null) {
            // The flash action is hidden whenever u() is non-null, whatever onFlashAvailable
            // reported.
            hideFlashItem(item);
        }
    }

    @Override
    public void V0() {
        super.V0();
        cameraController.resume();
    }

    @Override
    public void onConfigurationFailed() {
        DialogUtils.showToast(u(), Z(R.string.toast_camera_configuration_failed));
        // Failure here closes the screen with RESULT_CANCELED and group id 0.
        // onConfigurationFailedNoFinish only shows the toast.
        listener.finishWithResult(Activity.RESULT_CANCELED, 0);
    }

    @Override
    public void onConfigurationFailedNoFinish() {
        DialogUtils.showToast(u(), Z(R.string.toast_camera_configuration_failed));
    }

    @Override
    public void onCameraApiNotSupported() {
        Toast.makeText(u(), Z(R.string.toast_camera_api_not_supported), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled() {
        // Capture is disabled before finishing, so no capture starts while the screen closes.
        viewModel.markNotReady();
        listener.finishWithResult(Activity.RESULT_CANCELED, 0);
    }

    @Override
    public void onFlashAvailable(boolean enabled) {
        viewModel.setFlashAvailable(enabled);
    }

    @Override
    public void onNoCamera() {
        DialogUtils.showToast(u(), Z(R.string.toast_no_camera));
    }

    @Override
    public void onPictureCaptured(byte[] originalBytes) {
        viewModel.processCapturedPicture(originalBytes);
    }

    @Override
    public void onCameraReady(boolean ready) {
        // Writes captureEnabled directly, without canSave. The next updateCaptureState call
        // overwrites this value.
        viewModel.captureEnabled.l(ready);
    }

    @Override
    public void onCaptureEnabled() {
        viewModel.markReady();
    }

    @Override
    public void onCaptureCancelled() {
        viewModel.markNotReady();
    }

    @Override
    public void onPictureFailed() {
        DialogUtils.showToast(u(), Z(R.string.toast_camera_picture_failed));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case at.gv.bmf.bmf2go.R.id.btnCapturePicture:
                // Passed again before every capture, so takePicture uses the mode loaded by the
                // latest initialize.
                cameraController.setBusinessMode(viewModel.isBusinessMode());
                cameraController.takePicture();
                break;

            case at.gv.bmf.bmf2go.R.id.btnReplacePicture:
                viewModel.replacePicture();
                break;

            case at.gv.bmf.bmf2go.R.id.btnAddNewPicture:
                viewModel.addNewPicture();
                break;

            case at.gv.bmf.bmf2go.R.id.pictureThumbnail:
                listener.openGallery();
                break;
        }
    }


    /**
     * Arguments are an empty bundle. Nothing is read from them.
     */
    public static CameraFragment newInstance() {

        CameraFragment fragment = new CameraFragment();

        Bundle args = new Bundle();
        fragment.H1(args);

        return fragment;
    }

    private void hideFlashItem(MenuItem item) {
        if (u() != null) {
            item.setVisible(false);
        }
    }

    private void onFlashModeChanged(Integer flashMode) {
        // The new mode is not used here; a menu refresh is enough to pick it up.
        invalidateMenu();
    }

    private void showPreview(byte[] bytes) {
        if (bytes != null) {
            int heightPreviewMax = binding.thumbnailImage.getHeight();
            int widthPreviewMax = binding.thumbnailImage.getWidth();
            // Width and height are 0 until thumbnailImage has been laid out. A picture arriving
            // before that is not shown.
            if (heightPreviewMax > 0 && widthPreviewMax > 0) {
                Bitmap bitmap = ImageUtils.decodeScaledOriented(bytes, widthPreviewMax, heightPreviewMax);
                binding.thumbnailImage.setImageBitmap(bitmap);
                binding.thumbnailImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Null hides the preview but keeps its space. A null thumbnail below uses GONE
            // instead.
            binding.thumbnailImage.setVisibility(View.INVISIBLE);
        }
    }

    private void showThumbnail(byte[] thumbnail) {
        if (thumbnail != null) {
            int radius = T().getDimensionPixelSize(R.dimen.thumbnail_corner);
            c_2 thumbDrawable = ImageUtils.createRoundedDrawableFromBytes(T(), thumbnail, radius);
            binding.overlayImage.setImageDrawable(thumbDrawable);

            binding.overlayImage.setVisibility(View.VISIBLE);
        } else {
            binding.overlayImage.setVisibility(View.GONE);
        }
    }

    private void updateButtons(Boolean enabled) {
        // Null counts as not busy. While working is true, flash and capture are disabled.
        boolean busy = enabled != null && enabled;
        binding.flashImage.setEnabled(!busy);
        binding.captureImage.setEnabled(!busy);

        invalidateMenu();
    }

    private void onWorkingChanged(Boolean working) {
        this.invalidateMenu();
    }

    private void onPicturesChanged(List<AttachmentEntity> attachments) {
        a_2.g(TAG).a("pictures changed invalidate options menu");
        invalidateMenu();
    }

    private void invalidateMenu() {
        if (u() != null) {
            u().invalidateOptionsMenu();
        }
    }

    private void onAttachmentGroupChanged(Long groupId) {
        // Null becomes 0, so the result extra always carries a number.
        if (groupId == null) {
            a_2.h(TAG, "saved attachments but attachmentGroupId was null");
            groupId = 0L;
        }

        // return to origin screen and pass attachmentGroupId
        listener.finishWithResult(Activity.RESULT_OK, groupId);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);
        // Needs binding, which only E0 assigns.
        cameraController.setup(u(), binding.textureView);
        viewModel.getFlashMode().h(this, this::onFlashModeChanged);
        viewModel.getPictureData().h(this, this::showPreview);
        viewModel.getThumbnail().h(this, this::showThumbnail);
        viewModel.getWorking().h(this, this::updateButtons);
        viewModel.getCanCapture().h(this, this::onWorkingChanged);
        viewModel.getAttachments().h(this, this::onPicturesChanged);
        viewModel.getAttachmentGroupIdData().h(this, this::onAttachmentGroupChanged);
    }

    @Override
    public void x0(Context context) {
        super.x0(context);

        // Only CameraActivity is accepted. Another host that implements CameraNavigationListener
        // still throws.
        if (context instanceof CameraActivity) {
            listener = (CameraNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CameraNavigationListener");
        }
    }
}
