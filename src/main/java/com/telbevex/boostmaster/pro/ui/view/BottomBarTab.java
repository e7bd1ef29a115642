/*
 * Builds one bottom-navigation tab in code: a centered vertical stack of a 27dp icon and a 10-unit
 * title, with a hidden count bubble overlaid on it. setSelected switches the tint of icon and
 * title between colorPrimary and tab_unselect. setTabPosition stores the index and selects the tab
 * when it is 0. setUnreadCount writes and shows the bubble, and getUnreadCount parses it back, so
 * both methods rely on the bubble text as their only store of the count.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.R;

public class BottomBarTab extends FrameLayout {
    private Context mContext;
    private ImageView mIcon;
    private TextView mTvTitle;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    private TextView mTvUnreadCount;

    public BottomBarTab(Context context, @DrawableRes int drawableId, CharSequence title) {
        this(context, null, drawableId, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int drawableId, CharSequence title) {
        this(context, attrs, 0, drawableId, title);
    }

    /**
     * Every constructor ends here; the two shorter ones pass a null AttributeSet and a
     * defStyleAttr of 0.
     */
    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int drawableId, CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context, drawableId, title);
    }

    /**
     * dp转换为px
     */
    private int dip2px(Context context, float dpValue) {
        // Converts dp to pixels with the display density and truncates. At density 2.0, 20dp gives
        // 40px, and at 1.5, 17dp gives 25.5, which truncates to 25.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    private void init(Context context, @DrawableRes int drawableId, CharSequence title) {
        mContext = context;
        // Reads the theme's borderless selectable background as this tab's click feedback. The
        // TypedArray must be recycled after use.
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(ta.getDrawable(0));
        ta.recycle();

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ll.setLayoutParams(params);

        mIcon = new ImageView(context);
        final int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        mIcon.setImageResource(drawableId);
        mIcon.setLayoutParams(iconParams);
        mIcon.setColorFilter(ContextCompat.getColor(context, R.color.tab_unselect));
        ll.addView(mIcon);

        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        textParams.topMargin = marginTop;
        // setTextSize(float) uses scaled pixels, so the title is 10sp.
        mTvTitle.setTextSize(10);
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        mTvTitle.setLayoutParams(textParams);
        ll.addView(mTvTitle);

        addView(ll);

        int minWidth = dip2px(context, 20);
        int padding = dip2px(context, 5);

        mTvUnreadCount = new TextView(context);
        mTvUnreadCount.setBackgroundResource(R.drawable.bg_msg_bubble);
        mTvUnreadCount.setMinWidth(minWidth);
        mTvUnreadCount.setTextColor(Color.WHITE);
        mTvUnreadCount.setPadding(padding, 0, padding, 0);
        mTvUnreadCount.setGravity(Gravity.CENTER);

        // The bubble's height equals its minimum width of 20dp, so a one-digit count gets a square
        // box. The left and bottom margins move it right of and above the centered icon.
        FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, minWidth);
        countParams.gravity = Gravity.CENTER;
        countParams.leftMargin = dip2px(context, 17);
        countParams.bottomMargin = dip2px(context, 14);
        mTvUnreadCount.setLayoutParams(countParams);
        // Hidden until setUnreadCount receives a positive value.
        mTvUnreadCount.setVisibility(View.GONE);
        addView(mTvUnreadCount);
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * Reverses setUnreadCount. Empty text gives 0, "99+" gives 99, and any text that fails to
     * parse falls back to 0 through the swallowed exception. A stored 150 therefore reads back as
     * 99.
     */
    public int getUnreadCount() {
        int unreadCount = 0;

        if (!TextUtils.isEmpty(mTvUnreadCount.getText())) {
            if (mTvUnreadCount.getText().toString().equals("99+")) {
                unreadCount = 99;
            } else {
                try {
                    unreadCount = Integer.valueOf(mTvUnreadCount.getText().toString());
                } catch (Exception localException) {
                }
            }
        }
        return unreadCount;
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call keeps the view's own selected state in step with the tint.
        super.setSelected(selected);
        if (selected) {
            mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.tab_unselect));
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.tab_unselect));
        }
    }

    /**
     * Only position 0 selects the tab here; other positions leave the selection as it was.
     */
    public void setTabPosition(int position) {
        mTabPosition = position;

        if (position == 0) {
            setSelected(true);
        }
    }

    /**
     * A count of zero or less stores "0" and hides the bubble, and values above 99 are capped as
     * "99+". For example, 5 shows "5", 100 shows "99+", and -3 hides the bubble.
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            mTvUnreadCount.setText(String.valueOf(0));
            mTvUnreadCount.setVisibility(View.GONE);
        } else {
            mTvUnreadCount.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                mTvUnreadCount.setText("99+");
            } else {
                mTvUnreadCount.setText(String.valueOf(unreadCount));
            }
        }
    }
}
