/*
 * Runs the daily Google Drive backup as a system job with the fixed id 1, which the static helpers
 * use to schedule, find and cancel it. When the system starts the job, onStartJob skips it if a
 * backup is already running or not needed, tries a silent sign-in when no account is signed in,
 * and then asks the backup service to upload. The outcome arrives through listeners that show a
 * result notification and call jobFinished, asking for a reschedule on failure. Both notifications
 * share one channel and one notification id, so a newer one replaces an older one.
 */
package at.gv.bmf.bmf2go.backup.gdrive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.ui.backup.BackupActivity;

import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * Periodic job that runs the Google Drive backup.
 */

public class BackupJob extends JobService {

    private static final String TAG = BackupJob.class.getSimpleName();

    /**
     * Set in onCreate from the application object; onStartJob and onStopJob rely on it being set.
     */
    protected BackupService backupService;

    /** Cancels the scheduled backup job. */
    public static void cancelJob(Context ctx) {
        JobScheduler scheduler = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            Timber.tag(TAG).d("job cancelled");
            // Uses the same id 1 that scheduleJob registers, so only this backup job is cancelled.
            scheduler.cancel(1);
        }
    }

    /**
     * Scans this app's pending jobs for id 1; returns false when the scheduler service is
     * unavailable.
     */
    public static boolean isScheduled(Context context) {

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if (scheduler != null) {
            List<JobInfo> pendingJobs = scheduler.getAllPendingJobs();

            for (JobInfo job:pendingJobs) {
                if (job.getId() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A successful upload needs no retry, so the job is ended with reschedule false before the
     * success notice is shown.
     */
    private void handleSuccess(JobParameters job, Void result) {
        finish(job, false);
        showResultNotification(true);
    }

    /**
     * A failed upload shows the failure notice and ends the job with reschedule true, so the
     * system retries it under its back-off policy.
     */
    private void handleFailure(JobParameters job, Exception e) {
        showResultNotification(false);
        finish(job, true);
    }

    /**
     * Registers the periodic job under id 1; scheduling again with the same id replaces the
     * earlier job, so calling this with a new wifiOnly value changes the network rule.
     */
    public static void scheduleJob(Context ctx, boolean wifiOnly) {
        JobScheduler mJobScheduler = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if (mJobScheduler != null) {
            // Wi-Fi only maps to an unmetered network requirement; otherwise any connected network
            // is enough.
            int networkType = (wifiOnly) ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY;

            ComponentName mServiceComponent = new ComponentName(ctx.getPackageName(), BackupJob.class.getName());
            // setPersisted keeps the job across reboots, and 24*60*60*1000 gives 86,400,000 ms,
            // one day.
            JobInfo job = new JobInfo.Builder(1, mServiceComponent)
                    .setPersisted(true)
                    .setRequiredNetworkType(networkType)
                    .setPeriodic(24*60*60*1000) // once a day
                    .build();

            int result = mJobScheduler.schedule(job);
            if (result == JobScheduler.RESULT_SUCCESS) {
                Timber.i("job scheduled successfully");
            } else {
                Timber.i("job scheduling failed");
            }
        }
    }

    /**
     * The listeners capture these job parameters, so the callback can finish the right job after
     * onStartJob has already returned.
     */
    private void runBackup(JobParameters jobParameters) {
        // execute backup
        backupService.uploadBackup(result -> handleSuccess(jobParameters, result),
                exception -> handleFailure(jobParameters, exception));

        // finish job if the backup service has not started

        if (!backupService.isReady()) {
            // If the service is not ready right after the upload call, the job is ended at once
            // with a failure notice and a reschedule request.
            showResultNotification(false);
            finish(jobParameters, true);
        }
    }

    public void finish(JobParameters job, boolean reschedule) {
        jobFinished(job, reschedule);
    }

    /**
     * Displays a notification with the result of the backup.
     */
    public void showResultNotification(boolean success) {

        // Notifications require a valid notification channel
        NotificationManager nm;
        // Channels exist only from Android O on; creating the same channel id again does not make
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (nm != null) {
                // create channel
                String channelName = getString(R.string.backup_channel_name);
                String description = getString(R.string.backup_channel_desc);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel("backupNotificationChannel", channelName, importance);
                mChannel.setDescription(description);
                nm.createNotificationChannel(mChannel);
            }
        }

        String title;
        String text;
        if (success) {
            title = getString(R.string.backup_notify_success_title);
            text = getString(R.string.backup_notify_success_text);
        } else {
            title = getString(R.string.backup_notify_failed_title);
            text = getString(R.string.backup_notify_failed_text);
        }

        Notification notification = new NotificationCompat.Builder(this, "backupNotificationChannel")
                .setSmallIcon(R.drawable.ic_info_black_24dp)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .build();

        // Id 1 is shared with the sign-in notification, so each new notice replaces the previous
        // one.
        NotificationManagerCompat.from(this).notify(1, notification);
    }

    public void showSignInNotification() {
        Intent fileIntent = new Intent(this, BackupActivity.class);

        // Tapping the notification opens the backup screen; FLAG_IMMUTABLE means the pending
        // intent cannot be changed when it is sent.
        PendingIntent pending = PendingIntent.getActivity(this, 4, fileIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager nm;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (nm != null) {
                // create channel
                String channelName = getString(R.string.backup_channel_name);
                String description = getString(R.string.backup_channel_desc);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel("backupNotificationChannel", channelName, importance);
                mChannel.setDescription(description);
                nm.createNotificationChannel(mChannel);
            }
        }

        String title = "Anmeldung erforderlich";
        String text = "Melde dich bei Google Drive an um das Backup auszuführen";

        Notification notification = new NotificationCompat.Builder(this, "backupNotificationChannel")
                .setSmallIcon(R.drawable.ic_info_black_24dp)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();

        NotificationManagerCompat.from(this).notify(1, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        backupService = ((FinanzOnlinePlusApplication)getApplication()).getBackupService();
    }

    /**
     * Returning false tells the system no work remains; returning true means work continues
     * asynchronously, and a finish call follows from the upload listeners, the not-ready branch or
     * the sign-in error callback.
     */
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {

        Timber.i("run backup job %s", new Date());

        if (backupService.isWorking()) {
            Timber.i("backup in progress (working is true");
            return false;
        }

        if (!backupService.isBackupNecessary()) {
            Timber.i("no backup necessary");
            return false;
        }

        // Without an account the upload cannot run, so a silent sign-in is tried first; on success
        // the backup runs, on failure the user is asked to sign in and the job is rescheduled.
        if (!backupService.isSignedIn()) {
            Timber.d("not signed in, try silent sign in");
            backupService.trySilentSignIn(new GoogleDriveBackup.SignInCallback() {



                @Override
                public void onSuccess() {
                    runBackup(jobParameters);
                }

                @Override
                public void onError(Integer errorCode) {
                    // tell the user that she needs to sign in for the backup to work
                    showSignInNotification();
                    Timber.i("not signed in, silent sign in failed");
                    Timber.i("backup not executed, job rescheduled");
                    finish(jobParameters, true);
                }
            });
        } else {
            runBackup(jobParameters);
        }

        return true;
    }

    /**
     * The return value asks the system to reschedule after an early stop; it is true only while a
     * backup is still needed.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // reschedule the job if a backup is still necessary
        return backupService.isBackupNecessary();
    }


}
