/*
 * Shows an about screen with a green status strip, a green titled toolbar and two tappable rows.
 * onCreateView inflates the layout and has ButterKnife fill the fields and wire the row clicks. It
 * then calls initView, which styles the toolbar. That order matters: initView reads the injected
 * fields, so it would fail on null views if it ran before inject.
 */
package com.telbevex.boostmaster.pro.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.utils.AppUtils;

/**
 * Static about screen; the two link rows open their pages inside the app through AppUtils.
 */
public class AboutFragment extends BaseBackFragment {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.tv_status)
    TextView tv_status;

    public AboutFragment() {
    }

    private void initView() {
        tv_status.setBackgroundColor(getResources().getColor(R.color.green));
        mToolbar.setBackgroundColor(getResources().getColor(R.color.green));
        mToolbar.setTitle(getString(R.string.about));
        // Hands the styled toolbar to initToolbarNav from BaseBackFragment.
        initToolbarNav(mToolbar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_third_about, container, false);
        ButterKnife.inject(this, view);
        initView();

        return view;
    }

    @OnClick({R.id.tv_privacy_policy, R.id.tv_service_term})
    public void onClick(View view){
        // Only the two ids bound in the injector reach this switch. Any other id falls through and
        // does nothing.
        switch (view.getId()){
            case R.id.tv_privacy_policy:
                // _mActivity is the host activity kept by the base fragment; it serves as the
                // context for opening the page.
                AppUtils.openUrlInApp(_mActivity, "http://app.example/privacypolicy.html");
                break;
            case R.id.tv_service_term:
                AppUtils.openUrlInApp(_mActivity, "http://app.example/term.html");
                break;
        }
    }
}
