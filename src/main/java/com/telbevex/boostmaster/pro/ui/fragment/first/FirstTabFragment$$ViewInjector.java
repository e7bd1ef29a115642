/*
 * Binds the views of the fragment class named in the type parameter from its inflated layout.
 * inject looks up five required views by id, stores them in the fragment's fields, and wires the
 * applock icon and the gift animation to the fragment's onClick. reset clears those five fields
 * again.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class FirstTabFragment$$ViewInjector<T extends FirstTabFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView is given a text naming each binding, which it uses in its error when the id
   * is absent from the layout. The casts expect the four badge views to be LinearLayouts.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.ll_first_red_icon_cpu = (LinearLayout) finder.findRequiredView(source, R.id.ll_first_red_icon_cpu, "field 'll_first_red_icon_cpu'");
    target.ll_first_red_icon_battery = (LinearLayout) finder.findRequiredView(source, R.id.ll_first_red_icon_battery, "field 'll_first_red_icon_battery'");
    target.ll_first_red_icon_memory = (LinearLayout) finder.findRequiredView(source, R.id.ll_first_red_icon_memory, "field 'll_first_red_icon_memory'");
    target.ll_first_red_icon_rubbish = (LinearLayout) finder.findRequiredView(source, R.id.ll_first_red_icon_rubbish, "field 'll_first_red_icon_rubbish'");
    target.main_statusbar = finder.findRequiredView(source, R.id.main_statusbar, "field 'main_statusbar'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_applock, "method 'onClick'");
    // DebouncingOnClickListener passes only the first of several rapid clicks on to doClick, so a
    // burst of taps reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lav_main_ad, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the five fields are nulled here; the two click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.ll_first_red_icon_cpu = null;
    target.ll_first_red_icon_battery = null;
    target.ll_first_red_icon_memory = null;
    target.ll_first_red_icon_rubbish = null;
    target.main_statusbar = null;
  }
}
