package com.online.sdk.balinter;

import com.google.android.gms.ads.AdListener;

/** AdMob ad events, with the SDK listener they are passed on to. */
public class AdListenerHolder extends AdListener {
    public AdEventListener listener;

    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
