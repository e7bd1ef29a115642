/*
 * Watches which app is in the foreground and opens the lock screen when a locked package comes to
 * the front. start() schedules a task on a Timer that polls every 200 ms. The task compares the
 * foreground package with the last one seen and asks AppLockManager for the locked list and each
 * entry's lock state. The task runs on the Timer's thread and shares lastTopPackage and
 * switchOffLogged with the instance. stop() cancels both the timer and the task, so a later
 * start() can schedule afresh.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.telbevex.boostmaster.pro.data.AppLockManager;
import com.telbevex.boostmaster.pro.ui.activity.ApplockActivity;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AppLockMonitor {
    private static AppLockMonitor instance;
    private Context context;
    private String lastTopPackage;
    private Timer timer;
    private TimerTask checkTask;
    private boolean switchOffLogged = false;

    private AppLockMonitor(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept for the life of the singleton; contexts passed later
     * are ignored.
     */
    public static AppLockMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockMonitor.class) {
                if (instance == null) {
                    instance = new AppLockMonitor(context);
                }
            }
        }
        return instance;
    }

    private void openLockScreen(String packageName){
        try {
            AppLog.logError("openApplockPage : " + packageName);
            Intent startIntent = new Intent(context, ApplockActivity.class);
            // NEW_TASK lets the activity start from a non-activity context, such as the Timer
            // task's; CLEAR_TASK clears any existing task for it first.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startIntent.putExtra("applock_lockstate", true);
            startIntent.putExtra("applock_topname", packageName);
            context.startActivity(startIntent);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Below API 21 a non-empty stored gesture password is enough. From API 21 the detector's
     * usage-access check must also pass, so without both, start() schedules nothing.
     */
    private boolean isLockEnabled() {
        String pwd = PrefsUtils.getString(context, "applock_pwd_gesture", "");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (!TextUtils.isEmpty(pwd)) {
                return true;
            }
        } else {
            boolean ret = ForegroundAppDetector.getInstance(context).checkUsageAccess();
            if (!TextUtils.isEmpty(pwd) && ret) {
                return true;
            }
        }
        return false;
    }



    public void start(){
        try {
            if(timer == null && isLockEnabled()){
                checkTask = new TimerTask(){
                    @Override
                    public void run() {
                        // The switch counts as on when never stored. While it is off, each tick
                        // returns early and logs only once, until a tick with the switch on resets
                        // the flag.
                        boolean lockerSwitch = PrefsUtils.getBoolean(context, "applock_switch", true);
                        if(!lockerSwitch){
                            if (!switchOffLogged) {
                                switchOffLogged = true;
                                AppLog.logError("应用锁开关已关闭！不做检查");
                            }
                            return;
                        }
                        switchOffLogged = false;
                        String topPackage = ForegroundAppDetector.getInstance(context).getForegroundPackage();
                        if(!TextUtils.isEmpty(topPackage)){
                            // lastTopPackage is updated before the lock check, so each package is
                            // checked once per arrival in front. For ticks seeing A, A, B, A,
                            // checks run on the first A, on B and on the last A.
                            if(TextUtils.isEmpty(lastTopPackage) || !lastTopPackage.equals(topPackage)){
                                lastTopPackage = topPackage;

                                if (AppLockManager.getInstance(context).listLockedPackages().contains(topPackage)) {
                                    // An entry whose lock state is already true is skipped, so no
                                    // second lock screen opens for it.
                                    if(AppLockManager.getInstance(context).findByPackage(topPackage).isLockState()){
                                        return;
                                    }
                                    openLockScreen(topPackage);
                                }
                            }
                        }
                    }
                };
                timer = new Timer();
                timer.schedule(checkTask,0,200);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * lastTopPackage keeps its value, so after a restart the app already in front is not checked
     * until another package has come first.
     */
    public void stop(){
        try {
            if(timer != null){
                timer.cancel();
                timer = null;
            }
            if(checkTask != null){
                checkTask.cancel();
                checkTask = null;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
