/*
 * Binds the battery-saver fragment's views from a layout. inject looks up each required view by
 * its resource id, casts it to the field's type and stores it on the target. It then wires the
 * back button and the finish button to the target's onClick. reset clears the same view fields so
 * the fragment stops holding them, while the two click listeners stay on their views.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.telbevex.boostmaster.pro.R;

public class BatteryOptFragment$$ViewInjector<T extends BatteryOptFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field or method name when the id is absent from the
    // source, so every view named here must exist in the layout.
    target.lav_battery_animation = (LottieAnimationView) finder.findRequiredView(source, R.id.lav_battery_animation, "field 'lav_battery_animation'");
    target.main_statusbar = finder.findRequiredView(source, R.id.main_statusbar, "field 'main_statusbar'");
    target.ll_titlebar = (LinearLayout) finder.findRequiredView(source, R.id.ll_titlebar, "field 'll_titlebar'");
    target.ll_battery_animation = (LinearLayout) finder.findRequiredView(source, R.id.ll_battery_animation, "field 'll_battery_animation'");
    target.iv_close_battery_icon = (ImageView) finder.findRequiredView(source, R.id.iv_close_battery_icon, "field 'iv_close_battery_icon'");
    target.tv_close_battery_count = (TextView) finder.findRequiredView(source, R.id.tv_close_battery_count, "field 'tv_close_battery_count'");
    target.tv_close_battery_des = (TextView) finder.findRequiredView(source, R.id.tv_close_battery_des, "field 'tv_close_battery_des'");
    target.tv_close_battery_time = (TextView) finder.findRequiredView(source, R.id.tv_close_battery_time, "field 'tv_close_battery_time'");
    target.ll_close_battery_time = (LinearLayout) finder.findRequiredView(source, R.id.ll_close_battery_time, "field 'll_close_battery_time'");
    target.titlebar_title = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebar_title'");
    view = finder.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a rapid double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // Both clickable views call the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.fragment_finish_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only field views are cleared; the back and finish views were never stored in fields, so there
   * is nothing to clear for them.
   */
  @Override public void reset(T target) {
    target.lav_battery_animation = null;
    target.main_statusbar = null;
    target.ll_titlebar = null;
    target.ll_battery_animation = null;
    target.iv_close_battery_icon = null;
    target.tv_close_battery_count = null;
    target.tv_close_battery_des = null;
    target.tv_close_battery_time = null;
    target.ll_close_battery_time = null;
    target.titlebar_title = null;
  }
}
