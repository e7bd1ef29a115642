/*
 * Binds clipboard history rows, each with its saved text, a relative time label built by
 * TimeFormatter from the stored time, and a checkbox. A checkbox click copies the box's new state
 * into the ClipBoardData before notifying the optional listener, so the item stays the source of
 * truth when rows are reused.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.ClipBoardData;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.TimeFormatter;

import java.util.List;

public class ClipBoardAdapter extends BaseQuickAdapter<ClipBoardData, BaseViewHolder> {
    private ClipBoardListener listener;

    public ClipBoardAdapter(Context context, int layoutResId, List<ClipBoardData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClipBoardData info) {
        try {
            final CheckBox mAllSelectGB = (CheckBox) helper.itemView.findViewById(R.id.clip_item_checkbox);
            TextView mContentTv = (TextView) helper.itemView.findViewById(R.id.clip_item_content);
            TextView mTimeLabelTv = (TextView) helper.itemView.findViewById(R.id.clip_item_time);
            mContentTv.setText(info.getClipBoardContent());
            // Uses the inherited mContext rather than the constructor's argument.
            mTimeLabelTv.setText(TimeFormatter.getTimeAgo(mContext, info.getClipBoardTime()));
            // The checked state is restored from the item on each bind.
            mAllSelectGB.setChecked(info.isChecked());
            mAllSelectGB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when onClick runs, so its isChecked value is the
                    // new state.
                    info.setChecked(mAllSelectGB.isChecked());
                    if (listener != null) {
                        listener.onSelected(info);
                    }
                }
            });
        } catch (Exception e) {
            // A failure in any step is logged and leaves the rest of the row unbound.
            AppLog.logException(e);
        }
    }

    public void setListener(ClipBoardListener listener) {
        this.listener = listener;
    }

    /**
     * A single callback, fired after the item's flag has been updated.
     */
    public interface ClipBoardListener {
        void onSelected(ClipBoardData info);
    }
}
