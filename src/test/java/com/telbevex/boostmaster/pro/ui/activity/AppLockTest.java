/*
 * Robolectric tests for app locking: a locked app coming to the front opens the lock screen,
 * ticking an app in the lock list locks it, the right pattern unlocks, wrong patterns are counted
 * up to an intruder photo, and that photo can be deleted. Every test starts from
 * AppLauncher.freshProcess, a stored gesture password and one saved lock record for LOCKED. The
 * monitor singleton is stopped after every test. Lock-screen tests build ApplockActivity through
 * lockScreenFor, draw on it with ApplockPatternTest.draw, then read the records back through
 * AppLockManager and MediaInfo queries.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.AppLauncher;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.AppLockManager;
import com.telbevex.boostmaster.pro.hardware.AppLockMonitor;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.model.ApplockInfo;
import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * Package locked in every test by lockAnApp; the foreground test and lockScreenFor use it as
     * the top app name.
     */
    private static final String LOCKED = "com.chat.app";
    private Application app;

    @Before
    public void lockAnApp() {
        AppLauncher.freshProcess();
        app = RuntimeEnvironment.getApplication();
        // This is the value the pattern test stores after drawing cells (0,0),(0,1),(0,2),(1,2),
        // so drawing those cells here counts as the right pattern.
        PrefsUtils.setString(app, "applock_pwd_gesture", "0125");
        ApplockInfo info = new ApplockInfo();
        info.setPackagename(LOCKED);
        info.save();
    }

    @After
    public void stopMonitor() {
        // Stops the monitor that getInstance returns for this application after every test,
        // whichever test started it.
        AppLockMonitor.getInstance(app).stop();
    }

    /**
     * Starts ApplockActivity as the lock shown over pname, with the lock-state flag set, and runs
     * it through setup so its views exist when it is returned.
     */
    private ApplockActivity lockScreenFor(String pname) {
        Intent intent = new Intent(app, ApplockActivity.class)
                .putExtra("applock_lockstate", true).putExtra("applock_topname", pname);
        return Robolectric.buildActivity(ApplockActivity.class, intent).setup().get();
    }

    @Test
    public void lockedAppComingToTheFrontOpensTheLockScreenFromTheAppsStart() throws InterruptedException {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Registers a usage record for LOCKED that spans from time 0 to now, before the launch.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                .setPackageName(LOCKED).setFirstTimeStamp(0).setLastTimeStamp(System.currentTimeMillis()).build());
        AppLauncher.launch(app);
        // Drains every activity the launch started, so the later getNextStartedActivity can only
        // return one started after the foreground event.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the launch's own screens
        }
        // Reports that LOCKED moved to the foreground one second ago.
        shadowOf(usage).addEvent(LOCKED, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);

        Intent opened = null;
        // Polls for up to 100 rounds, each sleeping 20 ms of real time and idling the looper for
        // 20 ms, so it waits about two seconds before opened stays null and the assertion fails.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(20);
            AppLauncher.idle(20);
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(ApplockActivity.class.getName(), opened.getComponent().getClassName());
        // The monitor must pass the locked package as applock_topname, the same extra that
        // lockScreenFor sets.
        assertEquals(LOCKED, opened.getStringExtra("applock_topname"));
    }

    @Test
    public void tickingAnAppInTheListLocksIt() {
        AppManager notes = new AppManager();
        notes.setPname("com.user.notes");
        notes.setName("Notes");
        notes.save();
        AppLockListActivity list = Robolectric.buildActivity(AppLockListActivity.class).setup().get();
        AppLauncher.idle(1000);
        // The list first shows a view with tv_sure, and tv_close is clicked to get past it before
        // the rows are read.
        AppLauncher.assertOnScreen(list.findViewById(R.id.tv_sure));
        list.findViewById(R.id.tv_close).performClick();
        AppLauncher.idle(100);
        RecyclerView apps = list.findViewById(R.id.rcv_applocklist);
        // A RecyclerView creates no child rows until it is measured and laid out, so the list gets
        // a 320x800 box by hand; without this getChildCount is 0 and nothing is clicked.
        apps.measure(0, 0);
        apps.layout(0, 0, 320, 800);
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            // Rows are matched by their shown name rather than by position, and contentEquals
            // compares the CharSequence directly.
            if ("Notes".contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                row.findViewById(R.id.cb_app).performClick();
            }
        }
        // Reads the lock manager's stored packages rather than the checkbox state, so the click
        // must have been persisted.
        assertTrue(AppLockManager.getInstance(app).listLockedPackages().contains("com.user.notes"));
    }

    @Test
    public void rightPatternLetsTheAppThrough() {
        ApplockActivity activity = lockScreenFor(LOCKED);
        AppLauncher.idle(100);
        AppLauncher.assertOnScreen(activity.findViewById(R.id.pattern_lock_view));
        // Because lockAnApp stored a gesture password, only the pattern view is expected, not the
        // PIN view.
        assertFalse(activity.findViewById(R.id.pin_lock_view).isShown());
        // Draws the right pattern, and the activity finishing shows that the app was let through.
        ApplockPatternTest.draw(activity.findViewById(R.id.pattern_lock_view), 0, 0, 0, 1, 0, 2, 1, 2);
        assertTrue(activity.isFinishing());
        // The saved record still reports lock state true after the unlock.
        assertTrue(AppLockManager.getInstance(app).findByPackage(LOCKED).isLockState());
    }

    @Test
    public void wrongPatternsAreCountedUpToAnIntruderPhoto() {
        ApplockActivity activity = lockScreenFor(LOCKED);
        View pattern = activity.findViewById(R.id.pattern_lock_view);
        // Three wrong draws raise the record's error count to 3 and must not yet create any
        // MediaInfo of type 10.
        for (int i = 0; i < 3; i++) {
            ApplockPatternTest.draw(pattern, 2, 0, 2, 1, 2, 2, 1, 1);
        }
        assertEquals(3, AppLockManager.getInstance(app).findByPackage(LOCKED).getErrorCount());
        assertTrue(MediaInfo.find(MediaInfo.class, "type=?", "10").isEmpty());
        // The fourth wrong draw creates exactly one type 10 MediaInfo and resets the error count
        // to 0.
        ApplockPatternTest.draw(pattern, 2, 0, 2, 1, 2, 2, 1, 1);
        assertEquals(1, MediaInfo.find(MediaInfo.class, "type=?", "10").size());
        assertEquals(0, AppLockManager.getInstance(app).findByPackage(LOCKED).getErrorCount());
    }

    @Test
    public void intruderPhotoIsListedAndDeletedAfterTheLongPressQuestion() throws Exception {
        // Creates a 10-byte file and a type 10 MediaInfo row that points at it, the same kind of
        // row the wrong-pattern test sees created.
        File photo = new File(app.getFilesDir(), "Chat_com.chat.app_1.jpg");
        Files.write(photo.toPath(), new byte[10]);
        MediaInfo info = new MediaInfo();
        info.setType(10);
        info.setPath(photo.getAbsolutePath());
        info.setName(photo.getName());
        info.save();
        AppLockListActivity list = Robolectric.buildActivity(AppLockListActivity.class).setup().get();
        list.findViewById(R.id.tv_close).performClick();
        AppLauncher.idle(100);
        // The function entry is clicked only once it is visible after tv_close.
        AppLauncher.assertOnScreen(list.findViewById(R.id.ll_function_takephone));
        list.findViewById(R.id.ll_function_takephone).performClick();
        AppLauncher.idle(1000);
        RecyclerView photos = list.findViewById(R.id.rcv_phone);
        AppLauncher.assertOnScreen(photos);

        // A long press on the first photo row opens a delete question about that file.
        photos.getChildAt(0).performLongClick();
        AppLauncher.idle(100);
        View dialog = list.findViewById(R.id.ll_deletepicture_dialog);
        TextView question = dialog.findViewById(R.id.tv_dialog_content);
        AppLauncher.assertOnScreen(question);
        // The question is the dialog_content_delete string formatted with the file name, here
        // Chat_com.chat.app_1.jpg.
        assertEquals(list.getString(R.string.dialog_content_delete, photo.getName()), question.getText().toString());
        // Confirming deletes the type 10 row, which is checked straight after the click without
        // idling.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(MediaInfo.find(MediaInfo.class, "type=?", "10").isEmpty());
        AppLauncher.assertNothingThrown();
    }
}
