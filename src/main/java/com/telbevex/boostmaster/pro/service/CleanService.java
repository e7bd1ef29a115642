package com.telbevex.boostmaster.pro.service;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.telbevex.boostmaster.pro.data.ClipBoardManager;
import com.telbevex.boostmaster.pro.model.ClipBoardData;
import com.xdandroid.hellodaemon.AbsWorkService;

/**
 * The app's long-running work service, started by DaemonEnv from BaseApplication: it records
 * the clipboard history.
 */
public class CleanService extends AbsWorkService {
    /** Set to stop the work at the next start command. */
    public static boolean shouldStopService;
    private boolean workRunning;
    private ClipboardManager clipboard;
    private String lastClip;

    /** Records each new text put on the clipboard. */
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    ClipData clip = clipboard.getPrimaryClip();
                    CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
                    if (TextUtils.isEmpty(text) || text.toString().equals(lastClip)) {
                        return;
                    }
                    lastClip = text.toString();
                    ClipBoardData data = new ClipBoardData();
                    data.setClipBoardContent(lastClip);
                    data.setClipBoardTime(System.currentTimeMillis());
                    ClipBoardManager.getInstance(getApplicationContext()).saveAsync(data);
                }
            };

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return shouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        workRunning = true;
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(clipListener);
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        workRunning = false;
        if (clipboard != null) {
            clipboard.removePrimaryClipChangedListener(clipListener);
        }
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
