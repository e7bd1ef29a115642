/*
 * Shows a toolbar with a back control above a tab strip linked to a pager of installed-app pages.
 * onCreateView inflates the layout and initView finds the views. onLazyInitView uses mTab and
 * mViewPager, so it must run after that. Every step logs and swallows its exceptions through
 * AppLog.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.adapter.InstalledAppAdapter;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.utils.AppLog;

public class AppManagerFragment extends BaseBackFragment {
	private View view;
	private TabLayout mTab;
	private ViewPager mViewPager;
	private Toolbar mToolbar;

	private void initView() {
		try {
			mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
			mToolbar.setTitle(getString(R.string.appmanager));
			initToolbarNav(mToolbar);

			mTab = (TabLayout) view.findViewById(R.id.tab);
			mViewPager = (ViewPager) view.findViewById(R.id.viewPager);

			// Two blank tabs fill the strip until lazy init, when setupWithViewPager removes them
			// and builds tabs from the adapter's page titles.
			mTab.addTab(mTab.newTab());
			mTab.addTab(mTab.newTab());

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		try {
			view = inflater.inflate(R.layout.fragment_tab_second_appmanager, container, false);

			initView();
		} catch (Exception e) {
			AppLog.logException(e);
		}

		return view;
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);

		try {
			// The adapter gets the two tab labels, and the child fragment manager keeps its pages
			// nested in this fragment.
			mViewPager.setAdapter(new InstalledAppAdapter(getChildFragmentManager(), getString(R.string.uninstaller), getString(R.string.package_)));

			mTab.setupWithViewPager(mViewPager);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}
