package com.online.sdk.balinter;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.reward.a_2;

/** AdMob rewarded video events, with the SDK listener they are passed on to. */
public class AdMobRewardedBase implements RewardedVideoAdListener {
    public AdEventListener listener;

    @Override
    public void a() {
    }

    @Override
    public void a(int errorCode) {
    }

    @Override
    public void a(a_2 reward) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }

    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
