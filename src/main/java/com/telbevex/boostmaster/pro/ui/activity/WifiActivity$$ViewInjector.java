/*
 * Binds the six view fields of WifiActivity to views found through the given Finder, and links a
 * debounced click on the close icon to target.onClick(). reset clears those fields but leaves the
 * click listener on the view.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class WifiActivity$$ViewInjector<T extends WifiActivity> implements ButterKnife.Injector<T>
{
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		// findRequiredView throws, naming the quoted field, when an id is missing, so the layout
		// must contain every one of these ids before inject runs.
		target.tv_speedtx = ((TextView)finder.findRequiredView(source, R.id.tv_speedtx, "field 'tv_speedtx'"));
		target.tv_speedrx = ((TextView)finder.findRequiredView(source, R.id.tv_speedrx, "field 'tv_speedrx'"));
		target.iv_net_icon = ((ImageView)finder.findRequiredView(source, R.id.iv_net_icon, "field 'iv_net_icon'"));
		target.tv_netName = ((TextView)finder.findRequiredView(source, R.id.tv_netName, "field 'tv_netName'"));
		target.ll_adContainer = ((LinearLayout)finder.findRequiredView(source, R.id.ll_adContainer, "field 'll_adContainer'"));
		target.cv_adContainer = ((CardView)finder.findRequiredView(source, R.id.cv_adContainer, "field 'cv_adContainer'"));
		// DebouncingOnClickListener drops taps that arrive right after a handled one, so onClick
		// is not run twice by a quick double tap.
		finder.<View>findRequiredView(source, R.id.iv_close, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClick();
			}
		});
	}

	/**
	 * Only the fields are cleared here; the view keeps the listener that captured target.
	 */
	@Override public void reset(T target)
	{
		target.tv_speedtx = null;
		target.tv_speedrx = null;
		target.iv_net_icon = null;
		target.tv_netName = null;
		target.ll_adContainer = null;
		target.cv_adContainer = null;
	}
}
