/*
 * Binds the language list, status strip and toolbar of the language screen to the fragment's
 * fields. Each lookup is required, so a layout without one of these ids fails at inject time.
 */
package com.telbevex.boostmaster.pro.ui.fragment.third;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbevex.boostmaster.pro.R;

public class LanguageFragment$$ViewInjector<T extends LanguageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView_language = (RecyclerView) finder.findRequiredView(source, R.id.recy_language, "field 'recyclerView_language'");
    target.tv_status = (TextView) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Nulls all three fields again so they no longer point at the inflated views.
   */
  @Override public void reset(T target) {
    target.recyclerView_language = null;
    target.tv_status = null;
    target.mToolbar = null;
  }
}
