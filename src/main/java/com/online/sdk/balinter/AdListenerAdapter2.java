package com.online.sdk.balinter;

/**
 * Every callback is empty. setListener stores the listener, but no callback here forwards to it.
 */
public class AdListenerAdapter2 implements com.facebook.ads.k {
    public AdEventListener listener;

    public AdListenerAdapter2() {

    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b adError) {

    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {

    }

    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
