/*
 * Binds PackageFragment's ten view fields to the views with matching ids in its inflated layout,
 * and sends clicks on the two buttons and the two dialog labels to the fragment's single onClick,
 * which tells them apart by view id. inject runs from ButterKnife.inject in the fragment's
 * onCreateView, before the fragment touches any of these fields. reset sets the same ten fields
 * back to null.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class PackageFragment$$ViewInjector<T extends PackageFragment> implements ButterKnife.Injector<T>
{
    /**
     * target is final so the anonymous listeners below can capture it. Each findRequiredView call
     * throws if the layout has no view with that id, and the quoted text names the field or method
     * in that error.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.ll_package_default = ((LinearLayout)finder.findRequiredView(source, R.id.ll_package_default, "field 'll_package_default'"));
        target.ll_package_files = ((LinearLayout)finder.findRequiredView(source, R.id.ll_package_files, "field 'll_package_files'"));
        target.rcv_uninstaller = ((RecyclerView)finder.findRequiredView(source, R.id.rcv_uninstaller, "field 'rcv_uninstaller'"));
        target.rcv_notinstalled = ((RecyclerView)finder.findRequiredView(source, R.id.rcv_notinstalled, "field 'rcv_notinstalled'"));
        // Each clickable view is fetched once into view so the same object gets both the field
        // assignment and the listener.
        View view = finder.findRequiredView(source, R.id.bt_package_install, "field 'bt_package_install' and method 'onClick'");
        target.bt_package_install = ((Button)view);
        // DebouncingOnClickListener drops further clicks on bound views until the main thread has
        // finished with the first one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_package_delete, "field 'bt_package_delete' and method 'onClick'");
        target.bt_package_delete = ((Button)view);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        target.tv_dialog_content = ((TextView)finder.findRequiredView(source, R.id.tv_dialog_content, "field 'tv_dialog_content'"));
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = ((TextView)view);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = ((TextView)view);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        target.ll_package_dialog = ((LinearLayout)finder.findRequiredView(source, R.id.ll_package_dialog, "field 'll_package_dialog'"));
    }

    /**
     * After this, any use of these fields before the next inject sees null, so the fragment keeps
     * no references to a discarded view hierarchy.
     */
    @Override public void reset(T target)
    {
        target.ll_package_default = null;
        target.ll_package_files = null;
        target.rcv_uninstaller = null;
        target.rcv_notinstalled = null;
        target.bt_package_install = null;
        target.bt_package_delete = null;
        target.tv_dialog_content = null;
        target.tv_cancel = null;
        target.tv_sure = null;
        target.ll_package_dialog = null;
    }
}
