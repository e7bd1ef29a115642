package com.telbevex.boostmaster.pro.hardware;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.telbevex.boostmaster.pro.bean.AppInfoItem;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;

import java.util.List;

/** Ends apps' background processes to free memory. Safe to call from a pool thread. */
public class MemoryCleaner {
    private static MemoryCleaner instance;
    private final Context context;
    private final ActivityManager activityManager;

    /** Told when a clean is done. */
    public interface CleanCallback {
    }

    private MemoryCleaner(Context context) {
        this.context = context.getApplicationContext();
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static synchronized MemoryCleaner getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryCleaner(context);
        }
        return instance;
    }

    public void killBackground(List<AppManager> apps) {
        if (apps == null) {
            return;
        }
        for (AppManager app : apps) {
            AppUtils.killBackgroundProcess(activityManager, app.getPname());
        }
    }

    public void killSelectedApps(List<AppInfoItem> items) {
        if (items == null) {
            return;
        }
        for (AppInfoItem item : items) {
            if (item.getPackageInfo() != null) {
                AppUtils.killBackgroundProcess(activityManager, item.getPackageInfo().packageName);
            }
        }
    }

    /** Ends the background processes of every running app that is neither a system app nor this one. */
    public void cleanMemory(CleanCallback callback) {
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null) {
                return;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                String pname = process.processName.split(":")[0];
                if (pname.equals(context.getPackageName())) {
                    continue;
                }
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(pname, 0);
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    AppUtils.killBackgroundProcess(activityManager, pname);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
