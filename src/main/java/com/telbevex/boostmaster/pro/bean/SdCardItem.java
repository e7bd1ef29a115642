/*
 * Holds the state of one group row in SdCardAdapter: what the row shows, its expanded, animation,
 * arrow and select-all flags, and the group id that keys its media list and child adapter. It also
 * keeps the counts behind the select-all radio. A new item is collapsed, not animated, arrow up,
 * group 0 and without select-all.
 */
package com.telbevex.boostmaster.pro.bean;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import com.telbevex.boostmaster.pro.utils.AppLog;

public class SdCardItem {
    private Drawable icon;
    private String name;
    private long size;
    private boolean animate;
    private boolean expanded;
    private int groupId;
    private int totalCount;
    private int selectedCount;
    private RecyclerView childRecycler;
    private boolean loaded = false;
    private boolean arrowUp = true;
    private boolean showSelectAll;

    public SdCardItem() {
        loaded = false;
        expanded = false;
        groupId = 0;
        animate = false;
        arrowUp = true;
        showSelectAll = false;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public boolean isAnimate() {
        return animate;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getName() {
        return this.name;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setArrowUp(boolean arrowUp) {
        this.arrowUp = arrowUp;
    }

    public long getSize() {
        return this.size;
    }

    public void setShowSelectAll(boolean showSelectAll) {
        this.showSelectAll = showSelectAll;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Increment and decrement keep selectedCount between 0 and totalCount, while setSelectedCount
     * stores any value as given.
     */
    public void incrementSelected() {
        if (selectedCount < totalCount) {
            selectedCount++;
        }
    }

    public void decrementSelected() {
        if (selectedCount > 0) {
            selectedCount--;
        }
    }

    /**
     * An empty group is never all selected: totals of 0 and 0 give false, while 3 of 3 gives true,
     * as does any count above the total.
     */
    public boolean isAllSelected() {
        return totalCount > 0 && (selectedCount >= totalCount);
    }


    /**
     * Drops the icon and detaches the nested list's adapter and views so they can be collected;
     * errors are only logged.
     */
    public void release() {
        try {
            icon = null;
            if (childRecycler != null) {
                childRecycler.setAdapter(null);
                childRecycler.removeAllViews();
            }
            childRecycler = null;
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public boolean isArrowUp() {
        return arrowUp;
    }

    public boolean isShowSelectAll() {
        return showSelectAll;
    }
}
