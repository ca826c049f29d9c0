package at.gv.bmf.bmf2go.ui.home;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.attachment.AttachmentPair;
import at.gv.bmf.bmf2go.attachment.AttachmentParcel;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.forecast.TaxPreviewRepository;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity.FileType;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity.Inbox;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.camera.PictureProcessor;
import at.gv.bmf.bmf2go.tools.network.ConnectivityLiveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * This class manages the creation of {@link AttachmentEntity}s and prepares the data to be
 * shown inside {@link HomeActivity}.
 */
public class HomeViewModel extends ViewModel {

    // region - variables

    private static final String TAG = "g3";

    private PreferenceStore2 settings;
    private BookkeepingDao repository;
    private AttachmentService fileManager;

    // this object will manage the thumbnail generation
    private final PictureProcessor importSession;

    // current file type
    private AttachmentEntity.FileType fileType;

    /**
     * totalCount holds businessCount minus ownerCount and can be negative; see updateOwnerCount.
     */
    private final MediatorLiveData<Integer> totalCount = new MediatorLiveData<>();
    /**
     * combinedCount holds itemCount minus totalCount. Example: businessCount 5 and ownerCount 2
     * give totalCount 3, and with itemCount 7 combinedCount becomes 4.
     */
    private final MediatorLiveData<Integer> combinedCount = new MediatorLiveData<>();
    /**
     * True only while both itemCount and totalCount are null or 0; a negative totalCount counts as
     * not empty.
     */
    private final MutableLiveData<Boolean> noAttachments = new MutableLiveData<>();
    private final MediatorLiveData<Integer> countMirror = new MediatorLiveData<>();

    /**
     * Sum of privateTotal, businessTotal and businessInbox, each null counted as 0. Example: 2 + 3
     * + 1 gives 6.
     */
    private final MediatorLiveData<Integer> combinedTotal = new MediatorLiveData<>();
    /**
     * Sum of inboxCount and privateInbox, each null counted as 0.
     */
    private final MediatorLiveData<Integer> inboxTotal = new MediatorLiveData<>();
    /**
     * Selected group id, where 0 means no selection. thumbnail, attachment and attachments all
     * switchMap on it, and each import adds a one-shot source to it.
     */
    private final MediatorLiveData<Long> groupId = new MediatorLiveData<>();

    private boolean importing = false;

    private TaxPreviewRepository sourceData;

    // region - LiveData

    private final LiveData<Boolean> thumbnailsReady;
    private final LiveData<byte[]> thumbnail;
    private final LiveData<AttachmentEntity> attachment;
    private LiveData<List<AttachmentEntity>> attachments;
    private LiveData<FiscalYearEntity> group;
    private LiveData<List<FiscalYearEntity>> groups;

    public LiveData<List<PrivateExpenseEntity>> inboxItems;

    // LiveData for the counters
    private LiveData<Integer> businessCount;
    private LiveData<Integer> privateCount;
    private LiveData<Integer> ownerCount;
    private LiveData<Integer> itemCount;
    private LiveData<Integer> inboxCount;

    // LiveData for totals
    private LiveData<Integer> businessTotal;
    private LiveData<Integer> privateTotal;
    private LiveData<Integer> businessInbox;
    private LiveData<Integer> privateInbox;

    // endregion - LiveData

    // flag that is read from the settings and written back to them when the ViewModel is cleared
    private boolean pendingSave;

    // endregion - variables

    // region - constructor(s)

    /**
     * Creates a new HomeViewModel instance.
     *
     * @param repository    the repository
     * @param settings      the shared preferences helper object
     * @param fileManager   the file helper object
     * @param sourceData    the temporary data
     * @param importSession the optimization service
     */
    public HomeViewModel(BookkeepingDao repository,
                         PreferenceStore2 settings,
                         AttachmentService fileManager,
                         TaxPreviewRepository sourceData,
                         PictureProcessor importSession) {
        super();
        this.repository = repository;
        this.fileManager = fileManager;
        this.settings = settings;
        this.importSession = importSession;
        this.sourceData = sourceData;


        // finished state of the thumbnail generation
        this.thumbnailsReady = importSession.getFinishedLiveData();

        // thumbnail of the selected attachment
        this.thumbnail = loadThumbnails();

        // selected attachment
        this.attachment = loadAttachmentLive();

        // attachments of the selected group
        this.attachments = loadGroupAttachments();

        // active group
        this.group = repository.observeFirstAsset();

        groups = repository.observeAllAssetRecords();

        // load the inbox items
        inboxItems = repository.observeAllMs();


        // group, and inboxItems for inboxCount, must be assigned before the five counters below,
        // because each one is built with switchMap on it.
        this.businessCount = countPrivateFiles();

        this.privateCount = countGroupFiles();

        this.ownerCount = countBusinessFiles();

        this.itemCount = countStoredFiles();

        this.inboxCount = countInboxItems();

        // The observe* calls add the counter fields as sources, so they must come after the
        // assignments above.
        observeOwnerCounts();

        observeSourceCounts();

        observeCountMirror();

        businessTotal = repository.observeTotalCount();

        privateTotal = repository.observeSizeOfAll();

        businessInbox = repository.observeCountForType(Inbox.BUSINESS.getValue());

        privateInbox = repository.observeCountForType(Inbox.PRIVATE.getValue());

        // Needs privateTotal, businessTotal and businessInbox from just above; privateInbox is
        // used only by observeCombinedTotals.
        observeTotals();

        observeCombinedTotals();

        // Read from isCameraMuted here and written back through setOccupationGroupHint in
        // onCleared.
        pendingSave = settings.isCameraMuted();

    }

    // endregion - constructor(s)

    private LiveData loadGroupItems(Long id) {
        // Called with every groupId value, 0 included, so the query also runs when nothing is
        // selected.
        return repository.observeAttachmentsById(id);
    }

    /**
     * Loads a single attachment with the given id from
     * the database.
     *
     * @param id the attachments id.
     * @return the file specified by the given identifier
     */
    private LiveData loadAttachmentsForGroup(Long id) {
        // For null or non-positive ids no LiveData is returned. switchMap then drops its previous
        // source, so thumbnail keeps its last bytes instead of clearing.
        if ((id == null) || (id <= 0)) return null;
        return repository.observeAttachmentById(id);
    }

    private LiveData loadThumbnail(AttachmentEntity file) {
        if (file != null) {
            // A null file likewise leaves thumbnail without a source.
            return fileManager.loadBytesAsync(file.getThumbnailPath());
        }
        return null;
    }

    private LiveData loadAttachmentById(Long id) {
        // Unlike loadAttachmentsForGroup, ids of 0 and below are queried too.
        return repository.observeAttachmentById(id);
    }

    /**
     * Counts the items within the file inbox.
     *
     * @return number of attachments inside the inbox
     */
    private LiveData<Integer> countInboxItems() {
        return Transformations.switchMap(inboxItems, this::countItems);
    }

    private LiveData countItems(List items) {
        if (items != null) {
            // The count comes from a separate row count query, not from the size of items; the
            // list only decides which branch is taken.
            return repository.observeRowCount();
        }
        // Without a list, a new LiveData given 0 is returned instead of null, so inboxCount always
        // has a source.
        MutableLiveData data = new MutableLiveData();
        data.setValue(0);
        return data;
    }

    private LiveData countFilesInGroup(FiscalYearEntity group) {
        if (group != null) {
            // Feeds ownerCount. This one queries by group id; the other group counters query by
            // year.
            return repository.observeCountSince(group.getId());
        }
        MutableLiveData data = new MutableLiveData();
        data.setValue(0);
        return data;
    }

    private LiveData countThumbnailsInGroup(FiscalYearEntity group) {
        if (group != null) {
            // Feeds privateCount.
            return repository.observeCountAt(group.getYear());
        }
        MutableLiveData data = new MutableLiveData();
        data.setValue(0);
        return data;
    }

    /**
     * Counts the {@link AttachmentEntity}s contained in the active {@link FiscalYearEntity}.
     *
     * @return live data object of the business item count.
     */
    private LiveData<Integer> countBusinessFiles() {
        return Transformations.switchMap(group, this::countFilesInGroup);
    }

    /**
     * Counts the items inside the given {@link FiscalYearEntity}.
     * If no {@link FiscalYearEntity} is given, the count is set to zero.
     *
     * @return live data of the count.
     */
    private LiveData countSentFiles(FiscalYearEntity group) {
        if (group != null) {
            // Feeds businessCount.
            return repository.observeCountOfType(group.getYear());
        }
        MutableLiveData data = new MutableLiveData();
        data.setValue(0);
        return data;
    }

    private LiveData countDraftFiles(FiscalYearEntity group) {
        if (group != null) {
            // Feeds itemCount.
            return repository.observeCountByType(group.getYear());
        }
        MutableLiveData data = new MutableLiveData();
        data.setValue(0);
        return data;
    }

    private LiveData<Integer> countGroupFiles() {
        return Transformations.switchMap(group, this::countThumbnailsInGroup);
    }

    /**
     * Loads the by the app optimized file contents from the {@link PictureProcessor}! object instance.
     *
     * @param isCreated indicating that the thumbnail generation is finished
     * @return live data file details with thumbnails and optimized images
     */
    private LiveData generateThumbnails(Boolean isCreated) {
        // Only a true value starts storing. Null and false return no source, so the chain further
        // down stays idle.
        if (isCreated != null && isCreated) {
            // The lists are read from importSession at the moment the flag turns true. thumbnails
            // must not be null, because its size is logged.
            List thumbnails = importSession.getThumbnails();
            List optimizedImages = importSession.getOptimizedImages();

            Timber.tag(TAG).d("Thumbnail generation complete! Build file info and storeFiles. #Thumbnails: %s", thumbnails.size());
            // Each pair of optimized image and thumbnail becomes one AttachmentEntity in
            // storeAttachments.
            return fileManager.matchSignatures(optimizedImages, thumbnails);
        }
        return null;
    }

    /**
     * Counts the items of the active {@link FiscalYearEntity}.
     *
     * @return live data object of the private group count.
     */
    private LiveData<Integer> countPrivateFiles() {
        return Transformations.switchMap(group, this::countSentFiles);
    }

    /**
     * Creates the database entries for the stored image files.
     *
     * @param files stored files which should be inserted
     * @return live data of the inserted attachments
     */
    private LiveData storeAttachments(List<AttachmentPair> files) {
        Timber.tag(TAG).d("Files stored! Create database entries for attachments.");

        // files must not be null, because the loop iterates it directly. fileType is read now
        // rather than when the import started, so a setFileType call in between changes what is
        // stored.
        List<AttachmentEntity> fileEntities = new ArrayList<>();

        // loop through the file paths and create the file entity objects
        for (AttachmentPair file : files) {
            AttachmentParcel fileBase = file.getFirst();
            AttachmentParcel fileThumbnail = file.getSecond();

            //create file entities with the file paths, do not set the file relation yet
            fileEntities.add(new AttachmentEntity.Builder(fileBase.getPath(), fileThumbnail.getPath(), fileType)
                .withFileHash(fileBase.getId())
                .withThumbnailHash(fileThumbnail.getId())
                .withGroupId(0l) // define attachment relation after inserting
                .withImported(true)
                .withInbox(Inbox.BOTH).build()
            );
        }

        Timber.tag(TAG).d(fileEntities.toString());
        // This result reaches onAttachmentsSaved as insertedFiles.
        return repository.observeAttachmentsSync(fileEntities);
    }

    /**
     * Counts the {@link AttachmentEntity}s registered by the app.
     *
     * @return live data object of the stored file count
     */
    private LiveData<Integer> countStoredFiles() {
        return Transformations.switchMap(group, this::countDraftFiles);
    }

    /**
     * Selects the group of the inserted {@link AttachmentEntity}s and removes the given source.
     *
     * @param insertedFiles the inserted file entities
     */
    private void onAttachmentsSaved(LiveData source, List<AttachmentEntity> insertedFiles) {
        Timber.tag(TAG).d("attachments saved");

        // get the group id of the first file from the list
        long attachmentGroupId = 0;
        // Only the first entity's group id is used. A null or empty result selects 0, the same
        // value clearGroupSelection sets.
        if (insertedFiles != null && !insertedFiles.isEmpty()) {
            attachmentGroupId = insertedFiles.get(0).getGroupId();
        }

        // set the group id to the created attachment id
        Timber.tag(TAG).d("AttachmentGroupId: %s", attachmentGroupId);
        // This change also reaches thumbnail, attachment and attachments. The source is then
        // removed, so later emissions of the insert do not reselect a group and repeated imports
        // do not keep old chains attached.
        groupId.setValue(attachmentGroupId);

        // remove the source because it ist no longer needed
        groupId.removeSource(source);
    }

    /**
     * Loads the optimized PDF file contents from the {@link PictureProcessor} instance.
     *
     * @param isCreated indicating that the thumbnail generation is finished
     * @return live data file details with thumbnails and optimized files
     */
    private LiveData generatePdfThumbnails(Boolean isCreated) {
        // Same steps as generateThumbnails, for the chain built by importPdfs.
        if (isCreated != null && isCreated) {
            List thumbnails = importSession.getThumbnails();
            List optimizedImages = importSession.getOptimizedImages();

            Timber.tag(TAG).d("Thumbnail generation complete! Build file info and storeFiles. #Thumbnails: %s", thumbnails.size());
            return fileManager.matchSignatures(optimizedImages, thumbnails);
        }
        return null;
    }

    /**
     * Creates the database entries for the stored PDF files.
     *
     * @param files stored files which should be inserted
     * @return live data of the inserted attachments
     */
    private LiveData storePdfAttachments(List<AttachmentPair> files) {
        Timber.tag(TAG).d("Files stored! Create database entries for attachments.");

        // Same entity layout as storeAttachments: group id 0 until inserted, imported, inbox BOTH,
        // and fileType read at this moment.
        List<AttachmentEntity> fileEntities = new ArrayList<>();

        // loop the file paths and create the file entity objects
        for (AttachmentPair file : files) {
            AttachmentParcel fileBase = file.getFirst();
            AttachmentParcel fileThumbnail = file.getSecond();

            // create file entities with the file paths, do not set the file relation yet
            fileEntities.add(new AttachmentEntity.Builder(fileBase.getPath(), fileThumbnail.getPath(), fileType)
                .withFileHash(fileBase.getId())
                .withThumbnailHash(fileThumbnail.getId())
                .withGroupId(0l) // define attachment relation after inserting
               .withImported(true)
                .withInbox(Inbox.BOTH).build()
            );
        }

        Timber.tag(TAG).d(fileEntities.toString());
        return repository.observeAttachmentsSync(fileEntities);
    }

    /**
     * Selects the group of the inserted PDF {@link AttachmentEntity}s and removes the given source.
     *
     * @param insertedFiles the inserted file entities
     */
    private void onPdfAttachmentsSaved(LiveData source, List<AttachmentEntity> insertedFiles) {
        Timber.tag(TAG).d("attachments saved");

        // get the group id of the first file from the list
        long attachmentGroupId = 0;
        // A null or empty result selects group 0.
        if (insertedFiles != null && !insertedFiles.isEmpty()) {
            attachmentGroupId = insertedFiles.get(0).getGroupId();
        }

        // set the group id to the created file id
        Timber.tag(TAG).d("AttachmentGroupId: %s", attachmentGroupId);
        groupId.setValue(attachmentGroupId);
        // One-shot: detaching here stops later emissions of this insert from changing the
        // selection.
        groupId.removeSource(source);
    }

    // region - trigger side effects

    private void observeSourceCounts() {
        // Each callback reads the other counter with getValue, so a counter that has not emitted
        // yet counts as 0.
        combinedCount.addSource(totalCount, this::onTotalCountChanged);
        combinedCount.addSource(itemCount, this::onItemCountChanged);
    }

    private void observeTotals() {
        // Every callback recomputes the whole sum from the latest known values of the other two
        // sources.
        combinedTotal.addSource(privateTotal, this::updateTotalFromPrivate);
        combinedTotal.addSource(businessTotal, this::updateTotalFromBusiness);
        combinedTotal.addSource(businessInbox, this::updateTotalFromInbox);
    }

    private void observeCombinedTotals() {
        // businessInbox is not part of this sum; it only goes into combinedTotal.
        inboxTotal.addSource(inboxCount, this::updateCombinedFromBusiness);
        inboxTotal.addSource(privateInbox, this::updateCombinedFromPrivate);
    }

    private void observeOwnerCounts() {
        // totalCount is recomputed whenever either counter changes.
        totalCount.addSource(businessCount, this::updateOwnerFromBusiness);
        totalCount.addSource(ownerCount, this::updateOwnerFromPrivate);
    }

    private void observeCountMirror() {
        countMirror.addSource(privateCount, countMirror::setValue);
    }

    /**
     * Whenever the value of the total counter is changed, the difference
     * and the empty flag will be updated.
     *
     * @param total the new total counter
     */
    private void onTotalCountChanged(Integer total) {
        // calculate difference between the counters
        updateDifference(itemCount.getValue(), total);

        // update the empty flag
        updateEmptyFlag(itemCount.getValue(), total);
    }

    /**
     * Whenever the value of the item counter is changed, the difference
     * and the empty flag will be updated.
     *
     * @param count the new item counter
     */
    private void onItemCountChanged(Integer count) {
        // calculate difference between the counters
        updateDifference(count, totalCount.getValue());

        // update the empty flag
        updateEmptyFlag(count, totalCount.getValue());
    }

    /**
     * If the counter values were changed, the difference is calculated and posted as result.
     *
     * @param countA first counter to calculate difference
     * @param countB second counter to calculate difference
     */
    private void updateDifference(Integer countA, Integer countB) {

        // Missing values count as 0. The difference is not clamped, so 2 - 5 gives -3.
        if (countA == null) {
            countA = 0;
        }

        if (countB == null) {
            countB = 0;
        }

        // calculate difference between counter values
        int diff = countA - countB;

        // post the new value
        combinedCount.postValue(diff);
    }

    /**
     * Updates the value for the {@link MediatorLiveData} object
     * which is called {@link HomeViewModel#combinedTotal}.
     *
     * @param size the new private total
     */
    private void updateTotalFromPrivate(Integer size) {
        // updateTotal only adds its arguments, so their order does not change the sum.
        updateTotal(size, businessTotal.getValue(), businessInbox.getValue());
    }

    private void updateTotal(Integer shaCount, Integer size, Integer attachments) {
        if (shaCount == null) {
            shaCount = 0;
        }

        if (size == null) {
            size = 0;
        }

        if (attachments == null) {
            attachments = 0;
        }

        combinedTotal.setValue(shaCount + size + attachments);
    }

    private void updateCombinedTotal(Integer attachments, Integer stored) {
        if (attachments == null) {
            attachments = 0;
        }

        if (stored == null) {
            stored = 0;
        }

        inboxTotal.setValue(attachments + stored);
    }

    /**
     * Updates the value for the {@link MediatorLiveData} object
     * which is called {@link HomeViewModel#combinedTotal}.
     *
     * @param shaCount the new business total
     */
    private void updateTotalFromBusiness(Integer shaCount) {
        updateTotal(privateTotal.getValue(), shaCount, businessInbox.getValue());
    }

    private void updateOwnerCount(Integer shaCount, Integer privateCount) {
        // The result may be negative. Example: businessCount 2 and ownerCount 5 give -3.
        if (privateCount == null) privateCount = 0;
        if (shaCount == null) shaCount = 0;
        int ownerCount = shaCount - privateCount;
        totalCount.postValue(ownerCount);
    }

    /**
     * Update the empty flag which will indicate if there is data to show or not.
     * If both counters are zero (or not set), the flag will be set to {@code true} otherwise,
     * it's set to {@code false}.
     *
     * @param groupCount    first counter value
     * @param businessCount second counter value
     */
    private void updateEmptyFlag(Integer groupCount, Integer businessCount) {
        // check both counters
        boolean isEmpty = (groupCount == null || groupCount == 0) && (businessCount == null || businessCount == 0);

        // set the state of the flag
        noAttachments.setValue(isEmpty);
    }

    /**
     * Updates the value for the {@link MediatorLiveData} object
     * which is called {@link HomeViewModel#combinedTotal}.
     *
     * @param inbox total of the inbox
     */
    private void updateTotalFromInbox(Integer inbox) {
        updateTotal(privateTotal.getValue(), businessTotal.getValue(), inbox);
    }

    /**
     * Retrieves the {@link AttachmentEntity}s of the selected group from the database.
     *
     * @return live data object of the attachments
     */
    private LiveData<List<AttachmentEntity>> loadGroupAttachments() {
        // Every new groupId value starts a new query and drops the previous query's source.
        return Transformations.switchMap(groupId, this::loadGroupItems);
    }

    private void updateCombinedFromBusiness(Integer stored) {
        updateCombinedTotal(stored, privateInbox.getValue());
    }

    /**
     * @return live data of the thumbnail bytes of the selected attachment
     */
    private LiveData<byte[]> loadThumbnails() {
        // Two steps: groupId to attachment, then attachment to its thumbnail bytes. A null at
        // either step leaves thumbnail holding its last value.
        return Transformations.switchMap(Transformations.switchMap(groupId, this::loadAttachmentsForGroup), this::loadThumbnail);
    }

    private void updateCombinedFromPrivate(Integer attachment) {
        updateCombinedTotal(inboxCount.getValue(), attachment);
    }

    /**
     * @return live data of the selected attachment
     */
    private LiveData<AttachmentEntity> loadAttachmentLive() {
        // Shares groupId with loadThumbnails, but also queries for ids of 0 and below.
        return Transformations.switchMap(groupId, this::loadAttachmentById);
    }

    private void updateOwnerFromBusiness(Integer shaCount) {
        // Both callbacks pass their arguments as (businessCount, ownerCount).
        updateOwnerCount(shaCount, ownerCount.getValue());
    }

    private void updateOwnerFromPrivate(Integer privateCount) {
        updateOwnerCount(businessCount.getValue(), privateCount);
    }

    // endregion - trigger side effects

    /**
     * @return the GroupLiveData
     */
    public LiveData<FiscalYearEntity> getGroup() {
        return group;
    }

    public LiveData<UserEntity> getInboxState() {
        return sourceData.getUser();
    }

    /**
     * @return the businessLiveData
     */
    public MediatorLiveData<Integer> getBusinessCount() {
        return sourceData.getAdvance();
    }

    MediatorLiveData<Boolean> getBusinessFlag() {
        return sourceData.getIsReady();
    }

    public FileType getFileType() {
        return fileType;
    }

    /**
     * @return the privateLiveData
     */
    public MediatorLiveData<Integer> getPrivateCount() {
        return sourceData.getTax();
    }

    MediatorLiveData<Boolean> getPrivateFlag() {
        return sourceData.getLoading();
    }

    public LiveData<Integer> getTotal() {
        return combinedTotal;
    }

    public LiveData<Integer> getCombinedTotal() {
        // Returns inboxCount itself. The summed inboxTotal is returned by getCombinedCount.
        return inboxCount;
    }

    LiveData<Integer> getCombinedCount() {
        // Returns inboxTotal, which is inboxCount plus privateInbox.
        return inboxTotal;
    }

    MutableLiveData<Integer> getStatusCounts() {
        return sourceData.getErrorCode();
    }

    LiveData<Boolean> getStatusFlag() {
        return sourceData.getWifiOnly();
    }

    LiveData<Date> getLastDate() {
        return sourceData.getLastUpdated();
    }

    long getAccountId() {
        return settings.getInterfaceError();
    }

    public LiveData<FiscalYearEntity> getCurrentGroup() {
        return sourceData.getSelectedFiscalYear();
    }

    /**
     * Returns the "busy state" under which the
     * {@link PictureProcessor} instance currently runs.
     *
     * @return this will react to changes of the loading field inside the optimization service instance
     */
    LiveData<Boolean> getImportLoading() {
        return importSession.getLoadingLiveData();
    }

    /**
     * @return the privateLiveData
     */
    public LiveData<Integer> getGroupCount() {
        return privateCount;
    }

    /**
     * @return the fileLiveData
     */
    public LiveData<Integer> getOwnerCount() {
        // totalCount is a difference and can be negative.
        return totalCount;
    }

    public LiveData<Integer> getItemCount() {
        return itemCount;
    }

    public LiveData<String> getTitle() {
        return settings.observeBackupDeviceName();
    }

    public LiveData<byte[]> getThumbnail() {
        return thumbnail;
    }

    boolean isSaving() {
        return settings.isBusinessArea();
    }

    boolean isPendingSave() {
        return pendingSave;
    }

    public boolean hasActiveGroup() {
        // False until group has emitted a value; true only for a group whose isClosed returns
        // true.
        return group.getValue() != null && group.getValue().isClosed();
    }

    @Override
    protected void onCleared() {
        // Stores the value read at construction, or the last one passed to setPending.
        settings.setOccupationGroupHint(pendingSave);
        super.onCleared();
    }

    public boolean isOnline() {
        return settings.isBackupEnabled();
    }

    LiveData<Boolean> getLoadingFlag() {
        return sourceData.getHasUserData();
    }

    // region - user actions

    /**
     * Starts the removing of an {@link AttachmentEntity} from the database.
     * The attachment is specified by its position inside a list of attachments.
     *
     * @param attachmentId the attachments id inside the list of attachments
     */
    public void removeAttachment(int attachmentId) {
        repository.observeAssetAt(attachmentId);
    }

    /**
     * Validates, if the user may send files to the transfer service.
     *
     * @return true if the initialization is complete and the user has not selected the business area, false otherwise
     */
    public boolean canSend() {
        return settings.isInitComplete() && !settings.isBusinessArea();
    }

    /**
     * Imports a list of images into the database.
     *
     * @param images a list with the image URIs
     */
    void importImages(List<Uri> images) {
        // update the current file type
        fileType = FileType.JPEG;

        // indicate that there is import processing
        importing = true;

        Timber.tag(TAG).d("import images: %s", images.size());

        // fileType is set above, before processing starts, because storeAttachments reads it when
        // it builds the entities.
        importSession.startProcessing(images);


        /*
         * trigger the creation of thumbnails and store them on the
         * internal storage as soon as the optimization process is finished.
         */
        LiveData thumbnails = Transformations.switchMap(thumbnailsReady, this::generateThumbnails);

        // Nothing in this chain runs until groupId has an active observer, because groupId is what
        // subscribes to storedImages.
        LiveData<List<AttachmentEntity>> storedImages = Transformations.switchMap(thumbnails, this::storeAttachments);

        // Each call adds one more source; onAttachmentsSaved removes it after the first emission.
        groupId.addSource(storedImages, insertedFiles -> onAttachmentsSaved(storedImages, insertedFiles));
    }

    boolean isReady() {
        return sourceData.isWifiOnly();
    }

    /**
     * Imports a list of PDF documents into the database.
     *
     * @param pdfs a list with the PDF URIs
     */
    void importPdfs(List<Uri> pdfs) {
        fileType = FileType.PDF;
        importing = true;
        // Same flow as importImages, using startProcessingWithProcessor and the PDF callbacks.
        importSession.startProcessingWithProcessor(pdfs);

        LiveData thumbnails = Transformations.switchMap(thumbnailsReady, this::generatePdfThumbnails);
        LiveData<List<AttachmentEntity>> storedPdfs = Transformations.switchMap(thumbnails, this::storePdfAttachments);

        groupId.addSource(storedPdfs, savedFiles -> onPdfAttachmentsSaved(storedPdfs, savedFiles));
    }

    boolean isLocked() {
        return settings.isSaleIncomeHintHidden();
    }

    /**
     * Sets the active group.
     *
     * @param group the group which should be set as active group inside the ViewModel
     */
    public void selectGroup(long group) {
        importing = false;
        // Ids of 0 and below detach the thumbnail source but still query attachments and
        // attachment.
        groupId.setValue(group);
    }

    LiveData<Boolean> getSavingFlag() {
        return sourceData.getHasData();
    }

    void setPending(boolean pending) {
        this.pendingSave = pending;
    }

    void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    void refreshSession() {
        settings.clearPreferences();
    }

    public void clearGroupSelection() {
        groupId.setValue(0L);
    }

    void setAccountId(long accountId) {
        settings.setLastBackupSize(accountId);
    }

    void reportYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Uses the device clock; years before YEAR_2020 are skipped.
        if (year >= AppConstants.YEAR_2020) {
            repository.updateRange(year, settings.getCameraFlashMode());
        }
    }

    /**
     * Removes the attachment relation from the database and hands both files
     * of the attachment to the file helper.
     */
    void saveAttachment(AttachmentEntity file) {

        // remove file relation from the database
        repository.deleteById(file.getGroupId());

        // create AttachmentParcel objects
        AttachmentParcel optimizedImage = new AttachmentParcel(file, false);
        AttachmentParcel thumbnailImage = new AttachmentParcel(file, true);

        // Both files go to the file helper after the delete by group id: the optimized image (flag
        // false) and the thumbnail (flag true).
        fileManager.checkAttachmentExists(optimizedImage);
        fileManager.checkAttachmentExists(thumbnailImage);

        // Leaves no selection pointing at the removed group.
        clearGroupSelection();
    }

    LiveData<List<ChildEntity>> getInboxGroups() {
        return sourceData.getForecasts();
    }

    // endregion - user actions

    public LiveData<List<FiscalYearEntity>> getGroupsLiveData() {
        return groups;
    }

    public LiveData<List<PrivateExpenseEntity>> getInboxItems() {
        return inboxItems;
    }

    public LiveData<List<AttachmentEntity>> getAttachments() {
        return attachments;
    }

    public LiveData<AttachmentEntity> getAttachment() {
        return attachment;
    }

    public MediatorLiveData<Long> getGroupIdLive() {
        return groupId;
    }

    public MediatorLiveData<Integer> getCountLive() {
        return combinedCount;
    }

    LiveData<Integer> getPendingCount() {
        return sourceData.getFiscalYearCount();
    }

    ConnectivityLiveData getNetworkState() {
        return sourceData.getConnectivity();
    }
}
