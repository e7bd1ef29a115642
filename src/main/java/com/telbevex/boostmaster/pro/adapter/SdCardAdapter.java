/*
 * Renders one row per SD card media group, with a name, an optional icon, the formatted total
 * size, an arrow indicator and a select-all radio button, plus a nested list that appears when the
 * group is expanded. Nested rows come from child adapters looked up by group id. The media lists
 * behind them come from a map with the same keys. Both maps are handed in through the setters and
 * must be set before a row expands or its radio is clicked. Toggling the radio marks every media
 * item in the group for deletion or clears the marks, refreshes the child adapter and reports
 * sizes to the selection listener.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.bean.FormattedSize;
import com.telbevex.boostmaster.pro.bean.SdCardItem;
import com.telbevex.boostmaster.pro.listener.ItemSelectListener;
import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;

import java.util.List;
import java.util.Map;

public class SdCardAdapter extends BaseQuickAdapter<SdCardItem, BaseViewHolder> {

    public SdCardAdapter(Context context, int layoutResId, List list) {
        super(layoutResId, list);
        // context field inherited from the base adapter
        this.mContext = context;
    }

    /**
     * Media items per group id, keyed the same way as childAdapters. updateSelection reads and
     * changes these lists in place.
     */
    private Map<Integer, List<MediaInfo>> mediaMap;
    private Map<Integer, MediaDeleteAdapter>
            childAdapters;

    private ItemSelectListener selectionListener;

    /**
     * Sets the delete flag on every item in the group to setToTrue and can also report the change.
     * selectedItemSize sums only the items not marked before the call, while AllItemSize sums all
     * of them. For sizes 10, 20 and 30 with the first already marked, selecting reports 50 and
     * unselecting reports 60. Missing maps are only logged, a group with no list does nothing, and
     * any exception is caught and logged.
     */
    private void updateSelection(int groupId, boolean setToTrue, boolean fireListener) {
        try {
            if (mediaMap != null && childAdapters != null) {
                AppLog.logError("data  not null ");
                List<MediaInfo> data = mediaMap.get(groupId);
                MediaDeleteAdapter adapter = childAdapters.get(groupId);
                if (data != null) {
                    long selectedItemSize = 0L;
                    long AllItemSize = 0L;
                    for (int i = 0; i < data.size(); i++) {
                        MediaInfo info = data.get(i);
                        if (!info.isDelete()) {
                            selectedItemSize = selectedItemSize + info.getMediaSize();
                        }
                        AllItemSize = AllItemSize + info.getMediaSize();
                        // The flag is overwritten only after its old value was read for the sums
                        // above; reversing these steps would make selectedItemSize count the new
                        // state.
                        info.setDelete(setToTrue);
                    }
                    if (fireListener && null != selectionListener) {
                        if (setToTrue) {
                            selectionListener.onSelectedList(data, selectedItemSize);
                        } else {
                            selectionListener.onUnSelectedList(data, AllItemSize);
                        }

                    }
                    // Refreshes the nested list so its rows show the new flags.
                    adapter.notifyDataSetChanged();
                }
            } else {
                AppLog.logError("data is null ");
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }


    }

    @Override
    protected void convert(BaseViewHolder helper, SdCardItem item) {
        helper.setText(com.telbevex.boostmaster.pro.R.id.tv_sdcarditem_name, item.getName());
        ImageView icon = (ImageView) helper.itemView.findViewById(com.telbevex.boostmaster.pro.R.id.iv_sdcarditem_img);
        TextView upview = (TextView) helper.itemView.findViewById(R.id.upview);
        // The arrow view is shown only for groups without select-all.
        if (item.isShowSelectAll()) {
            upview.setVisibility(View.GONE);
        } else {
            upview.setVisibility(View.VISIBLE);
        }

        if (item.isArrowUp()) {
            upview.setBackground(mContext.getResources().getDrawable(R.drawable.ic_jiantoushang));
        } else {
            upview.setBackground(mContext.getResources().getDrawable(R.drawable.ic_jiantouxia));
        }
        if (item.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            helper.setImageDrawable(com.telbevex.boostmaster.pro.R.id.iv_sdcarditem_img, item.getIcon());
        }
        // Shown as the value followed directly by the unit, so a value of 1.5 with unit "GB"
        // prints "1.5GB".
        FormattedSize size = SizeFormatter.formatSize(item.getSize());
        helper.setText(com.telbevex.boostmaster.pro.R.id.tv_sdcard_item_size, size.value + size.unit);
        final RadioButton select = (RadioButton) helper.itemView.findViewById(com.telbevex.boostmaster.pro.R.id.rb_sdcarditem_state);

        RecyclerView recyclerView = (RecyclerView) (helper.itemView.findViewById(R.id.recycle_view_sdcard_info));
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer one.
        recyclerView.setNestedScrollingEnabled(false);
        if (item.isExpanded()) {
            recyclerView.setVisibility(View.VISIBLE);
            // The child adapter for this group is reattached each time an expanded row is bound.
            MediaDeleteAdapter adapter = childAdapters.get(item.getGroupId());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        if (item.isAnimate()) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_right);
            helper.itemView.startAnimation(anim);
        }
        if (item.isAllSelected()) {
            select.setChecked(true);
        } else {
            select.setChecked(false);
        }
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logInfo("item onClick total count:" + item.getTotalCount());
                // A group with no items can never count as all selected, so the click is undone
                // and nothing is reported.
                if (item.getTotalCount() <= 0) {
                    select.setChecked(false);
                    return;
                }
                // Toggles between none and all selected by setting the count to 0 or to
                // totalCount, which is what isAllSelected reads.
                if (item.isAllSelected()) {
                    item.setSelectedCount(0);
                    select.setChecked(false);
                    updateSelection(item.getGroupId(), false, true);
                } else {
                    item.setSelectedCount(item.getTotalCount());
                    select.setChecked(true);
                    updateSelection(item.getGroupId(), true, true);
                }
                // Select-all rows also report the whole group size with a null list. This comes on
                // top of any report that updateSelection already made for the same click.
                if (item.isShowSelectAll()) {
                    if (item.isAllSelected()) {
                        selectionListener.onSelectedList(null, item.getSize());
                    } else {
                        selectionListener.onUnSelectedList(null, item.getSize());
                    }
                }
            }
        });
    }

    public void setSelectionListener(ItemSelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setChildAdapters(Map<Integer, MediaDeleteAdapter> childAdapters) {
        this.childAdapters = childAdapters;
    }

    public void setMediaMap(Map<Integer, List<MediaInfo>> mediaMap) {
        this.mediaMap = mediaMap;
    }
}
