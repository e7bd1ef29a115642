/*
 * Binds each of the activity's view fields to the view with the matching resource id in the given
 * source, and later clears them. inject looks up each id with findRequiredView, casts the view to
 * the field's type and stores it on the target. The back button also gets a click listener that
 * calls target.onClick. reset sets every field that inject filled back to null, so the target
 * keeps no view references after it.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.ui.view.MarkOKView;
import com.telbevex.boostmaster.pro.ui.view.ScanView;

public class UninstallRubbishCleanActivity$$ViewInjector<T extends UninstallRubbishCleanActivity> implements ButterKnife.Injector<T> {
  /**
   * The local view variable is reused for every lookup. Each description string names the field,
   * or the field and the method, and ButterKnife puts it in the error it raises when a required
   * view is missing, so inject stops at the first absent id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view_sdcard, "field 'recycle_view_sdcard'");
    // The cast fails with a ClassCastException if the layout gives this id a view of a different
    // type, so the layout and the field types must stay in step.
    target.recycle_view_sdcard = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_scanningToCleanfinish, "field 'll_scanningToCleanfinish'");
    target.ll_scanningToCleanfinish = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_clean_rubbish_adpage, "field 'll_clean_rubbish_adpage'");
    target.ll_clean_rubbish_adpage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_scaning_total_rubbish, "field 'tv_scaning_total_rubbish'");
    target.tv_scaning_total_rubbish = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_scaning_total_sufix, "field 'tv_scaning_total_sufix'");
    target.tv_scaning_total_sufix = (TextView) view;
    view = finder.findRequiredView(source, R.id.mark_ok_view, "field 'markOKView'");
    target.markOKView = (MarkOKView) view;
    view = finder.findRequiredView(source, R.id.clean_finish_info, "field 'cleanFinishInfoTextView'");
    target.cleanFinishInfoTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mark_content_layout, "field 'markContentLayout'");
    target.markContentLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.adContainer, "field 'adContainerLayout'");
    target.adContainerLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.adScrollView, "field 'adScrollView'");
    target.adScrollView = (ScrollView) view;
    // The description names both the field and the onClick method because this view serves both.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebar_back' and method 'onClick'");
    target.titlebar_back = (ImageView) view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so onClick does
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebar_title'");
    target.titlebar_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_unins_scanview, "field 'tv_unins_scanview'");
    target.tv_unins_scanview = (ScanView) view;
    view = finder.findRequiredView(source, R.id.tv_scanning, "field 'tv_scanning'");
    target.tv_scanning = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_infoLayout, "field 'tv_infoLayout'");
    target.tv_infoLayout = (LinearLayout) view;
  }

  /**
   * Covers the same fields as inject. A field added to inject without being added here keeps its
   * view after reset.
   */
  @Override public void reset(T target) {
    target.recycle_view_sdcard = null;
    target.ll_scanningToCleanfinish = null;
    target.ll_clean_rubbish_adpage = null;
    target.tv_scaning_total_rubbish = null;
    target.tv_scaning_total_sufix = null;
    target.markOKView = null;
    target.cleanFinishInfoTextView = null;
    target.markContentLayout = null;
    target.adContainerLayout = null;
    target.adScrollView = null;
    target.titlebar_back = null;
    target.titlebar_title = null;
    target.tv_unins_scanview = null;
    target.tv_scanning = null;
    target.tv_infoLayout = null;
  }
}
