/*
 * Media scan callback: onProgress reports a size and onFinish the MediaInfo list, both tagged by
 * scan type.
 */
package com.telbevex.boostmaster.pro.listener;

import com.telbevex.boostmaster.pro.model.MediaInfo;

import java.util.List;

public interface MediaScanListener {
    void onFinish(int scanType, List<MediaInfo> dataList);

    void onProgress(int scanType, long refreshSize);
}
