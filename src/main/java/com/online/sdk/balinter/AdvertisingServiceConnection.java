/*
 * Service connection that passes the binder from the connection callback to a thread waiting in
 * takeBinder, through a queue that holds at most one binder.
 */
package com.online.sdk.balinter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class AdvertisingServiceConnection implements ServiceConnection {
    boolean bound;
    private final LinkedBlockingQueue<IBinder> binderQueue;

    private AdvertisingServiceConnection() {
        bound = false;
        // Capacity one, so a second onServiceConnected before takeBinder would block in put.
        binderQueue = new LinkedBlockingQueue<IBinder>(1);
    }

    // 供同包中的其它类创建实例
    AdvertisingServiceConnection(byte unused) {
        this();
    }

    /**
     * May be called only once; a second call throws IllegalStateException. It blocks until
     * onServiceConnected supplies a binder, so calling it on the thread that delivers that
     * callback would wait forever.
     */
    public final IBinder takeBinder()
        throws InterruptedException {
        if (bound)
            throw new IllegalStateException();
        bound = true;
        return binderQueue.take();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        try {
            binderQueue.put(binder);
        } catch (InterruptedException interruptedexception) { }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) { }
}
