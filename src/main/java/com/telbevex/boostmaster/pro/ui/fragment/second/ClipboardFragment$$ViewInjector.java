/*
 * Binds ClipboardFragment's fields to views found by id in its inflated layout. It routes clicks
 * on the back icon, both delete buttons and the select-all checkbox to target.onClick, which tells
 * them apart by view id. ClipboardFragment.onCreateView starts inject through ButterKnife.inject,
 * and reset drops the same thirteen references.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbevex.boostmaster.pro.R;

public class ClipboardFragment$$ViewInjector<T extends ClipboardFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is mandatory: a missing id stops injection with an error whose text comes from
   * the description string, which names the field and the method bound to that id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local so the same instance is stored in the field and given the
    // listener. DebouncingOnClickListener ignores further clicks until it re-enables itself, so a
    // fast double tap reaches onClick once.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'imgBackBtn' and method 'onClick'");
    target.imgBackBtn = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    target.titleTextView = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.fragment_clip_del_btn, "field 'delBtn' and method 'onClick'");
    target.delBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.clip_info_del_btn, "field 'infoDelBtn' and method 'onClick'");
    target.infoDelBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_clip_checkbox, "field 'selectAllCheckBox' and method 'onClick'");
    target.selectAllCheckBox = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // Views with no click binding are cast straight into their fields; if the layout holds another
    // view type under that id, the cast throws.
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.fragment_clip_recycle_view, "field 'mRecyclerView'");
    target.finishLayout = (LinearLayout) finder.findRequiredView(source, R.id.fragment_clean_finish_layout, "field 'finishLayout'");
    target.clipListLayout = (RelativeLayout) finder.findRequiredView(source, R.id.clipListLayout, "field 'clipListLayout'");
    target.contentLayout = (LinearLayout) finder.findRequiredView(source, R.id.clip_contentLayout, "field 'contentLayout'");
    target.noContentLayout = (LinearLayout) finder.findRequiredView(source, R.id.clip_no_contentLayout, "field 'noContentLayout'");
    target.clipInfoLayout = (LinearLayout) finder.findRequiredView(source, R.id.clip_info_layout, "field 'clipInfoLayout'");
    target.clipInfoTime = (TextView) finder.findRequiredView(source, R.id.clip_info_time, "field 'clipInfoTime'");
    target.clipInfoContent = (TextView) finder.findRequiredView(source, R.id.clip_info_content, "field 'clipInfoContent'");
  }

  /**
   * Nulls every bound field so the fragment holds no views once they are no longer needed; any
   * later use of these fields must wait for the next inject.
   */
  @Override public void reset(T target) {
    target.imgBackBtn = null;
    target.titleTextView = null;
    target.delBtn = null;
    target.infoDelBtn = null;
    target.selectAllCheckBox = null;
    target.mRecyclerView = null;
    target.finishLayout = null;
    target.clipListLayout = null;
    target.contentLayout = null;
    target.noContentLayout = null;
    target.clipInfoLayout = null;
    target.clipInfoTime = null;
    target.clipInfoContent = null;
  }
}
