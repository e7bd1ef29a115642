/*
 * Binds SmsActivity's views for ButterKnife. inject looks up the two text views and the ad
 * container by id, casts them and stores them in the target's fields, and wires the close icon to
 * the target's onClick through a DebouncingOnClickListener. reset clears the three fields again.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class SmsActivity$$ViewInjector<T extends SmsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_smsName, "field 'tv_smsName'");
    target.tv_smsName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_smsContent, "field 'tv_smsContent'");
    target.tv_smsContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_adContainer, "field 'll_adContainer'");
    target.ll_adContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listener stays on the close icon.
   */
  @Override public void reset(T target) {
    target.tv_smsName = null;
    target.tv_smsContent = null;
    target.ll_adContainer = null;
  }
}
