/*
 * Binds the four TextView fields of a ThirdTabFragment to views in an inflated layout and later
 * clears them. inject must run after the layout exists, and reset drops the view references once
 * they are no longer needed.
 */
package com.telbevex.boostmaster.pro.ui.fragment.third;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbevex.boostmaster.pro.R;

public class ThirdTabFragment$$ViewInjector<T extends ThirdTabFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id makes the finder fail with the quoted field text
   * instead of leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_withme_time = (TextView) finder.findRequiredView(source, R.id.tv_withme_time, "field 'tv_withme_time'");
    target.tv_third_setting = (TextView) finder.findRequiredView(source, R.id.tv_third_setting, "field 'tv_third_setting'");
    target.tv_third_feedback = (TextView) finder.findRequiredView(source, R.id.tv_third_feedback, "field 'tv_third_feedback'");
    target.tv_third_about = (TextView) finder.findRequiredView(source, R.id.tv_third_about, "field 'tv_third_about'");
  }

  @Override public void reset(T target) {
    target.tv_withme_time = null;
    target.tv_third_setting = null;
    target.tv_third_feedback = null;
    target.tv_third_about = null;
  }
}
