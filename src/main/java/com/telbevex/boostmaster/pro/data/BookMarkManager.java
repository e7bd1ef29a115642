/*
 * Wraps bookmark records (BookMarkInfo) in a process-wide singleton offering list, delete-by-id
 * and save. Saving is handed to the shared thread pool, so the caller returns before the write
 * happens. Failures are logged, and a failed list returns null.
 */
package com.telbevex.boostmaster.pro.data;

import android.content.Context;

import com.telbevex.boostmaster.pro.model.BookMarkInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.util.List;

public class BookMarkManager {

	//创建个静态变量
    private static BookMarkManager instance = null;
    private Context context;
    private BookMarkManager(Context context)
    {
        this.context = context;
    }

    public static BookMarkManager getInstance(Context context)
    {
        if (instance == null) {
            synchronized (AppLockManager.class)
            {
                if (instance == null) {
                    instance = new BookMarkManager(context);
                }
            }
        }
        return instance;
    }
    
    /**加载所有标记信息*/
    public List<BookMarkInfo> listBookMarks(){
    	// Returns null, not an empty list, when loading fails, so callers must check for null.
    	List<BookMarkInfo> items=null;
    	try {
			items = BookMarkInfo.listAll(BookMarkInfo.class);
		} catch (Exception e) {
			AppLog.logException(e);
		}
    	return items;
    }
    
    /**删除标签信息*/
    public void deleteById(long itemId){
    	try {
			BookMarkInfo item = BookMarkInfo.findById(BookMarkInfo.class,
					itemId);
			if (item != null) {
				item.delete();
			}
    	} catch (Exception e) {
			AppLog.logException(e);
		}    	
    }
    
    /**异步保存标签数据*/
    public void saveAsync(final BookMarkInfo bookMark){
    	Runnable task = new Runnable() {
			@Override
			public void run() {
				try {
					if (bookMark!=null) {	
						bookMark.save();	
					}	
				} catch (Exception e) {
					AppLog.logException(e);
				}
			}
		};
		ThreadPool.getThreadPool().execute(task);
    }
    
}
