/*
 * Binds the fragment's annotated view fields and its single onClick handler to the inflated
 * layout. inject looks up each id in the source, casts and assigns the view to the field, and
 * gives every clickable view a listener that forwards to target.onClick, which then branches on
 * the view id. reset clears the fields again.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class InstallledAppFragment$$ViewInjector<T extends InstallledAppFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the quoted text names the
   * field or method that needed it. All six ids therefore have to exist in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.ll_applist_dialog = (LinearLayout) finder.findRequiredView(source, R.id.ll_applist_dialog, "field 'll_applist_dialog'");
    target.tv_dialog_content = (TextView) finder.findRequiredView(source, R.id.tv_dialog_content, "field 'tv_dialog_content'");
    view = finder.findRequiredView(source, R.id.ll_install_app_size, "field 'll_install_app_size' and method 'onClick'");
    target.ll_install_app_size = (LinearLayout) view;
    // DebouncingOnClickListener is ButterKnife's listener that drops a click arriving while an
    // earlier one is still being handled. Each button shares the same target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_install_app_times, "field 'll_install_app_times' and method 'onClick'");
    target.ll_install_app_times = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sort_btn, "field 'll_sort_btn' and method 'onClick'");
    target.ll_sort_btn = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.ll_sort_icon = (ImageView) finder.findRequiredView(source, R.id.ll_sort_icon, "field 'll_sort_icon'");
    // This id and the two that follow are wired only for clicks and have no field, so reset leaves
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_uninstallapp, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }
  /**
   * Only the six injected fields are nulled. The click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.ll_applist_dialog = null;
    target.tv_dialog_content = null;
    target.ll_install_app_size = null;
    target.ll_install_app_times = null;
    target.ll_sort_btn = null;
    target.ll_sort_icon = null;
  }
}
