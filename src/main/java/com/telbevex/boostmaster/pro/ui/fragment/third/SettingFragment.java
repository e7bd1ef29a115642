/*
 * Shows the settings page. It holds two rows that open sub-screens for language and temperature
 * unit, plus two checkboxes stored directly in preferences. onCreateView injects the views, then
 * initView fills the labels and checkboxes from preferences and attaches their listeners, then
 * setClickListener wires the two rows. Each row starts a sub-screen for a result, and
 * onFragmentResult updates the matching label when that screen returns. A language change is also
 * posted on EventBus for other subscribers.
 */
package com.telbevex.boostmaster.pro.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseBackFragment {

    @InjectView(R.id.ll_setting_language)
    LinearLayout ll_setting_language;

    @InjectView(R.id.tv_status)
    TextView tv_status;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.tv_language_select)
    TextView tv_language_select;

    @InjectView(R.id.ll_setting_temperature)
    LinearLayout ll_setting_temperature;

    @InjectView(R.id.tv_temperature_select)
    TextView tv_temperature_select;

    @InjectView(R.id.set_apk_clean_checkbox)
    CheckBox apkCleanCheckBox;

    @InjectView(R.id.set_uninstall_checkbox)
    CheckBox uninstallCheckBox;

    public SettingFragment() {
    }

    /**
     * Holds the last language index returned by LanguageFragment; it is only written, in
     * onFragmentResult.
     */
    private int position;

    /**
     * The whole body shares one try block. An exception at any step, such as a stored language
     * index outside the array, logs and skips every later step, including the checkbox listeners.
     */
    private void initView(){
        try {
            tv_status.setBackgroundColor(getResources().getColor(R.color.setting_bar_color));
            mToolbar.setTitle(getString(R.string.setting));
            initToolbarNav(mToolbar);
            mToolbar.setBackgroundColor(getResources().getColor(R.color.setting_bar_color));

            int language_type = PrefsUtils.getInt(_mActivity, "language_type", 0);
            String[] array_language = getResources().getStringArray(R.array.array_language);
            // The label is the array entry at the stored index. A stored value of 1 shows the
            // second name.
            tv_language_select.setText(array_language[language_type]);

            // Only an exact "F" selects the Fahrenheit label. The default "C", or any other stored
            // value, shows the Celsius label.
            String temperature_type = PrefsUtils.getString(_mActivity, "temperature_type", "C");
            if (temperature_type.equals("F")) {
                tv_temperature_select.setText(getString(R.string.setting_tempera_unit_select_h));
            } else {
                tv_temperature_select.setText(getString(R.string.setting_tempera_unit_select));
            }

            boolean apkClean = PrefsUtils.getBoolean(getContext(), "share_apk_clean", true);
            boolean uninstall = PrefsUtils.getBoolean(getContext(), "share_uninstall_b", true);
            // The checked states are restored before any listener is attached. Because of that,
            // restoring them does not write preferences or log events.
            apkCleanCheckBox.setChecked(apkClean);
            uninstallCheckBox.setChecked(uninstall);

            // Every checked change is saved at once, whether it comes from a tap or from code.
            apkCleanCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefsUtils.setBoolean(getContext(), "share_apk_clean", isChecked);
                }
            });

            // This click listener runs after the box has toggled, so isChecked already holds the
            // new state. Turning the box on logs the "yes" event.
            apkCleanCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (apkCleanCheckBox.isChecked()){
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_set_apkclean_yes_click");
                    }else {
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_set_apkclean_no_click");
                    }
                }
            });

            // Same pairing as the APK-clean box: one listener saves the state and a click listener
            // logs it.
            uninstallCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefsUtils.setBoolean(getContext(), "share_uninstall_b", isChecked);
                }
            });

            uninstallCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uninstallCheckBox.isChecked()){
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_set_uninstall_yes_click");
                    }else {
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_set_uninstall_no_click");
                    }
                }
            });

        }catch (Exception e){
            AppLog.logException(e);
        }
    }

    private void setClickListener(){
        ll_setting_language.setOnClickListener(mOnClickListener);
        ll_setting_temperature.setOnClickListener(mOnClickListener);
    }

    /**
     * Request codes 1 and 2 must match the branches in onFragmentResult. LanguageFragment answers
     * with result code 1 and TemperatureFragment with 2.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_setting_language:
                    extraTransaction().startForResult(new LanguageFragment(), 1);
                    AnalyticsTracker.getInstance(_mActivity).logEvent("bm_set_lan_click");
                    break;
                case R.id.ll_setting_temperature:
                    extraTransaction().startForResult(new TemperatureFragment(), 2);
                    AnalyticsTracker.getInstance(_mActivity).logEvent("bm_set_temper_click");
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_third_setting, container, false);
        ButterKnife.inject(this, view);
        initView();
        setClickListener();
        return view;
    }


    /**
     * A branch runs only when both the request code and the result code match: 1/1 for language,
     * 2/2 for temperature. Any other pair is ignored.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        try {
            if (requestCode == 1 && resultCode == 1) {
                position = data.getInt("position");
                String[] array_language = getResources().getStringArray(R.array.array_language);
                // The returned position indexes the same array that LanguageFragment listed, so
                // the label shows the chosen name.
                tv_language_select.setText(array_language[position]);

                // Posts the plain string "language_type" on the default bus; subscribers receive
                // it as a String event.
                EventBus.getDefault().post("language_type");
            }else if (requestCode == 2 && resultCode == 2){
                // TemperatureFragment returns an already localized label, so it is shown as is.
                String temperature_unit = data.getString("temperature_unit");
                tv_temperature_select.setText(temperature_unit);
            }
        }catch (Exception e){
            AppLog.logException(e);
        }
    }
}
