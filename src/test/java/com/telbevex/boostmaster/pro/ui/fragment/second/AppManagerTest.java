package com.telbevex.boostmaster.pro.ui.fragment.second;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.AppLauncher;
import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private MainActivity main;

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
        row("com.app.small", 10, 9);
        row("com.app.large", 300, 1);
        row("com.app.medium", 50, 5);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        AppLauncher.idle(100);
        main.findViewById(R.id.ll_second_appmanager).performClick();
        AppLauncher.idle(1000);
    }

    private String names(RecyclerView list) {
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
        assertEquals("large medium small", names(list));
        main.findViewById(R.id.ll_sort_btn).performClick();
        AppLauncher.idle(100);
        assertEquals("small medium large", names(list));

        list.getChildAt(2).findViewById(R.id.cb_app).performClick();
        main.findViewById(R.id.tv_uninstallapp).performClick();
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.app.large", uninstall.getDataString());
        assertEquals(page, list.getRootView());
    }
}
