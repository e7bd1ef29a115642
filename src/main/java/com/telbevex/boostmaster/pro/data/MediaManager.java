/*
 * Looks up and removes media records (MediaInfo) through a process-wide singleton. Lookups filter
 * on the type column. Deletion by path removes each matching record and then the file on disk at
 * the record's stored path.
 */
package com.telbevex.boostmaster.pro.data;

import android.content.Context;

import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;

import java.io.File;
import java.util.List;

public class MediaManager {

	//创建个静态变量
    private static MediaManager instance = null;
    private Context context;
    private MediaManager(Context context)
    {
        this.context = context;
    }

    public static MediaManager getInstance(Context context)
    {
        if (instance == null) {
            synchronized (AppLockManager.class)
            {
                if (instance == null) {
                    instance = new MediaManager(context);
                }
            }
        }
        return instance;
    }
    
    /**根据类型查找多媒体信息 */
    public List<MediaInfo> findByType(int type){
    	return MediaInfo.find(MediaInfo.class, "type=?",
				String.valueOf(type));
    }

    /**根据路径删除多媒体 
     * @param path 路径
     * */
    public void deleteByPath(String path) {
		try {
			List<MediaInfo> items = MediaInfo.find(MediaInfo.class,
					"path=?", path);
			if (items != null && items.size() > 0) {
				for (int i=0;i<items.size();i++) {
					MediaInfo item=items.get(i);
					// The record is deleted before the file, so if the file deletion fails, the
					// record is gone but the file stays; its result is not checked.
					item.delete();
					File file = new File(item.getPath());
					if (file.exists()) {
						file.delete();
					}
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
    
}
