/*
 * Sets up process-wide state when the app starts and acts as the place where services are
 * assembled. onCreate stores the resources and package name in static fields, runs two startup
 * initializers, creates the executors and installs a cookie handler. The create and get methods
 * build repositories, crypto, backup and preference services through each class's getInstance,
 * passing the results of sibling methods as their dependencies. ViewModelFactory calls these
 * methods to wire every screen. Because appExecutors is only assigned in onCreate, methods that
 * pass it along need onCreate to have run first.
 */
package at.gv.bmf.bmf2go;

import android.app.Application;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.backup.gdrive.DriveBackupService;
import at.gv.bmf.bmf2go.cipher.MasterKeyCryptoService;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.backup.export.ExportFileRepository;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.forecast.TaxPreviewClient;
import at.gv.bmf.bmf2go.forecast.TaxPreviewRepository;
import at.gv.bmf.bmf2go.domain.repository.ApiClient;
import at.gv.bmf.bmf2go.domain.repository.AuthRepository;
import at.gv.bmf.bmf2go.session.participant.ParticipantRepository;
import at.gv.bmf.bmf2go.domain.repository.sync.TaxDeclarationService;
import at.gv.bmf.bmf2go.preference.PreferenceStore;
import at.gv.bmf.bmf2go.storage.db.local.AppDatabase;
import at.gv.bmf.bmf2go.storage.db.local.DatabaseHolder;
import at.gv.bmf.bmf2go.storage.db.local.TaxDataRepository;
import at.gv.bmf.bmf2go.tools.network.ConnectivityLiveData;
import at.gv.bmf.bmf2go.ui.chat.socket.ChatConnection;
import at.gv.bmf.bmf2go.ui.chat.socket.ChatWebSocket;

import lib.bootstrap.core.BootstrapInitializer;
import lib.startup.core.init.StartupInitializer;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class FinanzOnlinePlusApplication extends Application {

    private AppExecutors appExecutors;


    /**
     * Static so that code without a Context can read them. Both stay null until onCreate runs.
     */
    private static Resources resources;
    private static String packageName;
    private BackupService backupService;


    public static String getAppPackageName() {
        return packageName;
    }

    public static Resources getAppResources() {
        return resources;
    }

    public AppExecutors getAppExecutors() {
        return appExecutors;
    }


    /**
     * The ApiClient comes from createSessionManager, which combines the application context with
     * the preference store.
     */
    public AuthRepository createDataRepository() {
        return AuthRepository.getInstance(createSessionManager());
    }

    private ApiClient createSessionManager() {
        return ApiClient.getInstance(getApplicationContext(), createSettingsStore());
    }


    /**
     * Built lazily on the first call and kept in the field, so later calls return the same object.
     * The first call also builds the key manager, bookkeeping data, export repository and
     * preference store it depends on.
     */
    public BackupService getBackupService() {
        if (backupService == null) {
            backupService = DriveBackupService.create(this, getAppExecutors(), createKeyManager(), createRemoteRepository(), createSyncRepository(), createSettingsStore());
        }
        return backupService;
    }

    private TaxPreviewClient createAuthStore() {
        return TaxPreviewClient.getInstance(getApplicationContext(), createSettingsStore());
    }


    public ChatConnection createChatController() {
        return ChatWebSocket.getInstance();
    }

    public RecoveryKeyService createKeyManager() {
        return MasterKeyCryptoService.getInstance(this);
    }

    public BookkeepingDao createRemoteRepository() {
        return TaxDataRepository.getInstance(getApplicationContext(), getLocalDatabase(), getAppExecutors(), createKeyManager());
    }

    /**
     * Reads the appExecutors field directly rather than through the getter; before onCreate this
     * passes null.
     */
    public DatabaseHolder getLocalDatabase() {
        return AppDatabase.getInstance(this, appExecutors);
    }

    public AttachmentService createSyncRepository() {
        return ExportFileRepository.getInstance(this, getAppExecutors(), createKeyManager());
    }

    /**
     * A new ConnectivityLiveData is constructed on every call; only the other dependencies come
     * through getInstance.
     */
    public TaxPreviewRepository createNetworkService() {
        return TaxPreviewRepository.getInstance(createAuthStore(), createRemoteRepository(), createSettingsStore(), new ConnectivityLiveData(this));
    }

    public ParticipantRepository createUserRepository() {
        return ParticipantRepository.getInstance(createSessionManager());
    }


    /**
     * Wraps the app's default SharedPreferences file.
     */
    public PreferenceStore createSettingsStore() {
        return PreferenceStore.getInstance(PreferenceManager.getDefaultSharedPreferences(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static fields are set before the two initializers run, so code they start can
        // already use getAppResources and getAppPackageName.
        resources = this.getResources();
        packageName = this.getApplicationContext().getPackageName();

        StartupInitializer.init(this);
        BootstrapInitializer.init(this);

        this.appExecutors = new AppExecutors();
        // A null store makes CookieManager use its default in-memory store. ACCEPT_ALL keeps
        // cookies from every host. setDefault installs this handler for the whole JVM, so
        // HttpURLConnection-based requests share these cookies.
        CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
    }

    public TaxDeclarationService createTaxRepository() {
        return TaxDeclarationService.getInstance(createSessionManager());
    }
}
