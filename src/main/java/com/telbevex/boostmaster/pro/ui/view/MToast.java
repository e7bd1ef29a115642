/*
 * Builds and shows bottom-aligned, long-duration toasts whose content is a custom inflated layout,
 * not plain text. One kind puts an app's display name, looked up from its package name, into a
 * notification-hiding message. The other plays a Lottie animation above a permission guide line
 * that includes this app's own name. Each call inflates a fresh view and toast, and any exception
 * raised while doing so is logged rather than thrown.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;

/**
 * 稍微自定义了一下的Toast
 * Using the LottieAnimationView show lottie json guide anim
 */

public class MToast {
    /**
     * Points to the animation view from the most recent showToast call; each call replaces it.
     */
    LottieAnimationView lav_guide_animation;
    private Context mContext;

    public MToast(Context context) {
        mContext = context;
    }

    /**
     * 显示通知隐藏提示的toast
     *
     * @param packageName 应用的包名
     */
    public void showNotifiToast(String packageName) {
        try {
            Toast toast = new Toast(mContext);
            toast.setGravity(Gravity.BOTTOM, 0, 0);//底部显示
            View view = LayoutInflater.from(mContext).inflate(R.layout.toast_notifi_hide, null);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);//显示时长
            TextView textView = view.findViewById(R.id.tv_content);
            // The label is resolved through the constructor's context, so the message shows the
            // app's display name rather than the package string.
            String appName = AppUtils.getAppLabel(mContext, packageName);
            textView.setText(mContext.getString(R.string.toast_notifi_hide, appName));
            toast.show();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * 显示权限引导动画的toast
     */
    public void showToast(String guideAnimJsonName) {
        try {
            Toast toast = new Toast(mContext);
            toast.setGravity(Gravity.BOTTOM, 0, 0);//底部显示
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_permission_guid, null);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);//显示时长
            lav_guide_animation = view.findViewById(R.id.lav_guide_animation);
            TextView textView = view.findViewById(R.id.tv_guide_des);
            String appName = mContext.getString(R.string.app_name);
            textView.setText(mContext.getString(R.string.permission_guide_des, appName));
            // The string is a Lottie asset name; Lottie loads it here, before playAnimation starts
            // it.
            lav_guide_animation.setAnimation(guideAnimJsonName);
            lav_guide_animation.playAnimation();
            toast.show();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }


}
