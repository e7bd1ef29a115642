/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads.reward;

/** a() loaded, a(int) failed, a(a_2) rewarded, b() opened, c() started, d() closed, e() left, f() completed. */
public interface RewardedVideoAdListener {
    void a();

    void a(int errorCode);

    void a(a_2 reward);

    void b();

    void c();

    void d();

    void e();

    void f();
}
