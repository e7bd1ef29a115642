/*
 * Base for the three main tab fragments, adding a native ad slot and an app lock shortcut. In
 * onCreate it creates an ad manager and gives it a handler on the main looper; the scene and load
 * request depend on which tab subclass this is. When the manager posts message 5000, the handler
 * calls onAdLoaded, which shows adLayout and puts the first loaded ad into adContainer. Subclasses
 * assign those two views, and the manager is released in onDestroy.
 */
package com.telbevex.boostmaster.pro.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.online.sdk.api.PANativeAd;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.ui.activity.ApplockActivity;
import com.telbevex.boostmaster.pro.ui.fragment.first.FirstTabFragment;
import com.telbevex.boostmaster.pro.ui.fragment.second.SecondTabFragment;
import com.telbevex.boostmaster.pro.ui.fragment.third.ThirdTabFragment;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseMainFragment extends SupportFragment {
    /**
     * Set by subclasses; checkShowAd does nothing while it is null.
     */
    public View adLayout;
    public LinearLayout adContainer;
    private NativeAdManager mAdManager;

    /**
     * Bound to the main looper so ad callbacks touch views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // ad loaded
                case 5000:
                    onAdLoaded();
                    break;
            }
        }
    };

    /**
     * A fragment that is none of the three tab types gets a manager but loads no ad. Exceptions
     * are logged and leave the fragment without an ad.
     */
    private void initAd() {
        try {
            mAdManager = new NativeAdManager(getContext());
            mAdManager.setHandler(mHandler);
            if (BaseMainFragment.this instanceof SecondTabFragment) {
                mAdManager.setScene(5);
                mAdManager.loadAd(5);
            } else if (BaseMainFragment.this instanceof ThirdTabFragment) {
                mAdManager.setScene(6);
                mAdManager.loadAd(6);
            } else if (BaseMainFragment.this instanceof FirstTabFragment) {
                mAdManager.setScene(22);
                mAdManager.loadAd(21);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }


    private void showAdNative(LinearLayout layout) {
        try {
            if (mAdManager != null && layout != null) {
                List<PANativeAd> nativeAds = mAdManager.getNativeAds();
                if (nativeAds == null || nativeAds.size() == 0)
                    return;

                // Only the first ad in the list is shown.
                PANativeAd nativeAd = nativeAds.get(0);
                if (nativeAd != null) {
                    // Removing first lets a repeat call re-add the same ad view to this layout
                    // instead of adding a child that already has this parent.
                    layout.removeView(nativeAd);
                    layout.addView(nativeAd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad only once the manager reports a loaded ad and adLayout has been set.
     */
    public void checkShowAd() {
        if (mAdManager.isNativeAdLoaded()) {
            if (adLayout != null) {
                adLayout.setVisibility(View.VISIBLE);
                showAdNative(adContainer);
            }
        }
    }

    public void onAdLoaded() {
        checkShowAd();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initAd();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Released with the fragment that created it in onCreate, not with a view that may come
        // back.
        super.onDestroy();
        if (mAdManager != null) {
            mAdManager.release();
        }
    }

    public void openApplock() {
        try {
            String typeofPwd;
            // Type 0 reads the gesture password; any other value reads the numeric one.
            int pwd_type = PrefsUtils.getInt(_mActivity, "applock_pwd_type", 0);
            if (pwd_type == 0) {
                typeofPwd = PrefsUtils.getString(_mActivity, "applock_pwd_gesture", "");
            } else {
                typeofPwd = PrefsUtils.getString(_mActivity, "applock_pwd_num", "");
            }
            Intent intent = new Intent(_mActivity, ApplockActivity.class);
            // True when no password of the chosen type is stored, so the lock screen opens in
            // set-password mode.
            intent.putExtra("setpwd", TextUtils.isEmpty(typeofPwd));
            intent.putExtra("applock_mainenter", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

}
