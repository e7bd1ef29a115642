package com.online.sdk.balinter;

/**
 * Keeps a reference to its holder. d() only defers to the base class.
 */
final class GoogleVideoCallback extends com.google.android.gms.ads.j.a_2 {
    final GoogleAdViewHolder owner;

    GoogleVideoCallback(GoogleAdViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void d() {
        super.d();
    }
}
