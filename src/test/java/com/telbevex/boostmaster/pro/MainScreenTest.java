/*
 * Robolectric tests of the main screen that the launcher hands over to. Before each test,
 * AppLauncher follows the start-up chain to MainActivity, and the test keeps its MainFragment,
 * whose child fragments are the three tabs. The tests check which tab is shown, bottom-bar taps,
 * back handling with its confirmation toast, routing by the "from" extra across a recreate, and a
 * feature screen opened over the main one and closed with back.
 */
package com.telbevex.boostmaster.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.telbevex.boostmaster.pro.ui.fragment.MainFragment;
import com.telbevex.boostmaster.pro.ui.fragment.first.BoostCleanFragment;
import com.telbevex.boostmaster.pro.ui.fragment.first.FirstTabFragment;
import com.telbevex.boostmaster.pro.ui.fragment.second.SecondTabFragment;
import com.telbevex.boostmaster.pro.ui.fragment.third.ThirdTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;
    private MainFragment mainFragment;

    @Before
    public void launch() {
        main = (MainActivity) AppLauncher.launch(RuntimeEnvironment.getApplication());
        // Tab visibility is read from this fragment's children, so it must be taken from the
        // launched activity.
        mainFragment = main.findFragment(MainFragment.class);
    }

    @Test
    public void launcherReachesMainScreenWithItsThreeTabs() {
        // After launch, only the first tab is visible.
        assertFalse(mainFragment.findChildFragment(FirstTabFragment.class).isHidden());
        assertTrue(mainFragment.findChildFragment(SecondTabFragment.class).isHidden());
        assertTrue(mainFragment.findChildFragment(ThirdTabFragment.class).isHidden());
    }

    @Test
    public void bottomBarTapShowsThatTab() {
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        // Bar children are addressed by position: 1 is the second tab and 2 is the third. Each
        // idle of 100 ms lets the fragment transaction run before its result is checked.
        bar.getChildAt(1).performClick();
        AppLauncher.idle(100);
        assertFalse(mainFragment.findChildFragment(SecondTabFragment.class).isHidden());
        assertTrue(mainFragment.findChildFragment(FirstTabFragment.class).isHidden());
        bar.getChildAt(2).performClick();
        AppLauncher.idle(100);
        assertFalse(mainFragment.findChildFragment(ThirdTabFragment.class).isHidden());
        assertTrue(mainFragment.findChildFragment(SecondTabFragment.class).isHidden());
    }

    @Test
    public void backAsksOnceBeforeLeaving() {
        // The first back press only shows the press_again_exit toast and leaves the activity
        // running. The second one finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fromExtraOpensItsFeature() {
        Intent intent = new Intent(main, MainActivity.class).putExtra("from", 17);
        // AppLauncher.start builds a new activity with this intent and saves its controller, which
        // the recreate step below relies on.
        MainActivity routed = (MainActivity) AppLauncher.start(intent);
        AppLauncher.idle(100);
        assertNotNull(routed.findFragment(BoostCleanFragment.class));

        // recreated, e.g. on rotation, the screen keeps the one feature it opened
        AppLauncher.controller.recreate();
        AppLauncher.idle(100);
        int opened = 0;
        // Recreate builds a new activity instance, so fragments are read through controller.get()
        // and not from routed. A count of exactly 1 means a second BoostCleanFragment added on
        // restore would fail the test.
        for (Fragment screen : ((MainActivity) AppLauncher.controller.get()).getSupportFragmentManager().getFragments()) {
            opened += screen instanceof BoostCleanFragment ? 1 : 0;
        }
        assertEquals(1, opened);
    }

    @Test
    public void featureStartsOverTheMainScreenAndBackReturns() {
        // The button opens BoostCleanFragment and hides MainFragment. Back removes the feature and
        // shows MainFragment again.
        main.findViewById(R.id.main_btn2).performClick();
        AppLauncher.idle(100);
        BoostCleanFragment boost = main.findFragment(BoostCleanFragment.class);
        assertNotNull(boost);
        assertTrue(mainFragment.isHidden());
        main.onBackPressed();
        AppLauncher.idle(100);
        assertNull(main.findFragment(BoostCleanFragment.class));
        assertFalse(mainFragment.isHidden());
    }
}
