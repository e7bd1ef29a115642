package com.telbevex.boostmaster.pro.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

/** A notification that was hidden from the bar: its app, title and text. */
public class NotifiHideInfo extends SugarRecord {
    private String pname;
    private String title;
    private String content;
    @Ignore
    private boolean showAnim;

    public NotifiHideInfo() {
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }
}
