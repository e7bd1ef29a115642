/*
 * Binds SecondTabFragment's status label and four tile backgrounds to views in its inflated
 * layout, and reset sets those five fields back to null.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbevex.boostmaster.pro.R;

public class SecondTabFragment$$ViewInjector<T extends SecondTabFragment> implements ButterKnife.Injector<T>
{
    /**
     * Runs from ButterKnife.inject in onCreateView, before initView recolors these tiles;
     * findRequiredView throws if an id is absent from the layout.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        target.tv_status = ((TextView)finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'"));
        target.privt_browser_ll_bg = ((LinearLayout)finder.findRequiredView(source, R.id.privt_browser_ll_bg, "field 'privt_browser_ll_bg'"));
        target.applock_ll_bg = ((LinearLayout)finder.findRequiredView(source, R.id.applock_ll_bg, "field 'applock_ll_bg'"));
        target.app_ll_bg = ((LinearLayout)finder.findRequiredView(source, R.id.app_ll_bg, "field 'app_ll_bg'"));
        target.clipboard_ll_bg = ((LinearLayout)finder.findRequiredView(source, R.id.clipboard_ll_bg, "field 'clipboard_ll_bg'"));
    }

    /**
     * Once cleared, these fields read null until the next inject.
     */
    @Override public void reset(T target)
    {
        target.tv_status = null;
        target.privt_browser_ll_bg = null;
        target.applock_ll_bg = null;
        target.app_ll_bg = null;
        target.clipboard_ll_bg = null;
    }
}
