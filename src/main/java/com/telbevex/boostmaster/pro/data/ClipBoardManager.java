/*
 * Stores clipboard entries (ClipBoardData) through a process-wide singleton offering list,
 * delete-by-id and save. Listing returns records in ClipBoardData's natural order. Saving runs on
 * the shared thread pool, so it finishes after the caller returns. Errors are logged, not thrown.
 */
package com.telbevex.boostmaster.pro.data;

import android.content.Context;

import com.telbevex.boostmaster.pro.model.ClipBoardData;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.util.Collections;
import java.util.List;

public class ClipBoardManager {

	//创建个静态变量
    private static ClipBoardManager instance = null;
    private Context context;
    private ClipBoardManager(Context context)
    {
        this.context = context;
    }

    public static ClipBoardManager getInstance(Context context)
    {
        if (instance == null) {
            synchronized (AppLockManager.class)
            {
                if (instance == null) {
                    instance = new ClipBoardManager(context);
                }
            }
        }
        return instance;
    }
    
    /**加载所有剪贴数据*/
    public List<ClipBoardData> listClipboardData(){
    	// The list is assigned before sorting, so if the sort throws, the loaded list is returned
    	// unsorted. If loading itself fails, the result is null.
    	List<ClipBoardData> mListCopy=null;
    	try {
    		mListCopy = ClipBoardData.listAll(ClipBoardData.class); 
    		Collections.sort(mListCopy);
		} catch (Exception e) {
			AppLog.logException(e);
		}
    	return mListCopy;
    }
    
    /**删除某条剪贴数据*/
    public void deleteById(long itemId){
    	try {
			ClipBoardData item = ClipBoardData
					.findById(ClipBoardData.class, itemId);
			if (item != null) {
				item.delete();
			}
    	} catch (Exception e) {
			AppLog.logException(e);
		}    	
    }
    
    /**异步保存剪贴数据*/
    public void saveAsync(final ClipBoardData clipData){
    	Runnable mThreadSave = new Runnable() {
			@Override
			public void run() {
				try {
					if (clipData!=null) {	
						clipData.save();
					}	
				} catch (Exception e) {
					AppLog.logException(e);
				}
			}
		};
		ThreadPool.getThreadPool().execute(mThreadSave);
    }
}
