/*
 * Binds the about screen's views for ButterKnife. inject copies the status strip and toolbar into
 * the fragment's fields and sends taps on the two link rows to the fragment's onClick. reset
 * clears those two fields again. Each lookup passes a description that ButterKnife puts in its
 * error when the view is missing from the layout.
 */
package com.telbevex.boostmaster.pro.ui.fragment.third;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class AboutFragment$$ViewInjector<T extends AboutFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_status = (TextView) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // Both rows share the target's single onClick, which tells them apart by view id. The
    // debouncing listener drops a click that arrives before it has re-enabled itself after the
    // previous one, so a quick double tap does not open a page twice.
    finder.<View>findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    finder.<View>findRequiredView(source, R.id.tv_service_term, "method 'onClick'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the two fields are nulled here; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.tv_status = null;
    target.mToolbar = null;
  }
}
