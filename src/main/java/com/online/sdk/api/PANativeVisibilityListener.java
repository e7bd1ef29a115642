/*
 * Turns the tracker's show and hide events into PANativeBase state changes.
 */
package com.online.sdk.api;

import com.online.sdk.balinter.AdStateListener;

class PANativeVisibilityListener implements AdStateListener {
    PANativeVisibilityListener(PANativeBase base) {
        this.base = base;
    }

    final PANativeBase base;

    @Override
    public void onShow() {
        if (!base.idle) {
            return;
        }

        // Cleared before showAdAt, which returns early while idle.
        base.idle = false;
        base.showAdAt(null, base.adIndex);
        base.onVisible();
    }

    @Override
    public void onHide() {
        base.cancelRefresh();
        base.idle = true;
        // Clearing the flags lets the next onShow record the ad again.
        base.resetShownFlags();
        base.onHidden();
    }
}
