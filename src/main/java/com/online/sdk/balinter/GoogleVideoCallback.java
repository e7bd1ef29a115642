package com.online.sdk.balinter;

/**
 * Keeps a reference to its holder. onVideoEnd() only defers to the base class.
 */
final class GoogleVideoCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final GoogleAdViewHolder owner;

    GoogleVideoCallback(GoogleAdViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
    }
}
