/*
 * Stand-in for Facebook Audience Network (not rebuilt: an ad service). Loads answer "no fill"
 * through the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.facebook.ads;

/** Rewarded video listener: a(ad, error) failed, a() completed, b() closed, a(ad) loaded, b(ad) clicked, c(ad) impression. */
public interface k {
    void a(a_2 ad, b adError);

    void a();

    void b();

    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);
}
