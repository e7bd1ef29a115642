/*
 * Reports the package name of the app currently in the foreground, or an empty string when it
 * cannot be found. getForegroundPackage picks the method by API level. Below Lollipop it reads the
 * top running task through the ActivityManager. From Lollipop on it first refreshes the
 * usage-access flag through checkUsageAccess and then scans recent usage events. One shared
 * instance holds the Context and the ActivityManager, and errors are logged rather than thrown.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.AppLog;

import java.util.List;

@SuppressWarnings("deprecation")
public class ForegroundAppDetector {

    private static ForegroundAppDetector instance;
    private Context context;
    private ActivityManager activityManager;

    private ForegroundAppDetector(Context context) {
        this.context = context;
        initActivityManager();
    }

    /**
     * Double-checked lazy creation: the Context passed on the first call is the one kept, and
     * contexts passed on later calls are ignored.
     */
    public static ForegroundAppDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (ForegroundAppDetector.class) {
                if (instance == null) {
                    instance = new ForegroundAppDetector(context);
                }
            }
        }
        return instance;
    }

    private void initActivityManager() {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Reads the package of the top activity of the most recent running task; a SecurityException
     * is logged and leaves the result as an empty string.
     */
    private String getTopPackageLegacy() {
        String packageName = "";

        try {
            ActivityManager.RunningTaskInfo taskInfo = activityManager.getRunningTasks(1).get(0);
            packageName = taskInfo.topActivity.getPackageName();
        } catch (SecurityException sex) {
            AppLog.logException(sex);
        }

        return packageName;
    }

    /**
     * Used from Lollipop on, where the package comes from usage events rather than running tasks;
     * any exception is logged and gives an empty string.
     */
    private String getTopPackageUsageStats() {
        String packageName = "";

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> forGroundTasks = mActivityManager.getRunningTasks(1);

                if (forGroundTasks != null && !forGroundTasks.isEmpty())
                    packageName = forGroundTasks.get(0).topActivity.getPackageName();
            } else {
                long endTime = System.currentTimeMillis();
                // The window is the last ten seconds, so an app that came to the front 15 seconds
                // ago with no switch since yields an empty string.
                long beginTime = endTime - 10000;

                String result = "";
                UsageEvents.Event event = new UsageEvents.Event();
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                UsageEvents usageEvents = usageStatsManager.queryEvents(beginTime, endTime);

                // The last package moved to the foreground in the window is the current one
                while (usageEvents.hasNextEvent()) {
                    usageEvents.getNextEvent(event);

                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        result = event.getPackageName();
                    }
                }

                // A null or empty result from the events becomes an empty string.
                if (TextUtils.isEmpty(result))
                    packageName = "";
                else {
                    packageName = result;
                }
            }
        } catch (Exception ex) {
            AppLog.logException(ex);
        }

        return packageName;
    }

    /**
     * Each call on Lollipop and later also rewrites the stored usage-access flag as a side effect,
     * before the events are read.
     */
    public String getForegroundPackage() {
        String runningPackage = "";

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            runningPackage = getTopPackageLegacy();
        else {
            checkUsageAccess();
            runningPackage = getTopPackageUsageStats();
        }
        return runningPackage;
    }

    /**
     * Treats a non-empty usage-stats list over the whole span from time 0 to now as sign that
     * usage access is granted; before Lollipop, access is assumed. The outcome is saved under the
     * preference key applock_usagestate and returned. If the query throws, nothing is stored and
     * false is returned.
     */
    public boolean checkUsageAccess() {
        boolean canGetData = false;

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                canGetData = true;
            } else {
                long endTime = System.currentTimeMillis();
                long beginTime = 0;
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
                if (queryUsageStats != null && !queryUsageStats.isEmpty()) {
                    canGetData = true;
                }
            }
            PrefsUtils.setBoolean(context, "applock_usagestate", canGetData);

        } catch (Exception e) {
            AppLog.logException(e);
        }

        return canGetData;
    }
}
