/*
 * Binds InstallActivity's app icon, launcher icon, permission text and app name views by id.
 * Clicks on both tv_close and bt_install_view go to the same target.onClick(v), which chooses by
 * view id. Each missing id makes findRequiredView fail with its description. Clicks pass through
 * debouncing listeners, so a quick repeat before the first click is handled is dropped. reset
 * nulls only the four fields; the listeners stay on the views.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class InstallActivity$$ViewInjector<T extends InstallActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_install_app, "field 'iv_install_app'");
    target.iv_install_app = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_selficon, "field 'iv_selficon'");
    target.iv_selficon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_install_permission_des, "field 'tv_install_permission_des'");
    target.tv_install_permission_des = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_install_app_name, "field 'tv_install_app_name'");
    target.tv_install_app_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_install_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.iv_install_app = null;
    target.iv_selficon = null;
    target.tv_install_permission_des = null;
    target.tv_install_app_name = null;
  }
}
