/*
 * Watches one view for whether it is shown with some part on screen, and tells its listener only
 * when that changes. start registers a pre-draw listener on the view's tree observer and checks
 * once right away. Each later pre-draw runs the same check.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** Tells its listener when the view comes on screen and when it leaves it, checked before each draw. */
public final class ViewVisibilityTracker {
    public AdStateListener listener;
    public boolean watching;
    public WeakReference<ViewTreeObserver> observerRef;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public View view;
    /**
     * Last state reported; it starts false, so a view already visible at start gets onShow at once
     * and a hidden one reports nothing.
     */
    private boolean shown;

    public ViewVisibilityTracker(Context context, View view) {
        this.view = view;
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                check();
                // Returning true lets the draw go ahead; the tracker only watches.
                return true;
            }
        };
    }

    /** Starts watching. */
    public void start() {
        // A second start, or one with no view, does nothing, so the listener is added at most
        // once.
        if (watching || view == null) {
            return;
        }
        watching = true;
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(preDrawListener);
        observerRef = new WeakReference<>(observer);
        check();
    }

    private void check() {
        if (view == null) {
            return;
        }
        // isShown needs the view and its ancestors visible and attached; getGlobalVisibleRect is
        // false when no part lies on screen.
        boolean visible = view.isShown() && view.getGlobalVisibleRect(new Rect());
        if (visible != shown) {
            shown = visible;
            if (listener != null) {
                if (visible) {
                    listener.onShow();
                } else {
                    listener.onHide();
                }
            }
        }
    }
}
