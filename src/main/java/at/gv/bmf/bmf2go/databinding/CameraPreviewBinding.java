/*
 * Controls the visibility of three camera control images, and whether the flash image is enabled,
 * from two ObservableBooleans of a CameraViewModel. Field slot 0 holds the object returned by
 * getPreviewVisible, and slot 1 holds the one from getCaptureEnabled. Their changes set dirty bits
 * 0x1 and 0x2, setCameraHandler sets 0x4 and invalidateAll sets 0x8. executeBindings splits the
 * work by mask: 0xd (slot 0, model or all) recomputes the three visibilities, and 0xe (slot 1,
 * model or all) recomputes the enabled state. A change in one field therefore leaves the other
 * field's views alone.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.camera.CameraViewModel;

public class CameraPreviewBinding extends CameraFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the preview views in slots 4–6 are found by id; slots 1–3, the control images, are
        // located through their binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.cameraPreview, 4);
        sViewsWithIds.put(R.id.picturePreview, 5);
        sViewsWithIds.put(R.id.pictureThumbnail, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CameraPreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CameraPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves field slots 0 and 1 for the two ObservableBooleans registered in
        // executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (at.gv.bmf.bmf2go.views.AutoFitTextureView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // These tags were needed only so mapBindings could find the images; they are cleared once
        // the views are captured.
        this.captureImage.setTag(null);
        this.flashImage.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.switchImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside both 0xd and 0xe, so a full invalidation sets all four view
            // properties.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match updateRegistration(0, …) and updateRegistration(1, …) in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeModelFlashReady((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelRecording((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelFlashReady(androidx.databinding.ObservableBoolean ModelFlashReady, int fieldId) {
        // Only fieldId 0, the whole-object change that ObservableBoolean.set reports, marks slot 0
        // dirty; returning true asks the base class to rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRecording(androidx.databinding.ObservableBoolean ModelRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCameraHandler(@Nullable CameraViewModel viewModel) {
        this.cameraHandler = viewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new model refreshes visibility and the enabled state
            // together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock keeps bits set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean modelRecordingBaseObservableFieldGet = null;
        boolean flashImageIsEnabled = false;
        androidx.databinding.ObservableBoolean modelFlashReadyBaseObservableFieldGet = null;
        int switchImageVisibility = 0;
        boolean modelFlashReadyBaseObservableFieldGetBoolean0 = false;
        int captureImageVisibility = 0;
        boolean modelRecordingBaseObservableFieldGetBoolean1 = false;
        int flashImageVisibility1 = 0;
        at.gv.bmf.bmf2go.ui.camera.CameraViewModel viewModel = cameraHandler;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFlashReady()
                        modelFlashReadyBaseObservableFieldGet = viewModel.getPreviewVisible();
                    }
                    // With no model the registration is cleared and the flag stays false, which
                    // selects the second branch of each choice below.
                    updateRegistration(0, modelFlashReadyBaseObservableFieldGet);

                    if (modelFlashReadyBaseObservableFieldGet != null) {
                        // read viewModel.getFlashReady().get()
                        modelFlashReadyBaseObservableFieldGetBoolean0 = modelFlashReadyBaseObservableFieldGet.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    // For example, true gives switch INVISIBLE, flash VISIBLE and capture
                    // INVISIBLE, while false gives the reverse. INVISIBLE keeps each image's
                    // layout space, unlike GONE.
                    if(modelFlashReadyBaseObservableFieldGetBoolean0) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read viewModel.getFlashReady().get() ? View.INVISIBLE : View.VISIBLE
                    switchImageVisibility = ((modelFlashReadyBaseObservableFieldGetBoolean0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewModel.getFlashReady().get() ? View.VISIBLE : View.INVISIBLE
                    flashImageVisibility1 = ((modelFlashReadyBaseObservableFieldGetBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));

                    // read viewModel.getFlashReady().get() ? View.INVISIBLE : View.VISIBLE
                    captureImageVisibility = ((modelFlashReadyBaseObservableFieldGetBoolean0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // 0xe = 0x2 | 0x4 | 0x8, so only slot 1, the model or a full invalidation reach this
            // branch.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCaptureEnabled()
                        modelRecordingBaseObservableFieldGet = viewModel.getCaptureEnabled();
                    }
                    // This re-registers slot 1 with the current model's capture object, or clears
                    // it when the model is null.
                    updateRegistration(1, modelRecordingBaseObservableFieldGet);

                    if (modelRecordingBaseObservableFieldGet != null) {
                        // read viewModel.getCaptureEnabled().get()
                        modelRecordingBaseObservableFieldGetBoolean1 = modelRecordingBaseObservableFieldGet.get();
                    }

                    // read viewModel.getCaptureEnabled().get()
                    flashImageIsEnabled = modelRecordingBaseObservableFieldGetBoolean1;
            }
        }
        // For example, if only slot 1 changes, the flags are 0x2: 0x2 & 0xd is 0, so the
        // visibilities are skipped, and 0x2 & 0xe is nonzero, so only setEnabled runs.
        if ((dirtyFlags & 0xdL) != 0) {
            this.captureImage.setVisibility(captureImageVisibility);
            this.flashImage.setVisibility(flashImageVisibility1);
            this.switchImage.setVisibility(switchImageVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The flash image is disabled when the model or its capture object is missing, because
            // the boolean keeps its false default.
            this.flashImage.setEnabled(flashImageIsEnabled);
        }
    }
}
