/*
 * Callback interface with one notice for when something is shown and one for when it is hidden.
 */
package com.online.sdk.balinter;

public interface AdStateListener {
    void onShow();

    void onHide();
}
