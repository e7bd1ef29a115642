/*
 * Binds the lock screen's views into an ApplockActivity and clears them again, in the form
 * ButterKnife's Injector interface expects. inject looks up each view by its resource id through
 * the Finder and casts it into the matching package-visible field. The two guide controls also get
 * click handlers that forward to clickOkBtn. reset nulls the same thirteen fields that inject set.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.telbevex.boostmaster.pro.R;

public class ApplockActivity$$ViewInjector<T extends ApplockActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the inflated
    // layout, so every id here must exist in the activity's layout, and each cast must match the
    // real class of that view.
    target.mPatternLockView = (PatternLockView) finder.findRequiredView(source, R.id.pattern_lock_view, "field 'mPatternLockView'");
    target.ll_num_lock_view = (LinearLayout) finder.findRequiredView(source, R.id.ll_num_lock_view, "field 'll_num_lock_view'");
    target.mPinLockView = (PinLockView) finder.findRequiredView(source, R.id.pin_lock_view, "field 'mPinLockView'");
    target.mIndicatorDots = (IndicatorDots) finder.findRequiredView(source, R.id.indicator_dots, "field 'mIndicatorDots'");
    target.tv_notifi_state = (TextView) finder.findRequiredView(source, R.id.tv_notifi_state, "field 'tv_notifi_state'");
    target.tv_notifi_state1 = (TextView) finder.findRequiredView(source, R.id.tv_notifi_state1, "field 'tv_notifi_state1'");
    target.profile_image = (ImageView) finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'");
    target.sv_applock_surfaceview = (SurfaceView) finder.findRequiredView(source, R.id.sv_applock_surfaceview, "field 'sv_applock_surfaceview'");
    target.adLayout = (LinearLayout) finder.findRequiredView(source, R.id.adLayout, "field 'adLayout'");
    target.rcv_applock_guide = (RecyclerView) finder.findRequiredView(source, R.id.rcv_applock_guide, "field 'rcv_applock_guide'");
    // The guide button and the back arrow share clickOkBtn, which tells them apart by view id. The
    // debouncing listener ignores rapid repeat clicks, so a double tap does not run the action
    // twice.
    view = finder.findRequiredView(source, R.id.tv_guide_lock, "field 'tv_guide_lock' and method 'clickOkBtn'");
    target.tv_guide_lock = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickOkBtn(p0);
        }
      });
    target.ll_applock_guide = (LinearLayout) finder.findRequiredView(source, R.id.ll_applock_guide, "field 'll_applock_guide'");
    view = finder.findRequiredView(source, R.id.iv_guide_back, "field 'iv_guide_back' and method 'clickOkBtn'");
    target.iv_guide_back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickOkBtn(p0);
        }
      });
  }

  /**
   * Called on unbinding. It must clear exactly the fields inject assigns, or the activity keeps
   * references to views that are no longer bound.
   */
  @Override public void reset(T target) {
    target.mPatternLockView = null;
    target.ll_num_lock_view = null;
    target.mPinLockView = null;
    target.mIndicatorDots = null;
    target.tv_notifi_state = null;
    target.tv_notifi_state1 = null;
    target.profile_image = null;
    target.sv_applock_surfaceview = null;
    target.adLayout = null;
    target.rcv_applock_guide = null;
    target.tv_guide_lock = null;
    target.ll_applock_guide = null;
    target.iv_guide_back = null;
  }
}
