/*
 * Binds bookmark rows that show a title and content. In editable mode each row also gets a
 * selection checkbox and an edit button. A checkbox click copies the box's new checked state into
 * the BookMarkInfo and reports it through onSelected; the edit button reports onEdit. Outside
 * editable mode both controls are hidden, so the listener receives nothing. The editable flag is
 * read at bind time, so only rows bound after setEditable reflect it.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.BookMarkInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;

import java.util.List;

public class BookMarkAdapter extends BaseQuickAdapter<BookMarkInfo, BaseViewHolder> {
    //是否可编辑
    private boolean editable;
    /**
     * Optional receiver of row events. When it is null, a checkbox click only updates the item.
     */
    private BookMarkListener listener;

    public BookMarkAdapter(Context context, int layoutResId, List<BookMarkInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BookMarkInfo info) {
        try {
            final CheckBox mAllSelectGB = (CheckBox) helper.itemView.findViewById(R.id.mark_item_checkbox);
            TextView mTitleTv = (TextView) helper.itemView.findViewById(R.id.mark_item_title);
            TextView mUrlTv = (TextView) helper.itemView.findViewById(R.id.mark_item_url);
            ImageView edit_btn = (ImageView) helper.itemView.findViewById(R.id.mark_item_editbtn);
            mTitleTv.setText(info.getBookMarkTitle());
            mUrlTv.setText(info.getBookMarkContent());

            //可编辑的情况
            if (editable) {
                mAllSelectGB.setVisibility(View.VISIBLE);
                edit_btn.setVisibility(View.VISIBLE);

                // The state comes from the item, not the reused view, so a recycled row shows the
                // right selection.
                mAllSelectGB.setChecked(info.isChecked());
                mAllSelectGB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox has already toggled itself by the time onClick runs, so
                        // isChecked here returns the new state.
                        info.setChecked(mAllSelectGB.isChecked());
                        if (listener != null) {
                            listener.onSelected(info);
                        }
                    }
                });
                edit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEdit(info);
                        }
                    }
                });
            } else {
                mAllSelectGB.setVisibility(View.GONE);
                edit_btn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public void setListener(BookMarkListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Callbacks for editable mode: onSelected fires after the item's checked flag is updated, and
     * onEdit fires when the edit button is tapped.
     */
    public interface BookMarkListener {
        void onSelected(BookMarkInfo info);

        void onEdit(BookMarkInfo info);
    }
}
