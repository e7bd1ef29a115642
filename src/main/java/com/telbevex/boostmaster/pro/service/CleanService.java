package com.telbevex.boostmaster.pro.service;

import android.content.Intent;
import android.os.IBinder;

import com.xdandroid.hellodaemon.AbsWorkService;

/** The app's long-running work service, started by DaemonEnv from BaseApplication. */
public class CleanService extends AbsWorkService {
    /** Set to stop the work at the next start command. */
    public static boolean shouldStopService;
    private boolean workRunning;

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return shouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        workRunning = true;
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        workRunning = false;
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return workRunning;
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }
}
