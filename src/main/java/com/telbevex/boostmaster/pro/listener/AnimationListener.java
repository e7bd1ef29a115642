/*
 * Callback with one no-argument method, onAnimEnd, called when an animation ends.
 */
package com.telbevex.boostmaster.pro.listener;

public interface AnimationListener {

    void onAnimEnd();

}
