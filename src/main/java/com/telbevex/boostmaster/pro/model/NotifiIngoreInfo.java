package com.telbevex.boostmaster.pro.model;

import com.orm.SugarRecord;

/** An app whose notifications are left in the bar (the notification hider's ignore list). */
public class NotifiIngoreInfo extends SugarRecord {
    private String pname;

    public NotifiIngoreInfo() {
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
