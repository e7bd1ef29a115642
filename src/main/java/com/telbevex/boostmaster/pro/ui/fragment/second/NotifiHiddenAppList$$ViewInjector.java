/*
 * Binds NotifiHiddenAppList's title bar and list views to its inflated layout. inject looks up
 * four required ids, stores them in the fragment's package-private fields and routes titlebar_back
 * clicks, debounced, to the fragment's onClick. reset nulls the four fields and leaves the
 * listener on the view.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.view.View;

import butterknife.ButterKnife;

import com.telbevex.boostmaster.pro.R;

public class NotifiHiddenAppList$$ViewInjector<T extends NotifiHiddenAppList> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.ll_titlebar = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_titlebar, "field 'll_titlebar'");
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so
    // include_notifi_hidden_applist must contain all four ids.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebar_back' and method 'onClick'");
    target.titlebar_back = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.titlebar_title = (android.widget.TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebar_title'");
    target.rcv_notifi_hidden_applist = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rcv_notifi_hidden_applist, "field 'rcv_notifi_hidden_applist'");
  }

  @Override public void reset(T target) {
    target.ll_titlebar = null;
    target.titlebar_back = null;
    target.titlebar_title = null;
    target.rcv_notifi_hidden_applist = null;
  }
}
