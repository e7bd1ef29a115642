/*
 * Handles a tap on a rendered native ad. It first tells the renderer's listener, if one is set. It
 * then records the click through the shared tracker when an offer has been rendered.
 */
package com.online.sdk.balinter;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
    final NativeAdRenderer owner;

    AdClickListener(NativeAdRenderer renderer) {
        owner = renderer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onAdClicked(owner.nativeAd);
        }

        if (owner.nativeAd != null) {
            AdClickTracker.getInstance(owner.context).trackClick(owner.nativeAd);
        }
    }
}
