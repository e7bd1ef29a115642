/*
 * Wires the views of the fragment's inflated layout into the fragment's fields and routes taps to
 * its click handler. inject looks up each id under source, casts the result and stores it on
 * target. The back button and the finish button get no field, only a listener that forwards to
 * target.onClick. reset clears the stored fields but leaves the listeners in place.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.ui.view.FanLoadingView;

public class CPUCoolerFragment$$ViewInjector<T extends CPUCoolerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing, so a
    // layout without any of these ids stops injection at that point.
    view = finder.findRequiredView(source, R.id.flv_loading, "field 'flv_loading'");
    // The cast throws if the view under this id is of another class.
    target.flv_loading = (FanLoadingView) view;
    view = finder.findRequiredView(source, R.id.main_statusbar, "field 'main_statusbar'");
    target.main_statusbar = view;
    view = finder.findRequiredView(source, R.id.ll_titlebar, "field 'll_titlebar'");
    target.ll_titlebar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cpu_animation, "field 'cpu_animation'");
    target.cpu_animation = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_close_cpu_des, "field 'tv_close_cpu_des'");
    target.tv_close_cpu_des = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_close_cpu_app_cout, "field 'll_close_cpu_app_cout'");
    target.ll_close_cpu_app_cout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_close_cpu_app_cout, "field 'tv_close_cpu_app_cout'");
    target.tv_close_cpu_app_cout = (TextView) view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebar_title'");
    target.titlebar_title = (TextView) view;
    // The back button is looked up only to attach the listener; its view is never stored by this
    // class.
    view = finder.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_finish_btn, "method 'onClick'");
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
   * Only the eight bound fields are nulled; the fragment's own release also nulls them, so running
   * both is harmless.
   */
  @Override public void reset(T target) {
    target.flv_loading = null;
    target.main_statusbar = null;
    target.ll_titlebar = null;
    target.cpu_animation = null;
    target.tv_close_cpu_des = null;
    target.ll_close_cpu_app_cout = null;
    target.tv_close_cpu_app_cout = null;
    target.titlebar_title = null;
  }
}
