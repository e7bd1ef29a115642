package com.telbevex.boostmaster.pro.model;

import android.graphics.Bitmap;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

/**
 * An installed app as the app table keeps it. The icon and the check mark are not stored.
 * type_compareable picks the order: 0 sorts by size, 1 by launch count, largest first.
 */
public class AppManager extends SugarRecord implements Comparable<AppManager> {
    private String pname;
    private String name;
    private boolean isSystemApp;
    private long appSize;
    private long cacheSize;
    private int launchCount;
    private int time;
    private boolean locked;
    private String path;
    private String item_guide_des;
    private int type_compareable;
    @Ignore
    private Bitmap icon;
    @Ignore
    private boolean check;

    public AppManager() {
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSystemApp() {
        return isSystemApp;
    }

    public void setSystemApp(boolean systemApp) {
        isSystemApp = systemApp;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getItem_guide_des() {
        return item_guide_des;
    }

    public void setItem_guide_des(String item_guide_des) {
        this.item_guide_des = item_guide_des;
    }

    public void setType_compareable(int type_compareable) {
        this.type_compareable = type_compareable;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int compareTo(AppManager other) {
        if (type_compareable == 1) {
            return Integer.compare(other.launchCount, launchCount);
        }
        return Long.compare(other.appSize, appSize);
    }
}
