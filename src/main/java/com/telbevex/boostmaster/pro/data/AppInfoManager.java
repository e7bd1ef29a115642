/*
 * Keeps a process-wide store of installed-app records (AppManager) and answers queries on them by
 * package name or by system flag. Reads and deletes run on the caller's thread. insertAppAsync
 * builds and saves a new record on the shared thread pool, filling in its label, a random time
 * value, size data and a launch count. Each method catches and logs its own exceptions, then
 * returns a fallback value: null, false, 0 or 2.
 */
package com.telbevex.boostmaster.pro.data;

import android.app.usage.UsageStats;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;

import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class AppInfoManager {

	//创建个静态变量
    private static volatile AppInfoManager instance = null;
    private Context context;
    private AppInfoManager(Context context)
    {
        this.context = context;
    }

    public static AppInfoManager getInstance(Context context)
    {
        if (instance == null) {
            // Locks on AppLockManager.class, the same monitor the other managers in this package
            // use. Only the first caller's context is stored; later arguments are ignored.
            synchronized (AppLockManager.class)
            {
                if (instance == null) {
                    instance = new AppInfoManager(context);
                }
            }
        }
        return instance;
    }
    
    /**用时间排序*/
    private void updateCompareType(List<AppManager> installedApps){
		try {
			boolean type_time = PrefsUtils.getBoolean(context,
					"type_time", false);
			if (type_time) {
				for (int j=0;j<installedApps.size();j++) {
					installedApps.get(j).setType_compareable(1);
				}
			} else {
				for (int j=0;j<installedApps.size();j++) {
					installedApps.get(j).setType_compareable(0);
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}		
	}
    
    /**获取全部应用列表信息*/
    public List<AppManager> getAppList(int type){
    	List<AppManager> installedApps = null;
		try {
			if (type == 0) {// 第三方应用包名
				installedApps = AppManager.find(AppManager.class, "is_system_app=?",
						"0");
				updateCompareType(installedApps);
				Collections.sort(installedApps);
			}else if(type == 1){// 系统应用包名
				installedApps = AppManager.find(AppManager.class, "is_system_app=?",
						"1");
			} else {// 所有应用包名
				installedApps=AppManager.listAll(AppManager.class);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return installedApps;		
	}
    
    /**更新启动次数*/
    public void updateLaunchCount(AppManager item){
    	try {
			List<UsageStats> usageStats = AppUtils.getUsageStatsList(
					context, 43200);
			String pckName = item.getPname();
			if (null == usageStats|| usageStats.size() == 0) {
				return;
			}
			for (int i = 0; i < usageStats.size(); i++) {
				UsageStats stats = usageStats.get(i);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (pckName.equals(usageStats.get(i).getPackageName())) {
						Field declaredField = stats.getClass()
								.getDeclaredField("mLaunchCount");
						int launchCount = declaredField.getInt(stats);
						item.setLaunchCount(launchCount);
						item.save();	
						break;
					}

				}

			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
    }
    
    /**删除指定包名的应用信息 
     * @param packName 包名
     * */
    public void deleteByPname(String packName) {
		try {
			List<AppManager> arrAppInfo = AppManager.find(AppManager.class,
					"pname=?", packName);
			if (arrAppInfo != null && arrAppInfo.size() > 0) {
				for (int i=0;i<arrAppInfo.size();i++) {
					arrAppInfo.get(i).delete();
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
    
    /**通过包名查找是否存在
     * @param packName 包名
     * */
    public boolean exists(String packName) {
		boolean exists = false;
		try {
			List<AppManager> arrAppInfo = AppManager.find(AppManager.class,
					"pname=?", packName);
			if (arrAppInfo != null && arrAppInfo.size() > 0) {
				exists = true;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return exists;
	}
    
    /**
     * Updates the first matching record in memory only: the current label (kept if package info is
     * null), the icon, and locked set to true. Nothing is saved here, so the caller must call save
     * to persist the changes. Returns null when no record matches.
     */
    public AppManager refreshAppInfo(String app) {
		AppManager item = null;
		try {
			List<AppManager> arrAppInfo = AppManager.find(AppManager.class,
					"pname=?", app);
			if (arrAppInfo != null && arrAppInfo.size() > 0) {
				//刷新应用信息
				item = arrAppInfo.get(0);
				PackageInfo info=AppUtils.getPackageInfo(context, app);
				Bitmap icon=AppUtils.getAppIcon(context, app);
				if(info!=null){
					item.setName(info.applicationInfo.loadLabel(context.getPackageManager()).toString());
				}	
				item.setIcon(icon);
				item.setLocked(true);
				item.setPname(app);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return item;
	}
	
	/**
	 * Returns 0 when no record exists or the query fails, otherwise the stored size of the first
	 * match.
	 */
	public long getCacheSize(String app) {
		long cacheSize=0;
		try {
			List<AppManager> arrAppInfo = AppManager.find(AppManager.class,
					"pname=?", app);
			if (arrAppInfo != null && arrAppInfo.size() > 0) {
				cacheSize=arrAppInfo.get(0).getCacheSize();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return cacheSize;
	}
	
	/**
	 * Falls back to 2 when there is no record or the query fails. For example, an unknown package
	 * yields 2, not 0.
	 */
	public int getSavedTime(String app) {
		int savedTime=2;
		try {
			List<AppManager> arrAppInfo = AppManager.find(AppManager.class,
					"pname=?", app);
			if (arrAppInfo != null && arrAppInfo.size() > 0) {
				savedTime=arrAppInfo.get(0).getTime();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return savedTime;
	}
	
	/**
	 * Runs on the thread pool and returns at once. Nothing is written if package info cannot be
	 * found. No existence check is made, so callers wanting one record per package should call
	 * exists first. updateLaunchCount may save the item once, and the final save writes it again
	 * with all fields set.
	 */
	public void insertAppAsync(String app) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				try {
					PackageInfo info = AppUtils.getPackageInfo(context, app);
					if (info != null) {
						String title = info.applicationInfo.loadLabel(
								context.getPackageManager()).toString();
						AppManager item = new AppManager();
						item.setPname(app);
						item.setName(title);
						item.setTime(AppUtils.randomIntBetween(3, 10));
						AppUtils.computeAppSize(context, item, null);
						AppInfoManager.getInstance(context)
								.updateLaunchCount(item);
						item.save();
					}
				} catch (Exception e) {
					AppLog.logException(e);
				}
			}
		};
		ThreadPool.getThreadPool().execute(task);
	}
    
}
