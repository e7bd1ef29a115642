/*
 * Binds InstallPermissionInfoActivity's permission list, container, toolbar, status text, ad slot,
 * app icon and app name views by id, and routes clicks on tv_install_detail to the target's
 * onClick(v). The view with id iv_app_icon goes into the field tv_appicon, and its description
 * names that field. findRequiredView fails with the description if an id is absent from the
 * layout. reset nulls all seven fields but leaves the click listener in place.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class InstallPermissionInfoActivity$$ViewInjector<T extends InstallPermissionInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view_installpermission, "field 'recycle_view_installpermission'");
    target.recycle_view_installpermission = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_install_permissioninfo, "field 'll_install_permissioninfo'");
    target.ll_install_permissioninfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_adContainer, "field 'll_adContainer'");
    target.ll_adContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_icon, "field 'tv_appicon'");
    target.tv_appicon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_app_name, "field 'iv_app_name'");
    target.iv_app_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_install_detail, "method 'onClick'");
    // Debounced, so a second click that lands before the first is handled is ignored.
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
    target.recycle_view_installpermission = null;
    target.ll_install_permissioninfo = null;
    target.toolbar = null;
    target.tv_status = null;
    target.ll_adContainer = null;
    target.tv_appicon = null;
    target.iv_app_name = null;
  }
}
