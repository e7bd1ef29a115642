/*
 * Manages per-package lock records (ApplockInfo), matched by the package_name column, as a
 * process-wide singleton. The two action codes choose which field a bulk reset or a per-package
 * update changes: resetAll clears the lock state or zeroes the error count on every record, while
 * updateByPackage sets the lock or adds one error for one package. Lookup methods return an empty
 * list or null when nothing matches. All failures are logged, not thrown.
 */
package com.telbevex.boostmaster.pro.data;

import android.content.Context;
import android.text.TextUtils;

import com.telbevex.boostmaster.pro.model.ApplockInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public class AppLockManager {

	//创建个静态变量
    private static AppLockManager instance = null;
    private Context context;
    /**
     * These are final with constant initializers, so they count as compile-time constants and can
     * serve as the switch case labels below.
     */
    public final int actionLockState=1;
    public final int actionErrorCount=2;
    private AppLockManager(Context context)
    {
        this.context = context;
    }

    public static AppLockManager getInstance(Context context)
    {
        if (instance == null) {
            synchronized (AppLockManager.class)
            {
                if (instance == null) {
                    instance = new AppLockManager(context);
                }
            }
        }
        return instance;
    }
    
    /**获取加锁应用列表*/
	public List<String> listLockedPackages() {
		List<String> listLocked = new ArrayList<>();
		try {
			List<ApplockInfo> locks = ApplockInfo.listAll(ApplockInfo.class);
			if (locks != null && locks.size() > 0) {
				for (int i = 0; i < locks.size(); i++) {
					ApplockInfo info = locks.get(i);
					String packagename = info.getPackagename();
					listLocked.add(packagename);
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return listLocked;
	}
	
	/**清除所有加密或者错误次数为0*/
    public void resetAll(int action) {
		try {
			List<ApplockInfo> infos = ApplockInfo.listAll(ApplockInfo.class);
			if (infos != null && infos.size() > 0) {
				for (int i = 0; i < infos.size(); i++) {
					ApplockInfo info = infos.get(i);
					switch (action) {
					case actionLockState:
						info.setLockState(false);
						break;
					case actionErrorCount:
						info.setErrorCount(0);
						break;
					}
					info.save();
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
    /**删除某个应用
     * @param pname 应用包名*/
    public void deleteByPackage(String pname) {
		try {
			List<ApplockInfo> locks = ApplockInfo.find(ApplockInfo.class,
					"package_name=?", pname);
			if (locks != null && locks.size() > 0) {
				for (int i=0;i<locks.size();i++) {
					locks.get(i).delete();
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
    
    /**更新状态信息 
     * @param pname 应用包名
     * @param action 动作
     * */
	public void updateByPackage(String pname, int action) {
		try {
			List<ApplockInfo> locks = ApplockInfo.find(ApplockInfo.class,
					"package_name=?", pname);
			if (locks != null && locks.size() > 0) {
				for (int i = 0; i < locks.size(); i++) {
					ApplockInfo info = locks.get(i);
					switch (action) {
					case actionLockState:
						info.setLockState(true);
						break;
					case actionErrorCount:
						info.setErrorCount(info.getErrorCount()+1);
						break;
					}
					info.save();
				}

			}

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
    
    /**通过包名查找应用信息 
     * @param pname 应用包名*/
    public ApplockInfo findByPackage(String pname){
    	ApplockInfo info=null;
    	try {
    		if (!TextUtils.isEmpty(pname)) {
    			List<ApplockInfo> arrInfo=ApplockInfo.find(ApplockInfo.class, "package_name=?", pname);
    			if(arrInfo!=null && arrInfo.size()>0){
    				info = arrInfo.get(0);
    	    	}
			}
    		
		} catch (Exception e) {
			AppLog.logException(e);
		}
    	return info;
    }
}
