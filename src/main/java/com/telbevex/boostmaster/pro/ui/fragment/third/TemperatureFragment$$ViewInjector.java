/*
 * Binds the temperature unit dialog's views to TemperatureFragment's fields. These are the Cancel
 * and Sure texts, the two unit radio buttons and their group. All lookups are required, so each id
 * must be present in the layout.
 */
package com.telbevex.boostmaster.pro.ui.fragment.third;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbevex.boostmaster.pro.R;

public class TemperatureFragment$$ViewInjector<T extends TemperatureFragment> implements ButterKnife.Injector<T> {
  /**
   * The radio buttons are bound separately from the group so the fragment can set the initial
   * choice on them directly.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.tv_cancel = (TextView) finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_sure = (TextView) finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure'");
    target.rb_sheshi = (RadioButton) finder.findRequiredView(source, R.id.rb_sheshi, "field 'rb_sheshi'");
    target.rb_huashi = (RadioButton) finder.findRequiredView(source, R.id.rb_huashi, "field 'rb_huashi'");
    target.rg_temperature_unit = (RadioGroup) finder.findRequiredView(source, R.id.rg_temperature_unit, "field 'rg_temperature_unit'");
  }

  /**
   * Nulls all five fields again after the views are released.
   */
  @Override public void reset(T target) {
    target.tv_cancel = null;
    target.tv_sure = null;
    target.rb_sheshi = null;
    target.rb_huashi = null;
    target.rg_temperature_unit = null;
  }
}
