/*
 * Binds BatteryActivity's animation view, ad container and battery text to layout views by id, and
 * sends clicks on the close icon to the target's onClick(). findRequiredView fails with the given
 * description when an id is missing from the layout. reset clears the three fields but leaves the
 * click listener on the view.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.telbevex.boostmaster.pro.R;

public class BatteryActivity$$ViewInjector<T extends BatteryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lac_battery_animation, "field 'lac_battery_animation'");
    target.lac_battery_animation = (LottieAnimationView) view;
    view = finder.findRequiredView(source, R.id.ll_adContainer, "field 'll_adContainer'");
    target.ll_adContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_batteryvalue, "field 'tv_batteryvalue'");
    target.tv_batteryvalue = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.lac_battery_animation = null;
    target.ll_adContainer = null;
    target.tv_batteryvalue = null;
  }
}
