/*
 * Shows the camera preview and controls, passing CameraController callbacks into the shared
 * CameraViewModel and that model's LiveData back into views and the options menu. onAttach takes
 * the hosting CameraActivity as listener, onCreateView inflates the binding and hooks up clicks,
 * and onActivityCreated attaches the controller to the texture view and registers observers.
 * onDestroyView removes those observers. The controller follows onResume and onPause. The done
 * action starts an asynchronous save; the screen ends with RESULT_OK once the model emits a group
 * id. Most model changes just invalidate the options menu so that onPrepareOptionsMenu
 * re-evaluates the done item.
 */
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

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.CameraFragmentBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.tools.camera.CameraController;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;

import java.util.List;

import timber.log.Timber;

/** Camera fragment. Uses CameraController */
public class CameraFragment extends Fragment implements View.OnClickListener, CameraController.CameraCallback {

    private static final String TAG = CameraFragment.class.getSimpleName();
    /**
     * Tag under which CameraActivity commits this fragment.
     */
    public static final String FRAGMENT_TAG = CameraFragment.class.getSimpleName();

    private CameraFragmentBinding binding;
    /**
     * Built with this fragment as its callback, but it has no view until setup runs in
     * onActivityCreated.
     */
    private final CameraController cameraController = new CameraController(this);
    /**
     * Non-null only between onAttach and onDetach.
     */
    private CameraNavigationListener listener;
    private CameraViewModel viewModel;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_camera, menu);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CameraFragmentBinding.inflate(inflater, container, false);
        // The host is a CameraActivity, so this is the same model instance the activity
        // initialized.
        viewModel = CameraActivity.obtainViewModel(getActivity());
        // Exposes the view model to the layout as its cameraHandler variable.
        binding.setCameraHandler(viewModel);

        binding.switchImage.setOnClickListener(this);
        binding.captureImage.setOnClickListener(this);
        binding.flashImage.setOnClickListener(this);
        binding.overlayImage.setOnClickListener(this);

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The observers use the fragment, not its view, as owner, so they outlive the view unless
        // removed here.
        super.onDestroyView();
        // Every LiveData registered with observe in onActivityCreated gets removeObservers(this) here. Keep both lists in step when
        // adding one.
        viewModel.getFlashMode().removeObservers(this);
        viewModel.getPictureData().removeObservers(this);
        viewModel.getThumbnail().removeObservers(this);
        viewModel.getCanCapture().removeObservers(this);
        viewModel.getWorking().removeObservers(this);
        viewModel.getAttachmentGroupIdData().removeObservers(this);
        viewModel.getAttachments().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only starts the save; the activity finishes later, when onAttachmentGroupChanged
        // receives the resulting group id.
        if (id == R.id.action_done) {
            viewModel.saveAllAttachments();
            return true;
        } else if (id == R.id.action_flash) {
            // Has no effect until onFlashAvailable(true) has been reported.
            viewModel.toggleFlashMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        cameraController.pause();
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_done);
        if (item != null) {
            Timber.tag(TAG).d("prepare optionsmenu attachmentCount: " + viewModel.getAttachmentCount() + "working: " + viewModel.isWorking());
            // Done is enabled only with at least one attachment and no work running; for example 2
            // attachments while working gives disabled.
            item.setEnabled(viewModel.getAttachmentCount() > 0 && !viewModel.isWorking());
        }

        item = menu.findItem(R.id.action_flash);
        if (item != null) {
            // The flash action is hidden whenever getActivity() is non-null, whatever onFlashAvailable
            // reported.
            hideFlashItem(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraController.resume();
    }

    @Override
    public void onConfigurationFailed() {
        DialogUtils.showToast(getActivity(), getString(R.string.toast_camera_configuration_failed));
        // Unlike onConfigurationFailedNoFinish, this also closes the screen as cancelled with
        // group id 0.
        listener.finishWithResult(Activity.RESULT_CANCELED, 0);
    }

    @Override
    public void onConfigurationFailedNoFinish() {
        DialogUtils.showToast(getActivity(), getString(R.string.toast_camera_configuration_failed));
    }

    @Override
    public void onCameraApiNotSupported() {
        Toast.makeText(getActivity(), getString(R.string.toast_camera_api_not_supported), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled() {
        // Capture is marked not ready before the activity is asked to finish.
        viewModel.markNotReady();
        listener.finishWithResult(Activity.RESULT_CANCELED, 0);
    }

    @Override
    public void onFlashAvailable(boolean enabled) {
        viewModel.setFlashAvailable(enabled);
    }

    @Override
    public void onNoCamera() {
        DialogUtils.showToast(getActivity(), getString(R.string.toast_no_camera));
    }

    @Override
    public void onPictureCaptured(byte[] originalBytes) {
        // The view model shows these raw bytes at once and starts processing them into an
        // attachment.
        viewModel.processCapturedPicture(originalBytes);
    }

    @Override
    public void onCameraReady(boolean ready) {
        // Writes captureEnabled directly, ignoring canSave; the next markReady or markNotReady
        // recomputes it from canSave.
        viewModel.captureEnabled.set(ready);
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
        DialogUtils.showToast(getActivity(), getString(R.string.toast_camera_picture_failed));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case at.gv.bmf.bmf2go.R.id.btnCapturePicture:
                // Business mode is read from the model right before each capture and handed to the
                // controller.
                cameraController.setBusinessMode(viewModel.isBusinessMode());
                cameraController.takePicture();
                break;

            case at.gv.bmf.bmf2go.R.id.btnReplacePicture:
                // Drops the last attachment and returns to the live preview.
                viewModel.replacePicture();
                break;

            case at.gv.bmf.bmf2go.R.id.btnAddNewPicture:
                // Keeps the last picture, shows it as the thumbnail and returns to the live
                // preview.
                viewModel.addNewPicture();
                break;

            case at.gv.bmf.bmf2go.R.id.pictureThumbnail:
                // The activity opens the gallery only if the attachment list is non-empty.
                listener.openGallery();
                break;
        }
    }


    public static CameraFragment newInstance() {

        CameraFragment fragment = new CameraFragment();

        // The argument bundle is set but left empty.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    private void hideFlashItem(MenuItem item) {
        // Skips the change while the fragment has no activity.
        if (getActivity() != null) {
            item.setVisible(false);
        }
    }

    private void onFlashModeChanged(Integer flashMode) {
        invalidateMenu();
    }

    private void showPreview(byte[] bytes) {
        if (bytes != null) {
            // Uses the laid-out size; before layout both are 0, so nothing is decoded and the view
            // keeps its current state.
            int heightPreviewMax = binding.thumbnailImage.getHeight();
            int widthPreviewMax = binding.thumbnailImage.getWidth();
            if (heightPreviewMax > 0 && widthPreviewMax > 0) {
                Bitmap bitmap = ImageUtils.decodeScaledOriented(bytes, widthPreviewMax, heightPreviewMax);
                binding.thumbnailImage.setImageBitmap(bitmap);
                binding.thumbnailImage.setVisibility(View.VISIBLE);
            }
        } else {
            // A null picture hides the preview but keeps its space, while showThumbnail uses GONE
            // for the overlay.
            binding.thumbnailImage.setVisibility(View.INVISIBLE);
        }
    }

    private void showThumbnail(byte[] thumbnail) {
        if (thumbnail != null) {
            int radius = getResources().getDimensionPixelSize(R.dimen.thumbnail_corner);
            RoundedBitmapDrawable thumbDrawable = ImageUtils.createRoundedDrawableFromBytes(getResources(), thumbnail, radius);
            binding.overlayImage.setImageDrawable(thumbDrawable);

            binding.overlayImage.setVisibility(View.VISIBLE);
        } else {
            binding.overlayImage.setVisibility(View.GONE);
        }
    }

    private void updateButtons(Boolean enabled) {
        // Despite the parameter name this is the working flag; null counts as not busy, and true
        // disables flash and capture.
        boolean busy = enabled != null && enabled;
        binding.flashImage.setEnabled(!busy);
        binding.captureImage.setEnabled(!busy);

        invalidateMenu();
    }

    private void onWorkingChanged(Boolean working) {
        this.invalidateMenu();
    }

    private void onPicturesChanged(List<AttachmentEntity> attachments) {
        Timber.tag(TAG).d("pictures changed invalidate options menu");
        invalidateMenu();
    }

    private void invalidateMenu() {
        // invalidateOptionsMenu makes the activity call onPrepareOptionsMenu again.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    private void onAttachmentGroupChanged(Long groupId) {
        // A null id is reported to the caller as 0.
        if (groupId == null) {
            Timber.tag(TAG).w("saved attachments but attachmentGroupId was null");
            groupId = 0L;
        }

        // return to origin screen and pass attachmentGroupId
        listener.finishWithResult(Activity.RESULT_OK, groupId);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs binding, which only onCreateView assigns.
        cameraController.setup(getActivity(), binding.textureView);
        // Each observer registered here has a matching removeObservers call in onDestroyView.
        viewModel.getFlashMode().observe(this, this::onFlashModeChanged);
        viewModel.getPictureData().observe(this, this::showPreview);
        viewModel.getThumbnail().observe(this, this::showThumbnail);
        // working controls the buttons, while canCapture below only refreshes the menu.
        viewModel.getWorking().observe(this, this::updateButtons);
        viewModel.getCanCapture().observe(this, this::onWorkingChanged);
        viewModel.getAttachments().observe(this, this::onPicturesChanged);
        // The model emits on this LiveData only after a save, so this observer is the path that
        // returns RESULT_OK.
        viewModel.getAttachmentGroupIdData().observe(this, this::onAttachmentGroupChanged);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a CameraActivity is accepted, not any other CameraNavigationListener; anything else
        // throws.
        if (context instanceof CameraActivity) {
            listener = (CameraNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CameraNavigationListener");
        }
    }
}
