/*
 * Exercises the installed-apps list of MainActivity's app manager under Robolectric, using three
 * saved AppManager records whose size order and launch-count order run opposite ways.
 * openAppManager saves the records, clicks the second bottom-bar child and then the app-manager
 * entry, and idles after each step. Both tests then click a sort tab, lay the list out and compare
 * the row names in display order. The first test also ticks a row, re-sorts and checks the
 * uninstall intent. The second feeds launch counts in through the shadow UsageStatsManager.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.AppLauncher;
import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private MainActivity main;

    /**
     * Saves one non-system app record. The name is the text after the last dot, so com.app.small
     * shows as small, which is the form names() compares.
     */
    private static void row(String pname, long size, int launches) {
        AppManager app = new AppManager();
        app.setPname(pname);
        app.setName(pname.substring(pname.lastIndexOf('.') + 1));
        app.setSystemApp(false);
        app.setAppSize(size);
        app.setLaunchCount(launches);
        app.save();
    }

    @Before
    public void openAppManager() {
        main = (MainActivity) AppLauncher.launch(RuntimeEnvironment.getApplication());
        // Sizes 10, 300, 50 and launches 9, 1, 5: largest first gives large medium small, while
        // most launched first gives small medium large.
        row("com.app.small", 10, 9);
        row("com.app.large", 300, 1);
        row("com.app.medium", 50, 5);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        AppLauncher.idle(100);
        main.findViewById(R.id.ll_second_appmanager).performClick();
        AppLauncher.idle(1000);
    }

    private String names(RecyclerView list) {
        // A fixed 320 by 800 layout makes the RecyclerView create its row views so getChildAt can
        // read them. Names are joined in child order with single spaces, and an empty list gives
        // an empty string.
        list.measure(0, 0);
        list.layout(0, 0, 320, 800);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void appsSortBySizeReverseAndTheTickedOnesAreUninstalled() {
        View page = main.findViewById(R.id.rcv_installapp).getRootView();
        RecyclerView list = main.findViewById(R.id.rcv_installapp);
        main.findViewById(R.id.ll_install_app_size).performClick();
        AppLauncher.idle(100);
        // The size tab sorts largest first: 300, 50, 10.
        assertEquals("large medium small", names(list));
        main.findViewById(R.id.ll_sort_btn).performClick();
        AppLauncher.idle(100);
        // The sort button reverses the current order.
        assertEquals("small medium large", names(list));

        // In ascending order index 2 holds large, so this ticks large.
        list.getChildAt(2).findViewById(R.id.cb_app).performClick();
        // rows reused for other apps show each app's own tick
        main.findViewById(R.id.ll_sort_btn).performClick();
        AppLauncher.idle(100);
        assertEquals("large medium small", names(list));
        // After reversing, large is at index 0 and must still be ticked, while small, now at index
        // 2, must be unticked.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_app)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.cb_app)).isChecked());
        main.findViewById(R.id.tv_uninstallapp).performClick();
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // Only the ticked app, large, appears in the uninstall intent.
        assertEquals("package:com.app.large", uninstall.getDataString());
        // After the uninstall click the list is still under the same root view.
        assertEquals(page, list.getRootView());
    }

    /**
     * Registers usage stats spanning the last minute for one package. The launch count is written
     * into UsageStats' private mLaunchCount field by reflection, and the stats are added under
     * INTERVAL_BEST.
     */
    private static void launched(String pname, int times) throws ReflectiveOperationException {
        long now = System.currentTimeMillis();
        UsageStats stats = UsageStatsBuilder.newBuilder().setPackageName(pname)
                .setFirstTimeStamp(now - 60000).setLastTimeStamp(now).build();
        Field count = UsageStats.class.getDeclaredField("mLaunchCount");
        count.setAccessible(true);
        count.setInt(stats, times);
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats);
    }

    @Test
    public void launchesTabLoadsTheCountsFromUsageAndSortsByThem() throws Exception {
        // Zeroing the saved counts (9, 1, 5) means the order checked below can only come from the
        // usage stats.
        for (String pname : new String[]{"com.app.small", "com.app.large", "com.app.medium"}) {
            AppManager app = AppManager.find(AppManager.class, "pname=?", pname).get(0);
            app.setLaunchCount(0);
            app.save();
        }
        // Leaves the app manager, so the entry click below opens it again after the stats and
        // preference are set.
        main.onBackPressed();
        AppLauncher.idle(500);
        launched("com.app.large", 7);
        launched("com.app.medium", 3);
        PrefsUtils.setBoolean(main, "applock_usagestate", true);
        main.findViewById(R.id.ll_second_appmanager).performClick();
        AppLauncher.idle(1000);
        RecyclerView list = main.findViewById(R.id.rcv_installapp);
        main.findViewById(R.id.ll_install_app_times).performClick();
        AppLauncher.idle(1000);
        // Large has 7 launches, medium 3 and small no stats, so most launches first gives this
        // order, the reverse of the saved counts set in openAppManager.
        assertEquals("large medium small", names(list));
        assertEquals(main.getString(R.string.launch_time_des, "7"),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_appTimes)).getText().toString());
    }
}
