/*
 * Robolectric tests of the settings reached from the third tab. Before each test, the app is
 * launched and the third bottom-bar item is tapped. openSettings then opens SettingFragment from
 * that tab. The tests check that the temperature unit, the two checkbox settings and the chosen
 * language are written to PrefsUtils preferences and shown in the settings view. They also check
 * the intents that About's privacy link and the feedback entry start. A language choice also
 * starts MainActivity again.
 */
package com.telbevex.boostmaster.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.view.View;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.ui.activity.browser.PrivateBrowserActivity;
import com.telbevex.boostmaster.pro.ui.fragment.third.AboutFragment;
import com.telbevex.boostmaster.pro.ui.fragment.third.LanguageFragment;
import com.telbevex.boostmaster.pro.ui.fragment.third.SettingFragment;
import com.telbevex.boostmaster.pro.ui.fragment.third.TemperatureFragment;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;

    @Before
    public void openThirdTab() {
        main = (MainActivity) AppLauncher.launch(RuntimeEnvironment.getApplication());
        ((android.view.ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        AppLauncher.idle(100);
    }

    private SettingFragment openSettings() {
        main.findViewById(R.id.tv_third_setting).performClick();
        // The 500 ms idle lets the fragment transaction and its drawing run before the fragment is
        // looked up.
        AppLauncher.idle(500);
        return main.findFragment(SettingFragment.class);
    }

    @Test
    public void temperatureUnitIsStoredAndShownInSettings() {
        SettingFragment settings = openSettings();
        // The temperature row opens TemperatureFragment. rb_huashi selects the other unit, and
        // tv_sure confirms it.
        settings.getView().findViewById(R.id.ll_setting_temperature).performClick();
        AppLauncher.idle(500);
        TemperatureFragment temperature = main.findFragment(TemperatureFragment.class);
        temperature.getView().findViewById(R.id.rb_huashi).performClick();
        temperature.getView().findViewById(R.id.tv_sure).performClick();
        AppLauncher.idle(500);
        // The default "C" differs from the expected value, so a missing write fails the test. The
        // settings label must change to setting_tempera_unit_select_h in the same pass.
        assertEquals("F", PrefsUtils.getString(main, "temperature_type", "C"));
        TextView shown = settings.getView().findViewById(R.id.tv_temperature_select);
        assertEquals(main.getString(R.string.setting_tempera_unit_select_h), shown.getText().toString());
    }

    @Test
    public void switchesStoreTheInstallAndUninstallScreenSettings() {
        SettingFragment settings = openSettings();
        // Each click flips one checkbox. Each assert passes the opposite of the box's state as the
        // default, so a key that was never written can never match by default. For example, a
        // checked box with no stored value reads back false.
        settings.getView().findViewById(R.id.set_apk_clean_checkbox).performClick();
        settings.getView().findViewById(R.id.set_uninstall_checkbox).performClick();
        assertEquals(((CheckBox) settings.getView().findViewById(R.id.set_apk_clean_checkbox)).isChecked(),
                PrefsUtils.getBoolean(main, "share_apk_clean", !((CheckBox) settings.getView().findViewById(R.id.set_apk_clean_checkbox)).isChecked()));
        assertEquals(((CheckBox) settings.getView().findViewById(R.id.set_uninstall_checkbox)).isChecked(),
                PrefsUtils.getBoolean(main, "share_uninstall_b", !((CheckBox) settings.getView().findViewById(R.id.set_uninstall_checkbox)).isChecked()));
    }

    @Test
    public void aboutOpensThePrivacyPolicyInTheAppsBrowser() {
        // Robolectric records activity starts instead of running them. getNextStartedActivity
        // takes the intent the privacy link produced, which must target the app's own browser
        // activity with the policy page as its data.
        main.findViewById(R.id.tv_third_about).performClick();
        AppLauncher.idle(500);
        main.findFragment(AboutFragment.class).getView().findViewById(R.id.tv_privacy_policy).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivateBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://app.example/privacypolicy.html", opened.getDataString());
    }

    @Test
    public void feedbackOpensAnEmailToSupport() {
        main.findViewById(R.id.tv_third_feedback).performClick();
        // The feedback tap starts a chooser, and the email intent it offers is carried in
        // EXTRA_INTENT. The email intent is a SENDTO with a mailto address.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@support.example", email.getDataString());
    }

    @Test
    public void pickedLanguageIsStoredShownAndRestartsTheScreen() {
        SettingFragment settings = openSettings();
        settings.getView().findViewById(R.id.ll_setting_language).performClick();
        AppLauncher.idle(500);
        LanguageFragment language = main.findFragment(LanguageFragment.class);
        RecyclerView list = language.getView().findViewById(R.id.recy_language);
        // RecyclerView creates its rows only during layout, so the list is measured and laid out
        // by hand. Without this step, getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        // Before any choice, only row 0, the stored default index, shows its check mark.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cb_language).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.cb_language).getVisibility());
        // Tapping row 1 must store index 1, show array_language[1] in settings and start
        // MainActivity again.
        list.getChildAt(1).performClick();
        AppLauncher.idle(500);
        assertEquals(1, PrefsUtils.getInt(main, "language_type", 0));
        TextView shown = settings.getView().findViewById(R.id.tv_language_select);
        assertEquals(main.getResources().getStringArray(R.array.array_language)[1], shown.getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
