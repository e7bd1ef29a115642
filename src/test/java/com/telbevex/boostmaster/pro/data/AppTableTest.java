/*
 * Robolectric tests of the app table, the lookups built on it and the ignore list. The setup waits
 * for the app's pool to go idle and then installs three packages in the shadow package manager.
 * One is a launchable user app, one is a launchable system app, and one is a user app with no
 * launcher entry. AppUtils.loadAppList fills the AppManager table on first use, and AppInfoManager
 * and later loads read by type. IgnoreListStore starts from Constants.DEFAULT_IGNORE_PACKAGES and
 * drops deleted names.
 */
package com.telbevex.boostmaster.pro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class AppTableTest {
    private Application app;

    @Before
    public void installApps() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // the app's own start-up scan runs on the pool; it must not see the apps installed here
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPool.getThreadPool();
        // getActiveCount counts running tasks only. The wait polls every 10 ms with no time limit.
        while (pool.getActiveCount() > 0) {
            Thread.sleep(10);
        }
        // Each package tests one filter: a user app, a system app by FLAG_SYSTEM, and a user app
        // without a launcher entry.
        install("com.user.notes", 0, true);
        install("com.android.dialer", ApplicationInfo.FLAG_SYSTEM, true);
        install("com.user.service", 0, false);
    }

    /**
     * Launchable packages get an activity named pname + ".Main" with a MAIN action and LAUNCHER
     * category filter, which is what a launcher query matches.
     */
    private void install(String pname, int flags, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pname;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pname;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(pname, pname + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Joins package names in list order with spaces and trims the trailing space. An empty list
     * gives an empty string.
     */
    private static String names(List<AppManager> apps) {
        StringBuilder names = new StringBuilder();
        for (AppManager app : apps) {
            names.append(app.getPname()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void firstLoadScansLaunchableAppsIntoTheTableAndLaterLoadsReadIt() {
        // Type 0 returns only the launchable user app. The table then holds 2 rows, one for each
        // launchable package, so the package without a launcher is never stored.
        assertEquals("com.user.notes", names(AppUtils.loadAppList(0, app, null)));
        assertEquals(2, AppManager.listAll(AppManager.class).size());

        AppInfoManager manager = AppInfoManager.getInstance(app);
        // Type 1 gives the system app and type 0 the user app, both from the manager and from a
        // second loadAppList call.
        assertEquals("com.android.dialer", names(manager.getAppList(1)));
        assertEquals("com.user.notes", names(manager.getAppList(0)));
        assertEquals("com.android.dialer", names(AppUtils.loadAppList(1, app, null)));
    }

    @Test
    public void lookupByPackageFindsAndDeletesTheRow() {
        // Called only so that the scan fills the table. Its result is not used.
        AppUtils.loadAppList(2, app, null);
        AppInfoManager manager = AppInfoManager.getInstance(app);
        assertTrue(manager.exists("com.user.notes"));
        // Deleting one package name removes only that row, and the dialer row stays.
        manager.deleteByPname("com.user.notes");
        assertFalse(manager.exists("com.user.notes"));
        assertTrue(manager.exists("com.android.dialer"));
    }

    @Test
    public void ignoreListStartsWithTheDefaultsAndDropsDeletedApps() {
        IgnoreListStore store = IgnoreListStore.getInstance(app);
        // The counts assume that "com.android.dialer" is one of the defaults, so deleting it
        // leaves exactly one fewer.
        assertEquals(Constants.DEFAULT_IGNORE_PACKAGES.length, store.getIgnoreList().size());
        store.delete("com.android.dialer");
        List<String> left = store.getIgnoreList();
        assertFalse(left.contains("com.android.dialer"));
        assertEquals(Constants.DEFAULT_IGNORE_PACKAGES.length - 1, left.size());
    }
}
