/*
 * Stand-in for Facebook Audience Network (not rebuilt: an ad service). Loads answer "no fill"
 * through the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * A native ad: c() loads, d() destroys, e() tells loaded, g() icon, j() title, k() body,
 * l() button text, m() advertiser, a(view, list) and x() register and unregister its views.
 */
public class NativeAd implements Ad {
    private AdListener listener;

    /** One of the ad's images. */
    public static final class Image {
        private Image() {
        }
    }

    public NativeAd(Context context, String placementId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void c() {
        final AdListener target = listener;
        AdError.answer(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void d() {
        listener = null;
    }

    public boolean e() {
        return false;
    }

    public Image g() {
        return null;
    }

    /** Shows the image in the view. */
    public static void a(Image image, ImageView view) {
    }

    public String j() {
        return null;
    }

    public String k() {
        return null;
    }

    public String l() {
        return null;
    }

    public String m() {
        return null;
    }

    public void x() {
    }

    public void a(View view, List<View> clickableViews) {
    }
}
