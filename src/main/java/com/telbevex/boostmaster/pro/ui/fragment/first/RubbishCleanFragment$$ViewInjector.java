/*
 * Binds the title text view and status bar view into a RubbishCleanFragment and sends clicks on
 * the back button to its onClick. reset clears the two fields but leaves the click listener on the
 * view.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class RubbishCleanFragment$$ViewInjector<T extends RubbishCleanFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

        target.titlebar_title = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebar_title'");
        target.main_statusbar = finder.findRequiredView(source, R.id.main_statusbar, "field 'main_statusbar'");

        // The debouncing listener filters rapid repeat clicks, so a burst of taps on the back
        // button reaches target.onClick as a single call.
        finder.<View>findRequiredView(source, R.id.titlebar_back, "method 'onClick'")
                .setOnClickListener(
                        new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View view) {
                                target.onClick();
                            }
                        });
    }

    @Override public void reset(T target) {
        target.titlebar_title = null;
        target.main_statusbar = null;
    }
}
