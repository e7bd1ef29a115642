package com.telbevex.boostmaster.pro.model;

import android.graphics.drawable.Drawable;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.ArrayList;
import java.util.List;

/**
 * A file found by the scans, or a group of them in children. type is the junk group (the
 * scanners' Constants.mediaTypes), or 10 for an app-lock intruder photo. Larger files sort first.
 * One row per path: saving a path again (each scan saves what it finds) replaces its row.
 */
public class MediaInfo extends SugarRecord implements Comparable<MediaInfo> {
    @Unique
    private String path;
    private String name;
    private long mediaSize;
    private int type;
    @Ignore
    private Drawable icon;
    @Ignore
    private boolean delete;
    @Ignore
    private boolean deleteSuccess;
    @Ignore
    private List<MediaInfo> children = new ArrayList<>();

    public MediaInfo() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isDeleteSuccess() {
        return deleteSuccess;
    }

    public void setDeleteSuccess(boolean deleteSuccess) {
        this.deleteSuccess = deleteSuccess;
    }

    public List<MediaInfo> getChildren() {
        return children;
    }

    @Override
    public int compareTo(MediaInfo other) {
        return Long.compare(other.mediaSize, mediaSize);
    }
}
