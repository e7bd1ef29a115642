package com.telbevex.boostmaster.pro.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

/** A private-browser bookmark: its title and address. */
public class BookMarkInfo extends SugarRecord {
    private String bookMarkTitle;
    private String bookMarkContent;
    @Ignore
    private boolean checked;

    public BookMarkInfo() {
    }

    public String getBookMarkTitle() {
        return bookMarkTitle;
    }

    public void setBookMarkTitle(String bookMarkTitle) {
        this.bookMarkTitle = bookMarkTitle;
    }

    public String getBookMarkContent() {
        return bookMarkContent;
    }

    public void setBookMarkContent(String bookMarkContent) {
        this.bookMarkContent = bookMarkContent;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
