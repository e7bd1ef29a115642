/*
 * Stand-in for the Fragmentation library's SwipeBackFragment (not served by any registry here).
 * The swipe gesture is not rebuilt: the content view is used as it is, and back closes the page.
 */
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {
    protected float parallaxOffset;

    public View attachToSwipeBack(View view) {
        return view;
    }

    public void setParallaxOffset(float offset) {
        parallaxOffset = offset;
    }
}
