/*
 * Binds the fragment's title text and status bar fields to views found in the given source, and
 * routes taps on the back button to the fragment's onClick. reset nulls both fields so the
 * fragment no longer holds those views.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class BoostCleanFragment$$ViewInjector<T extends BoostCleanFragment> implements ButterKnife.Injector<T>
{
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.titlebar_title = (TextView)finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebar_title'");
        target.main_statusbar = finder.findRequiredView(source, R.id.main_statusbar, "field 'main_statusbar'");
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap calls onClick only once.
        finder.<View>findRequiredView(source, R.id.titlebar_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick();
            }
        });
    }

    @Override public void reset(T target)
    {
        target.titlebar_title = null;
        target.main_statusbar = null;
    }
}
