/*
 * Drives the backup screen under Robolectric. Turning the switch on and signing in must leave a
 * persisted, daily, periodic job with id 1 that runs on any network. Each interval picked on the
 * settings page is then probed through isBackupNecessary, with last-backup dates just past and
 * just short of it. Turning the switch off must cancel the job. The host starts once per class.
 * Each test gets a fresh app, a Google-type account and keys before the screen opens.
 */
package at.gv.bmf.bmf2go.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.FragmentBackupBinding;
import at.gv.bmf.bmf2go.fixture.a5.App;
import at.gv.bmf.bmf2go.fixture.a5.Books;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.ui.backup.BackupActivity;
import at.gv.bmf.bmf2go.ui.backup.BackupFragment;
import at.gv.bmf.bmf2go.ui.backup.BackupViewModel;

/**
 * The automatic backup's schedule: switching it on schedules the daily backup job, switching it
 * off cancels it, and the chosen interval decides when the last backup counts as outdated.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupScheduleTest {

    private FinanzOnlinePlusApplication app;

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void device() throws Exception {
        app = App.start();
        // A Google-type account is added to the shadow account manager, so the device has an
        // account when the test signs in.
        shadowOf(AccountManager.get(app)).addAccount(new Account("a5.schedule@gmail.com", "com.google"));
        new Books(app).createKeys();
    }

    @Test
    public void theSwitchSchedulesTheDailyJobAndTheIntervalDecidesWhenABackupIsDue() {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class,
                new Intent(app, BackupActivity.class)).setup().get();
        FragmentBackupBinding screen = DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentByTag(BackupFragment.TAG).getView());
        BackupViewModel viewModel = BackupActivity.obtainViewModel(activity);
        screen.switchView.performClick();
        App.signIn(activity);
        App.waitFor("the last backup's date (none yet)", () -> viewModel.getLastBackupDate().getValue());

        // job(1) returns null until the scheduler lists a job with id 1, so this waits for the
        // scheduling that follows the sign-in.
        JobInfo job = App.waitFor("the backup job", () -> job(1));
        assertTrue(job.isPeriodic());
        assertEquals(TimeUnit.DAYS.toMillis(1), job.getIntervalMillis());
        assertTrue(job.isPersisted());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());

        // the interval is chosen on the settings page of the backup screen
        screen.secondaryButton.performClick();
        App.tap(activity, app.getString(R.string.label_backup_interval_daily));
        BackupService service = app.getBackupService();
        assertEquals(BackupService.Interval.DAILY, service.getInterval());
        // Daily: 30 hours back is past one day, so a backup is due. 12 hours back is not.
        setLastBackup(hoursAgo(30));
        assertTrue("a day and more is outdated when daily", service.isBackupNecessary());
        setLastBackup(hoursAgo(12));
        assertFalse(service.isBackupNecessary());
        App.tap(activity, app.getString(R.string.label_backup_interval_weekly));
        // Weekly: 8 × 24 = 192 hours is past 7 days (168 hours), so a backup is due. 6 × 24 = 144
        // hours is not.
        setLastBackup(hoursAgo(8 * 24));
        assertTrue("eight days are outdated when weekly", service.isBackupNecessary());
        setLastBackup(hoursAgo(6 * 24));
        assertFalse(service.isBackupNecessary());
        App.tap(activity, app.getString(R.string.label_backup_interval_never));
        // Date(0), the epoch, is the oldest date there is. Even then the "never" interval must
        // report nothing due.
        setLastBackup(new Date(0));
        assertFalse("never is never due", service.isBackupNecessary());

        activity.onBackPressed();
        App.idle();
        screen = DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentByTag(BackupFragment.TAG).getView());
        // Back on the main page, the switch must still be on after the interval choices.
        assertTrue(screen.switchView.isChecked());
        screen.switchView.performClick();
        App.idle();
        // Once switched off, the scheduler no longer lists job 1.
        assertEquals("switched off, the job is cancelled", null, job(1));
        assertFalse(service.isBackupNecessary());
    }

    /**
     * Writes the last backup date straight into the settings store, without running a backup, so
     * isBackupNecessary can be probed at a chosen age.
     */
    private void setLastBackup(Date date) {
        app.createSettingsStore().setLastBackupDate(date);
    }

    /**
     * Now minus the given hours. For example, 30 gives the current time minus 108,000,000 ms.
     */
    private static Date hoursAgo(int hours) {
        return new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours));
    }

    /**
     * Scans the JobScheduler's pending jobs for the id and returns null when none matches. The
     * test uses that null both to wait for scheduling and to confirm cancellation.
     */
    private JobInfo job(int id) {
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        for (JobInfo job : jobs) {
            if (job.getId() == id) {
                return job;
            }
        }
        return null;
    }
}
