/*
 * Reads and removes entries of the ignore list, which is kept as NotifiIngoreInfo records, through
 * their listAll and deleteAll statics. The instance holds no state, and getInstance does not store
 * the context.
 */
package com.telbevex.boostmaster.pro.data;

import android.content.Context;

import com.telbevex.boostmaster.pro.model.NotifiIngoreInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

/** The notification hider's ignore list: apps whose notifications stay in the bar. */
public class IgnoreListStore {
    private static IgnoreListStore instance;

    private IgnoreListStore() {
    }

    public static synchronized IgnoreListStore getInstance(Context context) {
        if (instance == null) {
            instance = new IgnoreListStore();
        }
        return instance;
    }

    /** The package names on the list. */
    public List<String> getIgnoreList() {
        List<String> list = new ArrayList<>();
        try {
            // Takes each record's package name; a failure while reading is logged and the names
            // gathered so far are returned, possibly none.
            for (NotifiIngoreInfo info : NotifiIngoreInfo.listAll(NotifiIngoreInfo.class)) {
                list.add(info.getPname());
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return list;
    }

    public void delete(String pname) {
        try {
            // Removes every record whose pname equals the argument, duplicates included; failures
            // are logged, not thrown.
            NotifiIngoreInfo.deleteAll(NotifiIngoreInfo.class, "pname=?", pname);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
