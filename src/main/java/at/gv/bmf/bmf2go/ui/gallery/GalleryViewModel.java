/*
 * Keeps the attachments shown by the gallery and derives from them the linked journal entry,
 * thumbnail bytes and full-size bytes. The attachments mediator is filled either by a database
 * query that switchMap re-runs for each groupId, or directly by setAttachments. Every new list
 * re-runs all three derived switchMaps while they are observed. exportFile and prepareFiles start
 * one-off operations whose LiveData results are attached as mediator sources; prepareFiles ends by
 * emptying the list, clearing loading and firing refreshEvent.
 */
package at.gv.bmf.bmf2go.ui.gallery;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.attachment.AttachmentParcel;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.tools.lifecycle.SingleLiveEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import timber.log.Timber;

public class GalleryViewModel extends ViewModel {

    private static final String EMPTY = "";

    private final BookkeepingDao repository;
    private final AttachmentService fileRepository;

    private final MutableLiveData<Long> groupId = new MutableLiveData<>();

    private LiveData<JournalEntity> journal;

    private final MutableLiveData<Boolean> readOnly = new MutableLiveData<>(false);

    private final MediatorLiveData<List<AttachmentEntity>> attachments = new MediatorLiveData<>();
    private final LiveData<List<byte[]>> thumbnails;
    private final LiveData<List<byte[]>> fullImages;

    private final SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();

    private MediatorLiveData<File> fileResult = new MediatorLiveData<>();
    /**
     * Data-binding flag set by prepareFiles and cleared in applyFileSource.
     */
    public final ObservableBoolean loading = new ObservableBoolean(false);

    public GalleryViewModel(BookkeepingDao repository, AttachmentService fileRepository) {
        this.repository = repository;
        this.fileRepository = fileRepository;

        LiveData<List<AttachmentEntity>> source = Transformations.switchMap(
                this.groupId, repository::observeAttachmentsById);
        attachments.addSource(source, attachments::setValue);
        // Looks only at the first attachment and prefers its purchase invoice id over its sale
        // invoice id; an id of null or 0 counts as absent. Returning null makes switchMap drop the
        // previous source while journal keeps its last value.
        journal = Transformations.switchMap(attachments, attachmentList -> {
            Timber.tag(EMPTY).d("Query journal entries for attachment!");
            if (attachmentList.size() > 0) {
                Timber.tag(EMPTY).d("Query journal entries for attachment!");
                AttachmentEntity attachment = attachmentList.get(0);
                if (attachment.getPurchaseInvoiceId() != null && attachment.getPurchaseInvoiceId() != 0) {
                    return repository.observeInvoiceById(attachment.getPurchaseInvoiceId());
                } else if (attachment.getSaleInvoiceId() != null && attachment.getSaleInvoiceId() != 0) {
                    return repository.observeEntryById(attachment.getSaleInvoiceId());
                }
            }
            return null;
        });

        // The false flag here, against true in fullImages, is the only difference between the two
        // byte streams; both read every attachment in list order.
        thumbnails = Transformations.switchMap(attachments, list -> {
            List<AttachmentParcel> parcels = new ArrayList<>();
            for (AttachmentEntity entity : list) {
                parcels.add(new AttachmentParcel(entity, false));
            }
            return fileRepository.readAttachmentBytes(parcels);
        });

        fullImages = Transformations.switchMap(attachments, list -> {
            List<AttachmentParcel> parcels = new ArrayList<>();
            for (AttachmentEntity entity : list) {
                parcels.add(new AttachmentParcel(entity, true));
            }
            return fileRepository.readAttachmentBytes(parcels);
        });
    }


    // SIBLING METHODS
    void setGroupId(long groupId) {
        this.groupId.setValue(groupId);
    }

    void setAttachments(List<AttachmentEntity> attachments) {
        this.attachments.setValue(attachments);
    }

    void setReadOnly(boolean readOnly) {
        this.readOnly.setValue(readOnly);
    }

    /**
     * More than one attachment, or a single one with a non-empty fileName, exports the whole list
     * with the current journal. A single attachment with a null or empty name uses
     * exportAttachmentForTax instead. journal.getValue() is only filled while journal is observed.
     * Each call adds a new source to fileResult, and postValue delivers the file later on the main
     * thread.
     */
    void exportFile(String fileName) {
        if (attachments.getValue() == null) {
            return;
        } else if (attachments.getValue().size() > 1) {
            fileResult.addSource(
                    fileRepository.exportTaxAttachments(
                            attachments.getValue(), journal.getValue(), fileName), fileResult::postValue);
        } else if (StringUtils.isNotEmpty(fileName)) {
            fileResult.addSource(
                    fileRepository.exportTaxAttachments(
                            attachments.getValue(), journal.getValue(), fileName), fileResult::postValue);
        } else {
            AttachmentEntity attachment = attachments.getValue().get(0);
            fileResult.addSource(
                    fileRepository.exportAttachmentForTax(attachment, journal.getValue()), fileResult::postValue);
        }
    }


    // SOURCES
    private LiveData createFileSource(List<AttachmentParcel> parcels, Boolean verified) {
        return fileRepository.verifyAttachments(parcels);
    }


    // CALLBACKS
    private void applyFileSource(LiveData source, Boolean verified) {
        attachments.setValue(new ArrayList<>());
        attachments.removeSource(source);
        loading.set(false);
        refreshEvent.call();
    }


    /**
     * Queues two parcels per attachment, with flags false and true, matching the thumbnail and
     * full-image reads. The chain only runs while attachments is observed, because it is attached
     * as a source of that mediator.
     */
    void prepareFiles() {
        loading.set(true);
        List<AttachmentEntity> attachmentList = attachments.getValue();
        if (attachmentList != null) {
            List<AttachmentParcel> parcels = new ArrayList<>();
            for (AttachmentEntity attachment : attachmentList) {
                parcels.add(new AttachmentParcel(attachment, false));
                parcels.add(new AttachmentParcel(attachment, true));
            }
            LiveData thumbnailSource = Transformations.switchMap(
                    repository.observeAllAttachmentsSaved(attachmentList),
                    saved -> createFileSource(parcels, saved));
            attachments.addSource(thumbnailSource, saved -> applyFileSource(thumbnailSource, (Boolean) saved));
        }
    }


    public ObservableBoolean getLoading() {
        return loading;
    }

    public MediatorLiveData<File> getFileResult() {
        return fileResult;
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public MutableLiveData<Long> getGroupId() {
        return groupId;
    }

    public LiveData<JournalEntity> getJournal() {
        return journal;
    }

    public LiveData<List<byte[]>> getThumbnails() {
        return thumbnails;
    }

    public MutableLiveData<Boolean> getReadOnly() {
        return readOnly;
    }

    public LiveData<List<byte[]>> getFullImages() {
        return fullImages;
    }
}
