/*
 * Binds MainFragment's exit-panel views for Butter Knife. inject looks up each view by id in the
 * source, stores four of them in the fragment's fields, and sends clicks on three buttons to the
 * fragment's onClick. reset clears the stored fields again. inject must run after the layout has
 * been inflated, because every lookup is required.
 */
package com.telbevex.boostmaster.pro.ui.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

// Generated code from Butter Knife. Do not modify!
public class MainFragment$$ViewInjector<T extends MainFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with the quoted description when its id is missing, so the
   * layout must contain all seven ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.ll_first_exit = (LinearLayout) finder.findRequiredView(source, R.id.ll_first_exit, "field 'll_first_exit'");
    target.tv_exite_des1 = (TextView) finder.findRequiredView(source, R.id.tv_exite_des1, "field 'tv_exite_des1'");
    target.iv_first_icon = (ImageView) finder.findRequiredView(source, R.id.iv_first_icon, "field 'iv_first_icon'");
    target.cv_adContainer = (CardView) finder.findRequiredView(source, R.id.cv_adContainer, "field 'cv_adContainer'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_first_clean, "method 'onClick'");
    // The debouncing listener drops a click that follows another too quickly, so a single tap
    // cannot run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_first_exite, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_first_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the four fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.ll_first_exit = null;
    target.tv_exite_des1 = null;
    target.iv_first_icon = null;
    target.cv_adContainer = null;
  }
}
