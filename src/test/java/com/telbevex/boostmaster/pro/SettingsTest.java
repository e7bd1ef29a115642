package com.telbevex.boostmaster.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.ui.fragment.third.LanguageFragment;
import com.telbevex.boostmaster.pro.ui.fragment.third.SettingFragment;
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
    public void openSettings() {
        main = (MainActivity) AppLauncher.launch(RuntimeEnvironment.getApplication());
        ((android.view.ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        AppLauncher.idle(100);
        main.findViewById(R.id.tv_third_setting).performClick();
        AppLauncher.idle(500);
        assertNotNull(main.findFragment(SettingFragment.class));
    }

    @Test
    public void pickedLanguageIsStoredShownAndRestartsTheScreen() {
        SettingFragment settings = main.findFragment(SettingFragment.class);
        settings.getView().findViewById(R.id.ll_setting_language).performClick();
        AppLauncher.idle(500);
        LanguageFragment language = main.findFragment(LanguageFragment.class);
        RecyclerView list = language.getView().findViewById(R.id.recy_language);
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.getChildAt(1).performClick();
        AppLauncher.idle(500);
        assertEquals(1, PrefsUtils.getInt3(main, "language_type", 0));
        TextView shown = settings.getView().findViewById(R.id.tv_language_select);
        assertEquals(main.getResources().getStringArray(R.array.array_language)[1], shown.getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
