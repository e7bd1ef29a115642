/*
 * Sets up the application process. MultiDex is installed before anything else runs. onCreate then
 * registers and starts CleanService through the daemon library, initialises the SDK and the Sugar
 * ORM, starts a background scan of installed apps and seeds the notification ignore list. Sugar is
 * shut down again in onTerminate.
 */
package com.telbevex.boostmaster.pro.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.online.sdk.api.SdkInitializer;
import com.orm.SugarContext;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.AppInfoManager;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.model.NotifiIngoreInfo;
import com.telbevex.boostmaster.pro.service.CleanService;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;
import com.telbevex.boostmaster.pro.utils.ThreadPool;
import com.xdandroid.hellodaemon.DaemonEnv;

import java.util.List;

public class BaseApplication extends Application {


    /**
     * Writes one NotifiIngoreInfo per default package only when the table is empty, so later
     * starts do not duplicate the defaults. If the table is later emptied, the defaults come back
     * at the next start. Failures are logged and do not stop startup.
     */
    private void seedIgnoreList() {
        try {
            List<NotifiIngoreInfo> listIgnored = NotifiIngoreInfo.listAll(NotifiIngoreInfo.class);
            if (listIgnored == null || listIgnored.size() == 0) {
                for (int i = 0; i < Constants.DEFAULT_IGNORE_PACKAGES.length; i++) {
                    NotifiIngoreInfo notificationInfo = new NotifiIngoreInfo();
                    notificationInfo.setPname(Constants.DEFAULT_IGNORE_PACKAGES[i]);
                    notificationInfo.save();
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }


    }


    /**
     * Runs on the thread pool so onCreate is not blocked. For each loaded app it computes the
     * app's size and then updates its launch count.
     */
    private void scanApps() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                List<AppManager> list = AppUtils.loadAppList(2, getApplicationContext(), null);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        AppManager app = list.get(i);
                        AppUtils.computeAppSize(getApplicationContext(), app, null);
                        AppInfoManager.getInstance(getApplicationContext()).updateLaunchCount(app);

                    }
                }
            }
        };
        ThreadPool.getThreadPool().execute(task);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //support for multiDex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The interval argument is 360 * 1000 ms, which is six minutes.
        DaemonEnv.initialize(
                this,
                CleanService.class,
                360 * 1000);
        CleanService.shouldStopService = false;
        DaemonEnv.startServiceMayBind(CleanService.class);
        SdkInitializer.init(this, "YOUR_SDK_APP_KEY", getString(R.string.sdk_server_url));
        SdkInitializer.init(this, "YOUR_ADMOB_APP_ID");
        // Must come before seedIgnoreList, whose record queries and saves go through Sugar.
        SugarContext.init(this);
        scanApps();
        seedIgnoreList();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }
}
