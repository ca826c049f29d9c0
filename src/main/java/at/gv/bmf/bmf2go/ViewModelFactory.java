/*
 * Supplies every screen's view model from one process-wide factory. On the first getInstance call
 * it asks FinanzOnlinePlusApplication for each service and keeps the results in final fields. The
 * create method then walks a fixed chain of class checks and builds the requested view model from
 * the subset of those services it needs. Every match yields a new object except ChatViewModel: one
 * instance is made in the constructor and handed to every caller. Unknown classes end in an
 * exception, so each new view model needs its own branch in create.
 */
package at.gv.bmf.bmf2go;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.forecast.TaxPreviewRepository;
import at.gv.bmf.bmf2go.domain.repository.AuthRepository;
import at.gv.bmf.bmf2go.session.participant.ParticipantRepository;
import at.gv.bmf.bmf2go.domain.repository.sync.TaxDeclarationService;
import at.gv.bmf.bmf2go.preference.PreferenceStore;
import at.gv.bmf.bmf2go.tools.RecoveryKeyImage;
import at.gv.bmf.bmf2go.tools.camera.PictureProcessor;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;
import at.gv.bmf.bmf2go.ui.backup.BackupViewModel;
import at.gv.bmf.bmf2go.ui.camera.CameraViewModel;
import at.gv.bmf.bmf2go.ui.chat.ChatViewModel;
import at.gv.bmf.bmf2go.ui.chat.socket.ChatConnection;
import at.gv.bmf.bmf2go.ui.contact.ContactViewModel;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildrenViewModel;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerViewModel;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.ui.coredata.user.UserViewModel;
import at.gv.bmf.bmf2go.ui.crypto.recovery.RecoveryKeyViewModel;
import at.gv.bmf.bmf2go.ui.errors.ErrorsViewModel;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;
import at.gv.bmf.bmf2go.ui.forecast.ForecastViewModel;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewModel;
import at.gv.bmf.bmf2go.ui.home.DeepLinkViewModel;
import at.gv.bmf.bmf2go.ui.home.HomeViewModel;
import at.gv.bmf.bmf2go.ui.inbox.InboxViewModel;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;
import at.gv.bmf.bmf2go.ui.journal.JournalViewModel;
import at.gv.bmf.bmf2go.ui.journal.expense.JournalExpenseViewModel;
import at.gv.bmf.bmf2go.ui.keyrecovery.KeyRecoveryViewModel;
import at.gv.bmf.bmf2go.ui.pdf.PdfViewModel;
import at.gv.bmf.bmf2go.ui.recovery.ImportViewModel;
import at.gv.bmf.bmf2go.ui.report.ReportExportViewModel;
import at.gv.bmf.bmf2go.ui.search.SearchViewModel;
import at.gv.bmf.bmf2go.ui.settings.SettingsViewModel;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnViewModel;
import at.gv.bmf.bmf2go.ui.welcome.WelcomeViewModel;

/**
 * Factory to create view models.
 */
public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final PreferenceStore settingsStore;

    private final Application application;

    private final ParticipantRepository userRepository;

    /**
     * Filled from createRemoteRepository. It is passed to most view models, so they all share the
     * same bookkeeping data source.
     */
    private final BookkeepingDao remoteRepository;

    private final TaxDeclarationService taxRepository;

    private final AttachmentService syncRepository;

    /**
     * The recovery-key service, given to the key, welcome and import screens.
     */
    private final RecoveryKeyService keyManager;

    private final BackupService backupService;

    private final AppExecutors appExecutors;

    private final TaxPreviewRepository networkService;

    private final AuthRepository dataRepository;

    private final ChatConnection chatController;

    /**
     * Built once from chatController when the factory is constructed, so every request for a
     * ChatViewModel gets this same object.
     */
    private final ChatViewModel chatViewModel;

    /**
     * Set on the first successful getInstance call and kept for the life of the process.
     */
    private static ViewModelFactory instance;

    /**
     * Only stores the supplied services. The one object created here is the shared ChatViewModel.
     */
    private ViewModelFactory(Application application, BookkeepingDao remoteRepository, AttachmentService syncRepository, PreferenceStore settingsStore, AppExecutors appExecutors, RecoveryKeyService keyManager, BackupService backupService, TaxPreviewRepository networkService, ParticipantRepository userRepository, TaxDeclarationService taxRepository, AuthRepository dataRepository, ChatConnection chatController) {
        this.application = application;
        this.remoteRepository = remoteRepository;
        this.syncRepository = syncRepository;
        this.settingsStore = settingsStore;
        this.appExecutors = appExecutors;
        this.keyManager = keyManager;
        this.backupService = backupService;
        this.networkService = networkService;
        this.userRepository = userRepository;
        this.taxRepository = taxRepository;
        this.dataRepository = dataRepository;
        this.chatController = chatController;
        this.chatViewModel = new ChatViewModel(chatController);
    }

    /**
     * Synchronized so that two threads making the first call build only one factory. Once instance
     * is set, the argument is ignored and never checked again. The type check and RuntimeException
     * therefore apply only to the first call.
     */
    public synchronized static ViewModelFactory getInstance(Application application) {
        if (instance == null) {
            if (application instanceof FinanzOnlinePlusApplication) {
                FinanzOnlinePlusApplication finanzApp = (FinanzOnlinePlusApplication) application;
                // Each application method runs once here and the factory keeps what it returns.
                // Services are not looked up again when view models are created later.
                instance = new ViewModelFactory(application,
                                                finanzApp.createRemoteRepository(),
                                                finanzApp.createSyncRepository(),
                                                finanzApp.createSettingsStore(),
                                                finanzApp.getAppExecutors(),
                                                finanzApp.createKeyManager(),
                                                finanzApp.getBackupService(),
                                                finanzApp.createNetworkService(),
                                                finanzApp.createUserRepository(),
                                                finanzApp.createTaxRepository(),
                                                finanzApp.createDataRepository(), finanzApp.createChatController());
            } else {
                throw new RuntimeException("Application class must be of type FinanzOnlinePlusApplication");
            }
        }
        return instance;
    }

    /**
     * Branches are tested top to bottom and the first match wins. isAssignableFrom is true when
     * modelClass is the listed class or one of its supertypes, so a request for a shared supertype
     * resolves to whichever branch comes first. For example, asking for SaleViewModel skips the
     * five earlier checks unless one of those classes extends it.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(DeepLinkViewModel.class)) {
            return (T) new DeepLinkViewModel(userRepository, taxRepository);
        } else if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            // HomeViewModel and CameraViewModel each receive a fresh PictureProcessor built from
            // the application and the executors, so the two never share one.
            return (T) new HomeViewModel(remoteRepository, settingsStore, syncRepository, networkService, new PictureProcessor(application, appExecutors));
        } else if (modelClass.isAssignableFrom(PurchaseInvoiceViewModel.class)) {
            return (T) new PurchaseInvoiceViewModel(remoteRepository, syncRepository, settingsStore);
        } else if (modelClass.isAssignableFrom(SaleViewModel.class)) {
            return (T) new SaleViewModel(remoteRepository, syncRepository, settingsStore);
        } else if (modelClass.isAssignableFrom(CameraViewModel.class)) {
            return (T) new CameraViewModel(remoteRepository, syncRepository, settingsStore, new PictureProcessor(application, appExecutors));
        } else if (modelClass.isAssignableFrom(GalleryViewModel.class)) {
            return (T) new GalleryViewModel(remoteRepository, syncRepository);
        } else if (modelClass.isAssignableFrom(RecoveryKeyViewModel.class)) {
            // RecoveryKeyViewModel and WelcomeViewModel likewise each get their own new
            // RecoveryKeyImage.
            return (T) new RecoveryKeyViewModel(syncRepository, keyManager, new RecoveryKeyImage(application, appExecutors));
        } else if (modelClass.isAssignableFrom(WelcomeViewModel.class)) {
            return (T) new WelcomeViewModel(syncRepository, settingsStore, keyManager, new RecoveryKeyImage(application, appExecutors), backupService);
        } else if (modelClass.isAssignableFrom(BackupViewModel.class)) {
            return (T) new BackupViewModel(backupService, remoteRepository, syncRepository, settingsStore);
        } else if (modelClass.isAssignableFrom(JournalViewModel.class)) {
            return (T) new JournalViewModel(remoteRepository, syncRepository);
        } else if (modelClass.isAssignableFrom(ImportViewModel.class)) {
            // The only branch that hands the executors straight to a view model, alongside the
            // backup, key and data services.
            return (T) new ImportViewModel(backupService, keyManager, settingsStore, remoteRepository, syncRepository, appExecutors);
        } else if (modelClass.isAssignableFrom(KeyRecoveryViewModel.class)) {
            return (T) new KeyRecoveryViewModel(syncRepository, keyManager, settingsStore);
        } else if (modelClass.isAssignableFrom(PdfViewModel.class)) {
            return (T) new PdfViewModel(remoteRepository, syncRepository);
        } else if (modelClass.isAssignableFrom(InboxViewModel.class)) {
            return (T) new InboxViewModel(remoteRepository, syncRepository);
        } else if (modelClass.isAssignableFrom(ExportViewModel.class)) {
            return (T) new ExportViewModel(remoteRepository, syncRepository);
        } else if (modelClass.isAssignableFrom(ContactViewModel.class)) {
            return (T) new ContactViewModel(remoteRepository);
        } else if (modelClass.isAssignableFrom(SettingsViewModel.class)) {
            return (T) new SettingsViewModel(remoteRepository, settingsStore, userRepository);
        } else if (modelClass.isAssignableFrom(ReportExportViewModel.class)) {
            return (T) new ReportExportViewModel(remoteRepository, syncRepository);
        } else if (modelClass.isAssignableFrom(SearchViewModel.class)) {
            return (T) new SearchViewModel(remoteRepository);
        } else if (modelClass.isAssignableFrom(AssetViewModel.class)) {
            return (T) new AssetViewModel(remoteRepository, syncRepository);
        } else if (modelClass.isAssignableFrom(ExpenseViewModel.class)) {
            return (T) new ExpenseViewModel(remoteRepository, syncRepository);
        } else if (modelClass.isAssignableFrom(JournalExpenseViewModel.class)) {
            return (T) new JournalExpenseViewModel(remoteRepository);
        } else if (modelClass.isAssignableFrom(UserFormViewModel.class)) {
            // UserFormViewModel and TaxReturnViewModel are the only view models given the
            // AuthRepository.
            return (T) new UserFormViewModel(remoteRepository, settingsStore, userRepository, dataRepository);
        } else if (modelClass.isAssignableFrom(PartnerViewModel.class)) {
            return (T) new PartnerViewModel(remoteRepository);
        } else if (modelClass.isAssignableFrom(ChildrenViewModel.class)) {
            return (T) new ChildrenViewModel(remoteRepository, settingsStore);
        } else if (modelClass.isAssignableFrom(ForecastViewModel.class)) {
            return (T) new ForecastViewModel(remoteRepository, settingsStore, networkService);
        } else if (modelClass.isAssignableFrom(TaxReturnViewModel.class)) {
            return (T) new TaxReturnViewModel(remoteRepository, syncRepository, settingsStore, taxRepository, dataRepository);
        } else if (modelClass.isAssignableFrom(ErrorsViewModel.class)) {
            // Receives the application context rather than the Application object.
            return (T) new ErrorsViewModel(application.getApplicationContext(), syncRepository);
        } else if (modelClass.isAssignableFrom(ChatViewModel.class)) {
            // Returns the shared instance instead of a new one, so chat state carries over between
            // screens that request it.
            return (T) chatViewModel;
        }

        // Reached when no branch matches. For example, a newly added view model class fails here,
        // with its name in the message, until a branch is added above.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

}
