/*
 * Holds the viewer's state: the attachment list, the PDF bytes of the first attachment, the linked
 * journal entry and the export results. Attachments come either from a group id, through a
 * switchMap onto the DAO, or directly from setAttachments, and both feed attachmentsLiveData. The
 * bytes and the journal entry are derived from that list while they are observed. exportPdf adds a
 * source to fileLiveData. loadAttachments waits for the DAO's saved signal, verifies the files,
 * then sets an empty list and fires refreshEvent.
 */
package at.gv.bmf.bmf2go.ui.pdf;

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
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PdfViewModel extends ViewModel {
    /**
     * Each new value switches the attachment source to the DAO query for that group.
     */
    private final MutableLiveData<Long> groupIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> readOnlyLiveData = new MutableLiveData<>(false);
    private final MediatorLiveData<List<AttachmentEntity>> attachmentsLiveData = new MediatorLiveData<>();
    /**
     * Fired when a loadAttachments run completes; the fragment reacts by finishing the activity
     * with success.
     */
    private final SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    private final BookkeepingDao repository;
    private final AttachmentService fileRepository;
    private MediatorLiveData<File> fileLiveData = new MediatorLiveData<>();

    private final LiveData<byte[]> bytesLiveData;
    private LiveData<JournalEntity> journalEntityLiveData;
    public final ObservableBoolean isLoading = new ObservableBoolean(false);

    public PdfViewModel(BookkeepingDao bookkeepingRepository, AttachmentService fileRepository) {
        this.repository = bookkeepingRepository;
        this.fileRepository = fileRepository;

        // switchMap drops the previous group's query when a new id arrives, so only the latest
        // group feeds the list.
        LiveData<List<AttachmentEntity>> byGroupId =
                Transformations.switchMap(groupIdLiveData, repository::observeAttachmentsById);
        attachmentsLiveData.addSource(byGroupId, attachmentsLiveData::setValue);
        // Only the first attachment decides the entry, and a non-zero purchase invoice id wins
        // over a sale invoice id. For example, purchase id 0 and sale id 7 leads to observing
        // entry 7.
        journalEntityLiveData = Transformations.switchMap(attachmentsLiveData, attachments -> {
            if (attachments.size() > 0) {
                AttachmentEntity entity = attachments.get(0);
                if (entity.getPurchaseInvoiceId() != null && entity.getPurchaseInvoiceId() != 0) {
                    return bookkeepingRepository.observeInvoiceById(entity.getPurchaseInvoiceId());
                } else if (entity.getSaleInvoiceId() != null && entity.getSaleInvoiceId() != 0) {
                    return bookkeepingRepository.observeEntryById(entity.getSaleInvoiceId());
                }
            }
            // A null return leaves the output with no source, so it keeps its last value.
            return null;
        });

        bytesLiveData = Transformations.switchMap(attachmentsLiveData, attachments -> {
            // Only the first attachment is read, through a parcel built with false. An empty list
            // returns null, so the last bytes stay in place.
            if (attachments.size() >= 1) {
                AttachmentParcel parcel = new AttachmentParcel(attachments.get(0), false);
                return fileRepository.readAttachment(parcel);
            }
            return null;
        });
    }

    private LiveData<Boolean> loadFiles(List<AttachmentParcel> parcels, Boolean saved) {
        return fileRepository.verifyAttachments(parcels);
    }

    private void onFilesLoaded(LiveData<Boolean> filesLoaded, Boolean loaded) {
        // With an empty list, the journal and bytes switchMaps return null and so keep their last
        // values.
        attachmentsLiveData.setValue(new ArrayList<>());
        // Removing the source at once means only the first verification result is handled.
        attachmentsLiveData.removeSource(filesLoaded);
        isLoading.set(false);
        refreshEvent.call();
    }

    /**
     * If no list has been set yet, isLoading stays true and no refresh event follows.
     */
    void loadAttachments() {
        isLoading.set(true);
        List<AttachmentEntity> attachments = attachmentsLiveData.getValue();
        if (attachments != null) {
            List<AttachmentParcel> parcels = new ArrayList<>();
            for (AttachmentEntity entity : attachments) {
                // Each attachment yields two parcels, one built with false and one with true, so
                // three attachments give six parcels to verify.
                parcels.add(new AttachmentParcel(entity, false));
                parcels.add(new AttachmentParcel(entity, true));
            }
            LiveData<Boolean> isSavedEvent = repository.observeAllAttachmentsSaved(attachments);
            // Each emission of the saved signal starts a new verifyAttachments call on the same
            // parcels, and switchMap replaces the previous call.
            LiveData<Boolean> filesLoaded = Transformations.switchMap(isSavedEvent, saved -> loadFiles(parcels, saved));
            attachmentsLiveData.addSource(filesLoaded, filesVerified -> onFilesLoaded(filesLoaded, filesVerified));
        }
    }

    public ObservableBoolean isReadOnly() {
        return isLoading;
    }

    public MediatorLiveData<File> getFileLiveData() {
        return fileLiveData;
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public LiveData<JournalEntity> getJournalEntityLiveData() {
        return journalEntityLiveData;
    }

    public LiveData<byte[]> getBytesLiveData() {
        return bytesLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return readOnlyLiveData;
    }

    void setGroupId(long groupId) {
        groupIdLiveData.setValue(groupId);
    }

    void setAttachments(List<AttachmentEntity> attachments) {
        attachmentsLiveData.setValue(attachments);
    }

    void setReadOnly(boolean readOnly) {
        readOnlyLiveData.setValue(readOnly);
    }

    /**
     * With more than one attachment, exportTaxAttachments always gets the password, which may be
     * null. A single attachment uses it only when StringUtils.isNotEmpty(password) holds; otherwise
     * exportAttachmentForTax runs without the password. Before any attachments exist, nothing
     * happens. Each call adds another source to fileLiveData.
     */
    void exportPdf(String password) {
        if (attachmentsLiveData.getValue() == null) {
            return;
        }

        if (attachmentsLiveData.getValue().size() > 1) {
            // journalEntityLiveData has a value only while something observes it, which the
            // fragment does from onActivityCreated; otherwise null is passed here. postValue hands
            // the file to the main thread, where the fragment shares it.
            fileLiveData.addSource(fileRepository.exportTaxAttachments(attachmentsLiveData.getValue(), journalEntityLiveData.getValue(), password),
                    fileLiveData::postValue
            );
        } else if (StringUtils.isNotEmpty(password)) {
            fileLiveData.addSource(fileRepository.exportTaxAttachments(attachmentsLiveData.getValue(), journalEntityLiveData.getValue(), password),
                    fileLiveData::postValue);
        } else {
            AttachmentEntity attachment = attachmentsLiveData.getValue().get(0);
            fileLiveData.addSource(fileRepository.exportAttachmentForTax(attachment, journalEntityLiveData.getValue()),
                    fileLiveData::postValue);
        }
    }
}
