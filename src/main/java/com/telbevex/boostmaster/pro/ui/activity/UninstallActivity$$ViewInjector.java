/*
 * Connects UninstallActivity to its inflated layout: inject looks up six required views by id and
 * stores them in the activity's fields, then attaches debouncing click listeners to the clean
 * button and the close text, both forwarding to the activity's single onClick. reset nulls those
 * fields, so inject must run after the layout is set and before the fields are read.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class UninstallActivity$$ViewInjector<T extends UninstallActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that failure.
    target.ll_uninstall_info = (LinearLayout) finder.findRequiredView(source, R.id.ll_uninstall_info, "field 'll_uninstall_info'");
    target.ll_uninstall_item_app = (LinearLayout) finder.findRequiredView(source, R.id.ll_uninstall_item_app, "field 'll_uninstall_item_app'");
    target.ll_uninstall_item_ad = (LinearLayout) finder.findRequiredView(source, R.id.ll_uninstall_item_ad, "field 'll_uninstall_item_ad'");
    target.ll_uninstall_item_memory = (LinearLayout) finder.findRequiredView(source, R.id.ll_uninstall_item_memory, "field 'll_uninstall_item_memory'");
    target.iv_uninstall_app = (ImageView) finder.findRequiredView(source, R.id.iv_uninstall_app, "field 'iv_uninstall_app'");
    target.iv_selficon = (ImageView) finder.findRequiredView(source, R.id.iv_selficon, "field 'iv_selficon'");
    // One local is reused for both click targets, since each listener captures only target and the
    // clicked view.
    View view;
    view = finder.findRequiredView(source, R.id.bt_uninstall_clean, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set by inject stay on their views.
   */
  @Override public void reset(T target) {
    target.ll_uninstall_info = null;
    target.ll_uninstall_item_app = null;
    target.ll_uninstall_item_ad = null;
    target.ll_uninstall_item_memory = null;
    target.iv_uninstall_app = null;
    target.iv_selficon = null;
  }
}
