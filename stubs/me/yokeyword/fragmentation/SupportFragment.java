/*
 * Stand-in for the Fragmentation library's SupportFragment (not served by any registry here):
 * start() adds a fragment over this one in the same container and stack, results go back to the
 * fragment that asked for them when the started one is popped, child fragments can be loaded
 * together and shown one at a time, and onLazyInitView / onSupportVisible tell when the
 * fragment is first and each time shown.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {
    private static final String KEY_REQUEST_CODE = "fragmentation_request_code";
    private static final String KEY_REQUESTER = "fragmentation_requester";

    protected FragmentActivity _mActivity;
    private boolean lazyInitDone;
    private boolean supportVisible;
    private Bundle savedState;
    private int resultCode;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            _mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(isShownToUser());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed() && isShownToUser());
    }

    private boolean isShownToUser() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) {
                return false;
            }
        }
        return true;
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && !child.isHidden() && child.isResumed()) {
                    ((SupportFragment) child).dispatchVisible(visible);
                }
            }
        }
    }

    /** Called the first time the fragment is shown to the user. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Returns true when the fragment has taken the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void start(SupportFragment to) {
        FragmentAnimator animator = _mActivity instanceof SupportActivity
                ? ((SupportActivity) _mActivity).getFragmentAnimator() : new FragmentAnimator();
        String tag = to.getClass().getName();
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animator.enter, animator.exit, animator.popEnter, animator.popExit)
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void startForResult(SupportFragment to, int requestCode) {
        Bundle args = to.getArguments() != null ? to.getArguments() : new Bundle();
        args.putInt(KEY_REQUEST_CODE, requestCode);
        args.putString(KEY_REQUESTER, getTag());
        to.setArguments(args);
        start(to);
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    /** Stores the result that the requesting fragment gets when this one is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Pops the top of the stack and hands its result to the fragment that started it. */
    static void pop(FragmentManager manager) {
        SupportFragment top = SupportActivity.topFragment(manager);
        manager.popBackStackImmediate();
        Bundle args = top == null ? null : top.getArguments();
        if (args != null && args.containsKey(KEY_REQUESTER)) {
            Fragment requester = manager.findFragmentByTag(args.getString(KEY_REQUESTER));
            if (requester instanceof SupportFragment) {
                ((SupportFragment) requester).onFragmentResult(args.getInt(KEY_REQUEST_CODE),
                        top.resultCode, top.resultData);
            }
        }
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void showHideFragment(SupportFragment show, SupportFragment hide) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().show(show);
        if (hide != null && hide != show) {
            transaction.hide(hide);
        }
        transaction.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }
}
