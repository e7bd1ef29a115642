/*
 * Builds the tab row through addItem, which numbers each tab by the order it was added and sends
 * its clicks to select. currentPosition starts at 0, and select is the only method here that
 * changes it or the tabs' selected flags. Clicks do nothing until a listener is set.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tab bar: a row of BottomBarTab, the first one selected. */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition;

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tab.getTabPosition());
            }
        });
        tabs.add(tab);
        // Width 0 with weight 1 splits the bar's width equally among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (listener == null) {
            return;
        }
        if (position == currentPosition) {
            listener.onTabReselected(position);
            return;
        }
        int prePosition = currentPosition;
        // The old tab is cleared before the new one is set, and onTabSelected is called before
        // onTabUnselected: going from tab 0 to tab 2 gives onTabSelected(2, 0), then
        // onTabUnselected(0).
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
        listener.onTabSelected(position, prePosition);
        listener.onTabUnselected(prePosition);
    }
}
