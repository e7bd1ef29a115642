package com.telbevex.boostmaster.pro.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

/** A recorded clipboard text and when it was copied (ms); newest sorts first. */
public class ClipBoardData extends SugarRecord implements Comparable<ClipBoardData> {
    private String clipBoardContent;
    private long clipBoardTime;
    @Ignore
    private boolean checked;

    public ClipBoardData() {
    }

    public String getClipBoardContent() {
        return clipBoardContent;
    }

    public void setClipBoardContent(String clipBoardContent) {
        this.clipBoardContent = clipBoardContent;
    }

    public long getClipBoardTime() {
        return clipBoardTime;
    }

    public void setClipBoardTime(long clipBoardTime) {
        this.clipBoardTime = clipBoardTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(ClipBoardData other) {
        return Long.compare(other.clipBoardTime, clipBoardTime);
    }
}
