/*
 * Stand-in for the Fragmentation library's SupportActivity (not served by any registry here).
 * It loads root fragments, hands back presses to the top fragment and pops its stack.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import java.util.List;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitNowAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Back press: the top fragment (its children first) may take it, else the stack pops. */
    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        if (dispatchBackPressed(manager)) {
            return;
        }
        if (manager.getBackStackEntryCount() > 0) {
            SupportFragment.pop(manager);
        } else {
            finish();
        }
    }

    /** Creates the animator that start() transactions play. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    static boolean dispatchBackPressed(FragmentManager manager) {
        SupportFragment top = topFragment(manager);
        if (top == null) {
            return false;
        }
        return dispatchBackPressed(top.getChildFragmentManager()) || top.onBackPressedSupport();
    }

    static SupportFragment topFragment(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }
}
