/*
 * Lets the user pick an app language from a list and reports the choice back to the screen that
 * opened it. onCreateView inflates and styles the page. The list itself is built later, in
 * onLazyInitView, from the string array R.array.array_language, with the row matching the saved
 * "language_type" index marked selected. Tapping a row saves the row index to preferences, sets
 * fragment result 1 with a "position" extra and leaves the screen. SettingFragment reads that
 * result.
 */
package com.telbevex.boostmaster.pro.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.adapter.LanguageAdapter;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.model.LanguageItem;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageFragment extends BaseBackFragment {

    @InjectView(R.id.recy_language)
    RecyclerView recyclerView_language;

    @InjectView(R.id.tv_status)
    TextView tv_status;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    public LanguageFragment() {
    }

    private void initView() {
        tv_status.setBackgroundColor(getResources().getColor(R.color.setting_bar_color));
        mToolbar.setTitle(getString(R.string.setting));
        initToolbarNav(mToolbar);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.setting_bar_color));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_third_language, container, false);
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    /**
     * Builds one item per entry of the language array and marks selected the entry whose index
     * equals the stored "language_type" (default 0). For example, with four names and a stored
     * value of 2, only the third item is selected. If the stored value is outside the array, no
     * item is selected. If an exception occurs, it is logged and the items built so far are
     * returned.
     */
    @NonNull
    private List<LanguageItem> getLanguageList() {
        List<LanguageItem> list = new ArrayList<LanguageItem>();
        try {
            String[] array_language = getResources().getStringArray(R.array.array_language);
            int language_type = PrefsUtils.getInt(_mActivity, "language_type", 0);
            for (int i = 0; i < array_language.length; i++) {
                LanguageItem languageItem = new LanguageItem();
                languageItem.setName(array_language[i]);
                if (i == language_type) {
                    languageItem.setSelected(true);
                }
                list.add(languageItem);
            }
        }catch (Exception e){
            AppLog.logException(e);
        }
        return list;
    }

    /**
     * The list is set up here rather than in onCreateView. The views must already be injected by
     * the time this runs.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            List<LanguageItem> list = getLanguageList();
            LanguageAdapter languageAdapter = new LanguageAdapter(_mActivity, R.layout.item_language, list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
            recyclerView_language.setLayoutManager(linearLayoutManager);
            recyclerView_language.setAdapter(languageAdapter);
            languageAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    // The tapped position is both persisted and returned, so the index in
                    // preferences and the index in the result stay the same.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    PrefsUtils.setInt(_mActivity, "language_type", position);
                    // Result code 1 is what SettingFragment checks, together with its request code
                    // 1. The result is set before onBackPressed so it is already in place when
                    // this fragment leaves.
                    setFragmentResult(1, bundle);
                    _mActivity.onBackPressed();
                }
            });
        }catch (Exception e){
            AppLog.logException(e);
        }
    }
}
