/*
 * Binds SplishActivity's version label for ButterKnife: inject finds the required view by id and
 * stores it in tv_version, and reset clears that field.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbevex.boostmaster.pro.R;

public class SplishActivity$$ViewInjector<T extends SplishActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = (TextView) view;
  }

  @Override public void reset(T target) {
    target.tv_version = null;
  }
}
