/*
 * Robolectric tests for the home screen's features: junk clean, CPU cooler, battery saver, boost,
 * the red dots that flag features, and the app-lock icon. Each test launches MainActivity through
 * AppLauncher.launch. open clicks a home button, idles for the given seconds so the feature's scan
 * can finish, and returns the fragment that is shown. Battery values come from a sticky
 * ACTION_BATTERY_CHANGED broadcast, and the preferences the fragments read are written with
 * PrefsUtils before the screens use them.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.AppLauncher;
import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.ui.activity.ApplockActivity;
import com.telbevex.boostmaster.pro.ui.activity.browser.PrivateBrowserActivity;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeFeaturesTest {
    private MainActivity main;

    @Before
    public void launch() {
        main = (MainActivity) AppLauncher.launch(RuntimeEnvironment.getApplication());
    }

    private <T extends BaseBackFragment> T open(int button, Class<T> page, int seconds) {
        main.findViewById(button).performClick();
        // seconds is converted to milliseconds for the idle; the waits here range from 1 to 40
        // seconds.
        AppLauncher.idle(seconds * 1000L);
        return main.findFragment(page);
    }

    private static String text(BaseBackFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private void batteryBroadcast(int level, int temperature) {
        main.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra("temperature", temperature));
        // Idling lets the registered receivers handle the sticky broadcast before any value is
        // read.
        AppLauncher.idle(100);
    }

    @Test
    public void junkCleanDeletesTheScannedFilesAndShowsTheCleanedSize() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        File apk = new File(root, "old.apk");
        File log = new File(root, "crash.log");
        // 100 + 50 bytes give the 150.0 total the scan must show and the 150.0B the clean must
        // report.
        Files.write(apk.toPath(), new byte[100]);
        Files.write(log.toPath(), new byte[50]);

        RubbishCleanFragment junk = open(R.id.main_btn1, RubbishCleanFragment.class, 25);
        assertEquals("150.0", text(junk, R.id.rubbish_total_num));
        View clean = junk.getView().findViewById(R.id.fragment_finish_btn);
        AppLauncher.assertOnScreen(junk.getView().findViewById(R.id.scan_finish_top_name), clean);
        clean.performClick();
        // Cleaning gets five seconds of idle before the files are checked as gone.
        AppLauncher.idle(5000);
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertEquals(main.getString(R.string.string_junk_cleaned, "150.0B"), text(junk, R.id.clean_finish_info));
        AppLauncher.assertOnScreen(junk.getView().findViewById(R.id.clean_finish_info));
    }

    @Test
    public void cpuCoolerShowsTheBatteryTemperatureInTheChosenUnit() {
        // Set before the broadcast so the cooler shows Fahrenheit: 423 is 42.3 °C, and 42.3 × 1.8
        // + 32 = 108.14.
        PrefsUtils.setString(main, "temperature_type", "F");
        batteryBroadcast(50, 423);
        CPUCoolerFragment cooler = open(R.id.main_btn4, CPUCoolerFragment.class, 20);
        assertEquals("108.14", text(cooler, R.id.scan_finish_top_name));
        assertEquals(main.getString(R.string.setting_tempera_unit_select_h), text(cooler, R.id.scan_finish_top_unit_up));
        AppLauncher.assertOnScreen(cooler.getView().findViewById(R.id.scan_finish_top_name),
                cooler.getView().findViewById(R.id.fragment_finish_btn));
        assertFalse(text(cooler, R.id.fragment_finish_btn).isEmpty());
    }

    @Test
    public void batterySaverEstimatesTimeLeftFromTheLevelAndFullChargeTime() {
        // Stores a full-charge time of ten hours; at level 45 the estimate is 45% of 10 h = 4.5 h,
        // shown as 4 hours and 30 minutes.
        PrefsUtils.setLong(main, "share_tot_ti", 10L * 60 * 60 * 1000);
        BatteryOptFragment saver = open(R.id.main_btn3, BatteryOptFragment.class, 1);
        // The broadcast is sent after the fragment opens, so the shown values must follow the new
        // level.
        batteryBroadcast(45, 300);
        assertEquals("4", text(saver, R.id.scan_finish_top_name));
        assertEquals("30", text(saver, R.id.scan_finish_minute));
        AppLauncher.idle(10000);
        AppLauncher.assertOnScreen(saver.getView().findViewById(R.id.scan_finish_top_name),
                saver.getView().findViewById(R.id.scan_finish_minute), saver.getView().findViewById(R.id.fragment_finish_btn));
    }

    @Test
    public void boostShowsTheFreedSizeAndAgainWithinFiveMinutesGoesStraightToTheResult() {
        BoostCleanFragment boost = open(R.id.main_btn2, BoostCleanFragment.class, 40);
        // The cleaned message must repeat the number and unit shown in the result, whatever size
        // was freed.
        String freed = text(boost, R.id.boost_total_num) + text(boost, R.id.boost_total_unit);
        assertEquals(main.getString(R.string.string_junk_cleaned, freed), text(boost, R.id.clean_finish_info));
        // A boost run writes share_l_c_b, the same key the red-dot test sets.
        assertTrue(PrefsUtils.getLong(main, "share_l_c_b") > 0);
        View browserEntry = boost.getView().findViewById(R.id.privt_browser_ftg_tab_sec_privt);
        AppLauncher.assertOnScreen(boost.getView().findViewById(R.id.clean_finish_info), browserEntry);
        browserEntry.performClick();
        assertEquals(PrivateBrowserActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onBackPressed();
        AppLauncher.idle(500);

        // Opening boost again only a second later must show the finish layout at once.
        boost = open(R.id.main_btn2, BoostCleanFragment.class, 1);
        assertEquals(View.VISIBLE, boost.getView().findViewById(R.id.fragment_clean_finish_layout).getVisibility());
    }

    @Test
    public void redDotsMarkAtMostTwoFeaturesUnusedForAnHour() {
        // On a fresh launch the memory and rubbish dots are shown and the CPU dot is not.
        AppLauncher.assertOnScreen(main.findViewById(R.id.ll_first_red_icon_memory));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_first_red_icon_rubbish).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_first_red_icon_cpu).getVisibility());

        // share_l_c_b is set to now and share_l_c_r to 30 minutes ago; after pause and resume, the
        // memory and rubbish dots hide while the CPU and battery dots show, so there are still at
        // most two.
        PrefsUtils.setLong(main, "share_l_c_b", System.currentTimeMillis());
        PrefsUtils.setLong(main, "share_l_c_r", System.currentTimeMillis() - 30 * 60 * 1000);
        AppLauncher.controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.ll_first_red_icon_memory).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_first_red_icon_rubbish).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_first_red_icon_cpu).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_first_red_icon_battery).getVisibility());
    }

    @Test
    public void appLockIconOpensTheLockScreen() {
        AppLauncher.assertOnScreen(main.findViewById(R.id.iv_applock));
        // The icon starts ApplockActivity directly; only the started intent's component is
        // checked, and no activity is built.
        main.findViewById(R.id.iv_applock).performClick();
        assertEquals(ApplockActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
