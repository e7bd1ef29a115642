package com.telbevex.boostmaster.pro.ui.activity.browser.child;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/** A popup menu built from a layout; the owner binds its views through ViewInterface. */
public class CommonPopupWindow extends PopupWindow {

    /** Binds the popup's views once its layout is inflated. */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width;
        private int height;
        private int animationStyle;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public CommonPopupWindow create() {
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupWidth = width > 0 ? width : view.getMeasuredWidth();
            int popupHeight = height > 0 ? height : view.getMeasuredHeight();
            CommonPopupWindow window = new CommonPopupWindow(view, popupWidth, popupHeight);
            window.setAnimationStyle(animationStyle);
            if (viewInterface != null) {
                viewInterface.getChildView(view, layoutResId);
            }
            return window;
        }
    }
}
