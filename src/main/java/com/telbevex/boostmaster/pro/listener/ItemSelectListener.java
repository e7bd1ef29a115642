package com.telbevex.boostmaster.pro.listener;

import com.telbevex.boostmaster.pro.bean.AppInfoItem;
import com.telbevex.boostmaster.pro.model.MediaInfo;

import java.util.List;

/** Selection changes in the lists; each screen overrides the ones it needs. */
public class ItemSelectListener {

    public void onSelected(AppInfoItem item) {
    }

    public void onUnSelected(AppInfoItem item) {
    }

    public void onSelected(MediaInfo info) {
    }

    public void onUnSelected(MediaInfo info) {
    }

    public void onSelectedList(List<MediaInfo> infoList, long totalSize) {
    }

    public void onUnSelectedList(List<MediaInfo> infoList, long totalSize) {
    }
}
