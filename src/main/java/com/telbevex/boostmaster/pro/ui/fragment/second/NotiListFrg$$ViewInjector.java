/*
 * Binds NotiListFrg's annotated views and click handlers to an inflated layout.
 * ButterKnife.inject(this, view) in the fragment reaches inject. inject looks up each id in source
 * through the finder, writes six views straight into the fragment's package-private fields, and
 * attaches a listener to four views that all forward to the fragment's one onClick. reset nulls
 * the six fields again and leaves the listeners on the views.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.view.View;

import butterknife.ButterKnife;

import com.telbevex.boostmaster.pro.R;

public class NotiListFrg$$ViewInjector<T extends NotiListFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // the layout, so every id here must exist in frg_notilist.
    target.ll_notifi_list = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_notifi_list, "field 'll_notifi_list'");
    target.ll_notifi_nono = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_notifi_nono, "field 'll_notifi_nono'");
    target.ll_titlebar = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_titlebar, "field 'll_titlebar'");
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebar_back' and method 'onClick'");
    target.titlebar_back = (android.widget.ImageView) view;
    // DebouncingOnClickListener drops further clicks until its re-enable has run on the main
    // thread, so a fast double tap on these views reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.titlebar_title = (android.widget.TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebar_title'");
    view = finder.findRequiredView(source, R.id.titlebar_rightBtn, "field 'titlebar_rightBtn' and method 'onClick'");
    target.titlebar_rightBtn = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // btn_notilist and btn_ok_act_noti_monitor get only the listener and no field; the fragment
    // fetches them itself with findViewById.
    view = finder.findRequiredView(source, R.id.btn_notilist, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ok_act_noti_monitor, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.ll_notifi_list = null;
    target.ll_notifi_nono = null;
    target.ll_titlebar = null;
    target.titlebar_back = null;
    target.titlebar_title = null;
    target.titlebar_rightBtn = null;
  }
}
