/*
 * Lets the user choose between two temperature units. A change saves "C" or "F" to preferences
 * right away, and Sure returns the display label to the caller. onCreateView inflates the layout,
 * checks the button for the stored unit, then attaches listeners. Because of that order, the
 * initial check does not fire the change listener. Sure returns result code 2 with a
 * "temperature_unit" label, which SettingFragment shows.
 */
package com.telbevex.boostmaster.pro.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

public class TemperatureFragment extends BaseBackFragment {

    @InjectView(R.id.tv_cancel)
    TextView tv_cancel;

    @InjectView(R.id.tv_sure)
    TextView tv_sure;

    @InjectView(R.id.rb_sheshi)
    RadioButton rb_sheshi;

    @InjectView(R.id.rb_huashi)
    RadioButton rb_huashi;

    @InjectView(R.id.rg_temperature_unit)
    RadioGroup rg_temperature_unit;

    /**
     * Kept so the radio listener can look up the checked button by id.
     */
    private View view;
    /**
     * Holds the display label to return, not the "C"/"F" code. It stays null until a radio change
     * or a tap on Sure fills it.
     */
    private String temperature_unit;

    public TemperatureFragment() {
    }

    private void initView(){
        // Any stored value other than "F", including the "C" default, checks the Celsius button.
        String temperature_type = PrefsUtils.getString(_mActivity, "temperature_type", "C");
        if (temperature_type.equals("F")){
            rb_huashi.setChecked(true);
        }else {
            rb_sheshi.setChecked(true);
        }
    }

    private void setClickListener(){
        tv_cancel.setOnClickListener(MOnClickListener);
        tv_sure.setOnClickListener(MOnClickListener);
        rg_temperature_unit.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private View.OnClickListener MOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        // Cancel leaves without a result. A unit chosen on the radio group has
                        // already been saved to preferences and stays saved.
                        _mActivity.onBackPressed();
                        break;
                    case R.id.tv_sure:
                        Bundle bundle = new Bundle();
                        // If no radio change happened, the label is rebuilt from the stored code.
                        // With "F" stored, the Fahrenheit label is returned.
                        if (TextUtils.isEmpty(temperature_unit)) {
                            temperature_unit = PrefsUtils.getString(_mActivity, "temperature_type", "C");
                            if (temperature_unit.equals("F")) {
                                temperature_unit = getString(R.string.setting_tempera_unit_select_h);
                            } else {
                                temperature_unit = getString(R.string.setting_tempera_unit_select);
                            }
                        }
                        bundle.putString("temperature_unit", temperature_unit);
                        // Result code 2 pairs with SettingFragment's request code 2. The result is
                        // set before leaving the screen.
                        setFragmentResult(2, bundle);
                        _mActivity.onBackPressed();
                        break;
                }
            }catch (Exception e){
                AppLog.logException(e);
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                // Reads the checked id from the group and finds that button in the inflated view
                // to get its text.
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) view.findViewById(radioButtonId);
                temperature_unit = radioButton.getText().toString();
                // The button's text is compared with the Celsius unit string. A match stores "C";
                // any other text counts as Fahrenheit and stores "F".
                if (temperature_unit.equals(getString(R.string.setting_tempera_unit_sheshi))) {
                    temperature_unit = getString(R.string.setting_tempera_unit_select);
                    PrefsUtils.setString(_mActivity, "temperature_type", "C");
                } else {
                    temperature_unit = getString(R.string.setting_tempera_unit_select_h);
                    PrefsUtils.setString(_mActivity, "temperature_type", "F");
                }
            }catch (Exception e){
                AppLog.logException(e);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the field before inject, because the radio listener
        // searches it later.
        view = inflater.inflate(R.layout.fragment_tab_third_temperature, container, false);
        ButterKnife.inject(this, view);
        initView();
        setClickListener();
        return view;
    }
}
