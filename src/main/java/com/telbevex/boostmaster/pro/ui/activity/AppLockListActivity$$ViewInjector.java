/*
 * Binds AppLockListActivity's view fields and click handlers to views found by ID in the given
 * source, through ButterKnife's Finder. inject has to run after the layout exists, because
 * findRequiredView throws when an ID is absent, and the description string names the field or
 * method in that error. Every click listener is debounced and forwards to resetPwd or onClick on
 * the activity. reset nulls the same twelve fields that inject assigns.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class AppLockListActivity$$ViewInjector<T extends AppLockListActivity> implements ButterKnife.Injector<T>
{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    target.rcv_applocklist = ((RecyclerView)finder.findRequiredView(source, R.id.rcv_applocklist, "field 'rcv_applocklist'"));
    target.mToolbar = ((Toolbar)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"));
    target.tv_dialog_content = ((TextView)finder.findRequiredView(source, R.id.tv_dialog_content, "field 'tv_dialog_content'"));
    target.ll_applist_dialog = ((LinearLayout)finder.findRequiredView(source, R.id.ll_applist_dialog, "field 'll_applist_dialog'"));
    // This view both fills resetPasswordBtn and gets a click listener, so it is looked up once and
    // cast only for the field.
    View resetView = finder.findRequiredView(source, R.id.applock_reset_password, "field 'resetPasswordBtn' and method 'resetPwd'");
    target.resetPasswordBtn = ((TextView)resetView);
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap starts one reset
    // screen rather than two.
    resetView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.resetPwd();
      }
    });
    target.tv_status = ((TextView)finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'"));
    target.ll_takephone_page = ((LinearLayout)finder.findRequiredView(source, R.id.ll_takephone_page, "field 'll_takephone_page'"));
    target.tv_takephone_none = ((TextView)finder.findRequiredView(source, R.id.tv_takephone_none, "field 'tv_takephone_none'"));
    target.rcv_phone = ((RecyclerView)finder.findRequiredView(source, R.id.rcv_phone, "field 'rcv_phone'"));
    target.pb_loading = ((ProgressBar)finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'"));
    target.ll_deletepicture_dialog = ((LinearLayout)finder.findRequiredView(source, R.id.ll_deletepicture_dialog, "field 'll_deletepicture_dialog'"));
    target.applocker_list_adContainer = ((LinearLayout)finder.findRequiredView(source, R.id.applocker_list_adContainer, "field 'applocker_list_adContainer'"));
    // The four click-only views below keep no field; each passes the clicked view to onClick,
    // which tells them apart by ID.
    finder.<View>findRequiredView(source, R.id.tv_sure, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    finder.<View>findRequiredView(source, R.id.tv_close, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    finder.<View>findRequiredView(source, R.id.ll_function_takephone, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    finder.<View>findRequiredView(source, R.id.iv_guide_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }
  
  /**
   * After this the activity no longer holds any of the views; the listeners set in inject stay
   * attached to them.
   */
  @Override public void reset(T activity)
  {
    activity.rcv_applocklist = null;
    activity.mToolbar = null;
    activity.tv_dialog_content = null;
    activity.ll_applist_dialog = null;
    activity.resetPasswordBtn = null;
    activity.tv_status = null;
    activity.ll_takephone_page = null;
    activity.tv_takephone_none = null;
    activity.rcv_phone = null;
    activity.pb_loading = null;
    activity.ll_deletepicture_dialog = null;
    activity.applocker_list_adContainer = null;
  }
}
