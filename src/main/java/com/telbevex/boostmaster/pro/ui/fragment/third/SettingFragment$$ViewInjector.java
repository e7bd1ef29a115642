/*
 * Binds the settings screen's views to SettingFragment's fields. These are the language and
 * temperature rows, their current-value labels, the two option checkboxes, the status strip and
 * the toolbar. Every lookup is required, so the layout must contain all eight ids or inject fails
 * with the quoted field name.
 */
package com.telbevex.boostmaster.pro.ui.fragment.third;

import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbevex.boostmaster.pro.R;

public class SettingFragment$$ViewInjector<T extends SettingFragment> implements ButterKnife.Injector<T> {
  /**
   * Fields are assigned in this order but none depends on another, so the order carries no
   * meaning.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.ll_setting_language = (LinearLayout) finder.findRequiredView(source, R.id.ll_setting_language, "field 'll_setting_language'");
    target.tv_status = (TextView) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.tv_language_select = (TextView) finder.findRequiredView(source, R.id.tv_language_select, "field 'tv_language_select'");
    target.ll_setting_temperature = (LinearLayout) finder.findRequiredView(source, R.id.ll_setting_temperature, "field 'll_setting_temperature'");
    target.tv_temperature_select = (TextView) finder.findRequiredView(source, R.id.tv_temperature_select, "field 'tv_temperature_select'");
    target.apkCleanCheckBox = (CheckBox) finder.findRequiredView(source, R.id.set_apk_clean_checkbox, "field 'apkCleanCheckBox'");
    target.uninstallCheckBox = (CheckBox) finder.findRequiredView(source, R.id.set_uninstall_checkbox, "field 'uninstallCheckBox'");
  }

  /**
   * Clears every bound field. Listeners that SettingFragment attached stay on the detached views.
   */
  @Override public void reset(T target) {
    target.ll_setting_language = null;
    target.tv_status = null;
    target.mToolbar = null;
    target.tv_language_select = null;
    target.ll_setting_temperature = null;
    target.tv_temperature_select = null;
    target.apkCleanCheckBox = null;
    target.uninstallCheckBox = null;
  }
}
