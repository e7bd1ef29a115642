/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.j;

import java.util.List;

/** A unified native ad: a() headline, b() images, c() body, d() icon, e() button, f() advertiser, g() stars, j() video. */
public abstract class g {
    public abstract String a();

    public abstract List<a_2.b> b();

    public abstract String c();

    public abstract a_2.b d();

    public abstract String e();

    public abstract String f();

    public abstract Double g();

    public abstract j j();
}
