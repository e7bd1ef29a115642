/*
 * Binds to Google Play services' advertising identifier service, makes one raw binder call on it
 * and returns the reply's string wrapped in Info. getInfo checks that the service resolves and
 * binds, takes the binder from the connection, writes the interface token and sends transaction
 * code 1. It then rethrows any remote exception and reads the string, and it unbinds afterwards
 * whether or not the call succeeded.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

/** Reads the advertising id from Google Play services' identifier service. Blocks; not on the main thread. */
public final class GoogleServiceConnector {
    /**
     * The interface name written at the head of the request parcel; a binder stub checks it before
     * it reads anything else.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static final class Info {
        public final String key;

        Info(String key) {
            this.key = key;
        }
    }

    public static Info getInfo(Context context) throws Exception {
        AdvertisingServiceConnection connection = new AdvertisingServiceConnection((byte) 0);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // Both a service that does not resolve and a false bindService end in
        // IllegalStateException before anything is sent.
        if (context.getPackageManager().resolveService(intent, 0) == null
                || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("advertising id service not available");
        }
        try {
            IBinder binder = connection.takeBinder();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                binder.transact(1, data, reply, 0);
                // Rethrows an exception that the service wrote into the reply, so a remote failure
                // surfaces here and not as a wrong string.
                reply.readException();
                return new Info(reply.readString());
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Each path after a successful bind unbinds here, including a failure in takeBinder.
            context.unbindService(connection);
        }
    }
}
