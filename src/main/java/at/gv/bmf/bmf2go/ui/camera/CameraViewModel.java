/*
 * Holds the camera screen state for one activity, fed by a picture processor, an attachment
 * service, a DAO and preferences. A capture stores the raw bytes, shows them and starts
 * processing. When the processor reports finished, the service writes a file pair and an
 * AttachmentEntity is appended to the in-memory list. saveAllAttachments stores the entities with
 * id 0 through the DAO and emits the resulting group id for the fragment to return. Each temporary
 * source added to a MediatorLiveData is removed after its first value, so each asynchronous step
 * runs once per request. initialize takes effect only on its first valid call.
 */
package at.gv.bmf.bmf2go.ui.camera;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.attachment.AttachmentPair;
import at.gv.bmf.bmf2go.attachment.AttachmentParcel;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.tools.camera.PictureProcessor;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CameraViewModel extends ViewModel {

    private static final String TAG = "s";

    private final AttachmentService attachmentStore;
    private final BookkeepingDao attachmentRepository;
    private final PictureProcessor cameraRepository;
    private final PreferenceStore2 cameraSettings;
    /**
     * Set by markReady and markNotReady; updateCaptureState combines it with the list state.
     */
    private boolean canSave = false;
    /**
     * Set through setFlashAvailable; toggleFlashMode does nothing while false.
     */
    private boolean flashEnabled = false;

    // passed from above context
    private Long attachmentGroupId;
    /**
     * Value 2 selects the business inbox; any other value selects private.
     */
    private int pageState;

    /**
     * Follows the processor's optimized picture, but processCapturedPicture also writes the raw
     * capture into it directly.
     */
    private final MediatorLiveData<byte[]> pictureData = new MediatorLiveData<>();
    /**
     * Entities with id 0 exist only in memory until saveAllAttachments stores them.
     */
    public final MediatorLiveData<List<AttachmentEntity>> attachments = new MediatorLiveData<>();

    // subscribe to underlying data source (repository)
    private final LiveData<byte[]> previousPicture;
    /**
     * The processor's finished flag; an attachment is created once it turns true after a capture.
     */
    private final LiveData<Boolean> canCapture;
    private final LiveData<Boolean> working;

    // internal state
    private final MediatorLiveData<byte[]> thumbnail = new MediatorLiveData<>();
    /**
     * true while the live preview shows; a capture sets false, and add, replace or clear set true
     * again.
     */
    public final ObservableBoolean previewVisible = new ObservableBoolean(true);
    public final ObservableBoolean captureEnabled = new ObservableBoolean();
    /**
     * Values used: 0 auto, 1 on, 2 off.
     */
    private final MutableLiveData<Integer> flashMode = new MutableLiveData<>();
    private boolean businessMode = false;

    // output to above, only expose changing values
    private final MediatorLiveData<Long> attachmentGroupIdData = new MediatorLiveData<>();

    public CameraViewModel(BookkeepingDao attachmentRepository,
                           AttachmentService attachmentStore,
                           PreferenceStore2 cameraSettings,
                           PictureProcessor cameraRepository) {

        this.attachmentRepository = attachmentRepository;
        this.attachmentStore = attachmentStore;
        this.cameraSettings = cameraSettings;
        this.cameraRepository = cameraRepository;

        // This source is never removed, so every optimized result replaces the shown picture.
        pictureData.addSource(cameraRepository.getOptimizedLiveData(), pictureData::setValue);
        previousPicture = cameraRepository.getThumbnailLiveData();
        canCapture = cameraRepository.getFinishedLiveData();
        working = cameraRepository.getLoadingLiveData();
    }

    /** process captured picture and asynchronously add it to the attachments */
    public void processCapturedPicture(byte[] originalBytes) {

        Timber.tag(TAG).d("pictureCaptured");

        // The bytes must be set before processing starts, because processing works on them.
        cameraRepository.setOriginalBytes(originalBytes);

        pictureData.setValue(originalBytes);

        // switchMap re-runs buildPictureData on every change of canCapture; a null result leaves
        // nothing to observe, so a pair is only created once processing reports true.
        cameraRepository.startPendingProcessing();

        // map the picture data to path pair that points to saved files
        LiveData<AttachmentPair> pictureData = Transformations.switchMap(canCapture, this::buildPictureData);

        // the returned livedata is not observed, so add it as a source of attachments
        // so that the asynchronous action is started
        attachments.addSource(pictureData, pair -> addPictureAttachment(pictureData, pair));

        // Hides the live preview so the captured picture is shown until add, replace or clear.
        previewVisible.set(false);
    }

    private LiveData<AttachmentPair> buildPictureData(Boolean canCapture) {
        if (canCapture != null && canCapture) {
            // Reads the processor's current values, so both must already be set when finished
            // turns true.
            byte[] originalBytes = cameraRepository.getOptimizedLiveData().getValue();
            byte[] thumbnailBytes = cameraRepository.getThumbnailLiveData().getValue();
            return attachmentStore.createPairAsync(originalBytes, thumbnailBytes);
        }
        return null;
    }

    /** on picture finished, add to list of attachments */
    private void addPictureAttachment(LiveData<AttachmentPair> pictureData, AttachmentPair pair) {

        // A null list is replaced by a new one, so the first picture still gets added.
        List<AttachmentEntity> list = attachments.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }

        // add attachment to list
        if (pair != null) {
            AttachmentEntity entity;
            // Inbox follows pageState; paths and ids of the pair become file and thumbnail path
            // and hash, and the group id may still be null or 0 before a save.
            if (isBusinessInbox()) {
                entity = (new AttachmentEntity.Builder(pair.getFirst().getPath(),
                        pair.getSecond().getPath(), AttachmentEntity.FileType.JPEG))
                        .withFileHash(pair.getFirst().getId())
                        .withThumbnailHash(pair.getSecond().getId())
                        .withGroupId(attachmentGroupId)
                        .withInbox(AttachmentEntity.Inbox.BUSINESS)
                        .build();
            } else {
                entity = (new AttachmentEntity.Builder(pair.getFirst().getPath(),
                        pair.getSecond().getPath(), AttachmentEntity.FileType.JPEG))
                        .withFileHash(pair.getFirst().getId())
                        .withThumbnailHash(pair.getSecond().getId())
                        .withGroupId(attachmentGroupId)
                        .withInbox(AttachmentEntity.Inbox.PRIVATE)
                        .build();
            }

            list.add(entity);
        } else {
            Timber.tag(TAG).e("pictures could not be added");
        }
        // Set even when the pair was null, which still notifies observers and refreshes the menu.
        attachments.setValue(list);

        // now that processing is finished, stop observing to avoid double execution
        attachments.removeSource(pictureData);
    }

    /**
     * Invoked by switchMap each time filterPairs emits; it rebuilds entities with the current
     * inbox and group id and returns the DAO's result LiveData.
     */
    private LiveData<List<AttachmentEntity>> toAttachmentEntities(List<AttachmentPair> pairs) {

        List<AttachmentEntity> list = new ArrayList<>();
        for (AttachmentPair element: pairs) {
            AttachmentParcel original = element.getFirst();
            AttachmentParcel thumbnail = element.getSecond();

            AttachmentEntity entity;
            if (isBusinessInbox()) {
                entity = (new AttachmentEntity.Builder(
                        original.getPath(), thumbnail.getPath(), AttachmentEntity.FileType.JPEG))
                        .withFileHash(original.getId())
                        .withThumbnailHash(thumbnail.getId())
                        .withGroupId(attachmentGroupId)
                        .withInbox(AttachmentEntity.Inbox.BUSINESS)
                        .build();
            } else {
                entity = (new AttachmentEntity.Builder(
                        original.getPath(), thumbnail.getPath(), AttachmentEntity.FileType.JPEG))
                        .withFileHash(original.getId())
                        .withThumbnailHash(thumbnail.getId())
                        .withGroupId(attachmentGroupId)
                        .withInbox(AttachmentEntity.Inbox.PRIVATE)
                        .build();
            }
            list.add(entity);
        }
        return attachmentRepository.observeAttachmentsSync(list);
    }

    private void onAttachmentsSaved(LiveData<List<AttachmentEntity>> storedAttachments, List<AttachmentEntity> saved) {
        Timber.tag(TAG).d("attachments saved");

        // update the attachmentGroupId
        if (saved != null && !saved.isEmpty()) {
            // The group id comes from the first saved entity; for example, 5 requested and 7 found
            // logs an error and keeps 7.
            long savedAttachmentGroupId = saved.get(0).getGroupId();
            Timber.tag(TAG).d("set attachmentGroupId from " + attachmentGroupId + " to " + savedAttachmentGroupId);
            if (attachmentGroupId != null && attachmentGroupId > 0 && attachmentGroupId != savedAttachmentGroupId) {
                Timber.tag(TAG).e("Attachment group id is different: " +
                        attachmentGroupId + " expected, but " + savedAttachmentGroupId + " found");
            }
            attachmentGroupId = savedAttachmentGroupId;
        }

        // Emitted even when nothing came back, carrying the previous id, which may be null; the
        // fragment then reports 0.
        attachmentGroupIdData.setValue(attachmentGroupId);

        // now that processing is finished, stop observing to avoid double execution
        attachmentGroupIdData.removeSource(storedAttachments);
    }

    private void onThumbnailLoaded(LiveData<byte[]> loadedThumbnail, byte[] thumbnailBytes) {
        // One-shot: the thumbnail source is dropped after its first value.
        thumbnail.setValue(thumbnailBytes);
        thumbnail.removeSource(loadedThumbnail);
    }

    // send below value up
    public LiveData<Boolean> getCanCapture() { return canCapture; }

    // send below value up
    public MediatorLiveData<byte[]> getPictureData() { return pictureData; }

    // send below value up
    public LiveData<Boolean> getWorking() { return working; }

    // send below value up
    public MediatorLiveData<List<AttachmentEntity>> getAttachments() { return attachments; }

    // send internal value up
    public MediatorLiveData<byte[]> getThumbnail() { return thumbnail; }

    // send internal value up
    public MutableLiveData<Integer> getFlashMode() { return flashMode; }

    public ObservableBoolean getPreviewVisible() { return previewVisible; }

    public ObservableBoolean getCaptureEnabled() { return captureEnabled; }

    public MediatorLiveData<Long> getAttachmentGroupIdData() { return attachmentGroupIdData; }

    public void initialize(long attachmentGroupId) {

        // Loaded only when no mode is set yet, so a recreated activity keeps the current mode.
        if (flashMode.getValue() == null) {
            int loadedFlashMode = cameraSettings.getFlashModeFor(1);
            flashMode.setValue(loadedFlashMode);
        }

        // Refreshed on every call, even one that returns early below.
        businessMode = cameraSettings.hasPrivateArea();

        // A second call, or a negative id, keeps the existing state; for example, recreating the
        // activity with id 3 leaves the loaded list untouched. clearAttachments sets the id to 0,
        // so later calls also return here.
        if (this.attachmentGroupId != null || attachmentGroupId < 0) {
            // data was already put into viewModel
            return;
        }

        this.attachmentGroupId = attachmentGroupId;

        // 0 starts an empty new group; a positive id loads the stored attachments once.
        if (attachmentGroupId <= 0) {
            attachments.setValue(new ArrayList<>());
            updateCaptureState();
        } else {
            LiveData<List<AttachmentEntity>> attachmentEntityData = attachmentRepository.observeAttachmentsById(attachmentGroupId);
            attachments.addSource(attachmentEntityData, attachments -> onAttachmentsLoaded(attachmentEntityData, attachments));
        }
    }

    public boolean isBusinessMode() {
        return businessMode;
    }

    private void onAttachmentsLoaded(LiveData<List<AttachmentEntity>> loadedAttachments, List<AttachmentEntity> attachmentEntities) {
        if (attachmentEntities != null) {
            if (!attachmentEntities.isEmpty()) {
                // The thumbnail shows the last entity of the loaded list.
                AttachmentEntity lastAttachment = attachmentEntities.get(attachmentEntities.size() - 1);
                loadThumbnail(lastAttachment);
            }
            attachments.setValue(attachmentEntities);
        } else {
            attachments.setValue(new ArrayList<>());
        }
        updateCaptureState();

        // stop observing once the attachments are loaded
        attachments.removeSource(loadedAttachments);
    }

    /** used to preview last picture of list of pictures */
    private void loadThumbnail(AttachmentEntity lastAttachment) {
        // Built with true, the form saveAllAttachments uses for the thumbnail.
        AttachmentParcel parcel = new AttachmentParcel(lastAttachment, true);
        LiveData<byte[]> loadThumbnail = attachmentStore.readAttachment(parcel);
        thumbnail.addSource(loadThumbnail, bytes -> onThumbnailLoaded(loadThumbnail, bytes));
    }

    private void updateCaptureState() {
        // Needs both a ready camera and a loaded list; a markReady before the list loads gives
        // false until onAttachmentsLoaded calls this again.
        captureEnabled.set(canSave && attachments.getValue() != null);
    }

    private boolean isBusinessInbox() {
        return pageState == 2;
    }

    public void clearAttachments() {
        // Resets processor and list and sets the group id to 0L, so a later save starts without a
        // group.
        cameraRepository.reset();
        attachments.setValue(new ArrayList<>());
        attachmentGroupId = 0L;
        thumbnail.setValue(null);
        previewVisible.set(true);
        updateCaptureState();
    }

    public void toggleFlashMode() {
        // Cycle: null or 0 to 1, 1 to 2, anything else to 0; in the last branch newValue stays 0,
        // so the stored value matches, e.g. 2 gives setValue(0) and setWorkRelation(0).
        Integer value = flashMode.getValue();
        if (!flashEnabled) {
            return;
        }

        int newValue = 0;
        if (value == null || value == 0) { // auto
            newValue = 1;
            flashMode.setValue(newValue); // on
        } else if (value == 1) {
            newValue = 2;
            flashMode.setValue(newValue); // off
        } else {
            flashMode.setValue(0); // auto
        }
        cameraSettings.setWorkRelation(newValue);
    }

    public void addNewPicture() {
        Timber.tag(TAG).d("addNewPicture");

        // Shows the processor's thumbnail of the last capture, read before reset runs.
        thumbnail.setValue(previousPicture.getValue());

        cameraRepository.reset();
        previewVisible.set(true);
        updateCaptureState();
    }

    public void replacePicture() {
        Timber.tag(TAG).d("replacePicture");

        cameraRepository.reset();

        // Unlike addNewPicture, the last entity is removed after the reset.
        removeLastAttachment();

        previewVisible.set(true);
        updateCaptureState();
    }

    /** removes last attachment and all files regardless if these are already saved */
    private void removeLastAttachment() {
        List<AttachmentEntity> currentAttachments = attachments.getValue();

        if (currentAttachments != null && !currentAttachments.isEmpty()) {
            // remove picture
            AttachmentEntity entityToRemove = currentAttachments.remove(currentAttachments.size() - 1);

            // Only entities with an id above 0 came from the database, and only those reach
            // observeIsLinked.
            if (entityToRemove.getId() > 0L) {
                attachmentRepository.observeIsLinked(entityToRemove);
            }
            attachmentStore.checkAttachmentExists(new AttachmentParcel(entityToRemove, true));
            attachmentStore.checkAttachmentExists(new AttachmentParcel(entityToRemove, false));
        }
        // The list is changed in place and set again, so observers and the menu refresh even when
        // nothing was removed.
        attachments.setValue(currentAttachments);
    }

    public void saveAllAttachments() {
        List<AttachmentEntity> entities = attachments.getValue();
        if (entities == null || entities.isEmpty()) {
            Timber.tag(TAG).e("Could not save attachments, no entities found");
            return;
        }

        // prepare a list of AttachmentPair to be able to call filterPairs
        List<AttachmentPair> attachmentPairList = new ArrayList<>();
        for (AttachmentEntity entity: entities) {
            // Only entities with id 0 are stored; their inbox is reset from the current pageState
            // first.
            if (entity.getId() == 0L) {
                entity.setInbox(isBusinessInbox() ? AttachmentEntity.Inbox.BUSINESS : AttachmentEntity.Inbox.PRIVATE);

                AttachmentParcel file = new AttachmentParcel(entity, false);
                AttachmentParcel thumbnail = new AttachmentParcel(entity, true);
                Timber.tag(TAG).d("add file: " + file.getPath() + ", cached: " + file.isEmpty());
                Timber.tag(TAG).d("add thumbnail: " + thumbnail.getPath() + ", cached: " + thumbnail.isEmpty());
                AttachmentPair pair = new AttachmentPair(file, thumbnail);
                attachmentPairList.add(pair);
            }
        }

        // Nothing runs until this LiveData becomes a source of attachmentGroupIdData, which the
        // fragment observes.
        LiveData<List<AttachmentEntity>> newAttachments = Transformations.switchMap(
                attachmentStore.filterPairs(attachmentPairList), this::toAttachmentEntities);

        attachmentGroupIdData.addSource(newAttachments, entity -> onAttachmentsSaved(newAttachments, entity));
    }

    /** called from within fragment's on prepare options menu */
    public int getAttachmentCount() {
        List<AttachmentEntity> listValues = attachments.getValue();
        // A null list counts as 0 attachments.
        return (listValues != null) ? listValues.size() : 0;
    }

    public void setFlashAvailable(boolean hasFlash) {
        this.flashEnabled = hasFlash;
    }
    public void markNotReady() {
        canSave = false;
        updateCaptureState();
    }

    public void markReady() {
        canSave = true;
        updateCaptureState();
    }

    public void setPageState(int pageState) {
        this.pageState = pageState;
    }

    public boolean isWorking() {
        // A null working value counts as not working.
        return working.getValue() != null && working.getValue();
    }

}
