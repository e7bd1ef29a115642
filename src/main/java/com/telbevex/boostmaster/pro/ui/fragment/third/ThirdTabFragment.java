/*
 * Shows the third main tab: a line of elapsed time since the app was first installed, plus three
 * rows for settings, feedback and about. onCreateView inflates the layout, binds the views, fills
 * the time text and looks up the ad views. onLazyInitView later attaches one shared click
 * listener. Setting and about open new fragments through the parent MainFragment, while feedback
 * opens an email chooser. Each click also logs an analytics event.
 */
package com.telbevex.boostmaster.pro.ui.fragment.third;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.base.BaseMainFragment;
import com.telbevex.boostmaster.pro.ui.fragment.MainFragment;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;

public class ThirdTabFragment extends BaseMainFragment {
    @InjectView(R.id.tv_withme_time)
    TextView tv_withme_time;
    @InjectView(R.id.tv_third_setting)
    TextView tv_third_setting;
    @InjectView(R.id.tv_third_feedback)
    TextView tv_third_feedback;
    @InjectView(R.id.tv_third_about)
    TextView tv_third_about;
    /**
     * Shared by all three rows and dispatched by view id. The whole body sits in a try, so a
     * failure is logged instead of crashing the click. One such failure is a parent that is not a
     * MainFragment, which raises ClassCastException.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        public void onClick(View paramAnonymousView)
        {
            try {
                switch (paramAnonymousView.getId()) {
                    // The new fragment is handed to the parent MainFragment to start rather than
                    // started by this tab itself.
                    case R.id.tv_third_setting:
                        ((MainFragment) getParentFragment()).startBrotherFragment(new SettingFragment());
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_tab3_set_click");
                        break;
                    case R.id.tv_third_about:
                        ((MainFragment) getParentFragment()).startBrotherFragment(new AboutFragment());
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_tab3_about_click");
                        break;
                    case R.id.tv_third_feedback:
                        openEmail();
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_tab3_feedback_click");
                        break;

                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };

    /**
     * Builds "enjoy sky" with a red span from the separating space to the end. For example, enjoy
     * "Hi" and sky "3d" give "Hi 3d", and the span covers 2..5, which is " 3d".
     */
    @NonNull
    private SpannableStringBuilder changeTextColor(String sky, String enjoy)
    {

        SpannableStringBuilder styledEnjoy = new SpannableStringBuilder(enjoy + " " + sky);
        ForegroundColorSpan styledSky = new ForegroundColorSpan(Color.RED);
        styledEnjoy.setSpan(styledSky, enjoy.length(), enjoy.length()+sky.length()+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledEnjoy;
    }

    private void initView(View rootView){

        try {
        long firstInstallTime = AppUtils.getFirstInstallTime(_mActivity);
        // Milliseconds since first install, passed to AppUtils.formatDuration and shown red after
        // the status description.
        long temp =  System.currentTimeMillis() -firstInstallTime;
        SpannableStringBuilder statusText = changeTextColor(AppUtils.formatDuration(temp), getString(R.string.my_top_status_des));

        tv_withme_time.setText(statusText);


            // These run inside the same try as the time text, so a failure above skips the ad
            // lookup and checkShowAd.
            adLayout = rootView.findViewById(R.id.third_adLayout);
            adContainer = (LinearLayout) rootView.findViewById(R.id.third_adContainer);

            checkShowAd();
        }catch (Exception e){
            AppLog.logException(e);
        }
    }

    public static ThirdTabFragment newInstance() {

        // Carries an empty argument bundle; the fragment reads no arguments.
        Bundle args = new Bundle();

        ThirdTabFragment fragment = new ThirdTabFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private void openEmail()
    {
        try
        {
            // The address appears both in the mailto URI and in the CC extra, and the feedback
            // string fills subject and body. If no app can take the chooser, the exception becomes
            // a long toast.
            Uri uriEmail = Uri.parse("mailto:feedback@support.example");
            String[] emailReciver = {"feedback@support.example"};
            Intent emailIntent = new Intent("android.intent.action.SENDTO", uriEmail);
            emailIntent.putExtra("android.intent.extra.CC", emailReciver);
            emailIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.feedback));
            emailIntent.putExtra("android.intent.extra.TEXT", getString(R.string.feedback));
            startActivity(Intent.createChooser(emailIntent, getString(R.string.feedback)));
        }
        catch (Exception localException)
        {
            Toast.makeText(_mActivity, getString(R.string.email_not_find), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Listeners are attached here, not in onCreateView. The three row fields must already be bound
     * by that method's inject call, or setClickListener throws NullPointerException.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        setClickListener();
    }

    private void setClickListener(){
        tv_third_setting.setOnClickListener(onClickListener);
        tv_third_feedback.setOnClickListener(onClickListener);
        tv_third_about.setOnClickListener(onClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is not attached to the container here. inject must come before initView,
        // because initView reads tv_withme_time.
        View rootView = inflater.inflate(R.layout.fragment_tab_third, container, false);
        ButterKnife.inject(this, rootView);
        initView(rootView);
        return rootView;
    }
}
