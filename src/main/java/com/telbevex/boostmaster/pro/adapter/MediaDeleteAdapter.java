/*
 * Binds media rows with a name, an optional icon and a formatted size, plus a radio button that
 * marks an item for deletion. Tapping the radio flips the item's delete flag, reports onSelected
 * or onUnSelected to the optional listener, and redraws the whole list. In editable mode the radio
 * is hidden and has no click handler. Once an item's deletion has succeeded, its radio is hidden
 * and its row plays a slide animation.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.bean.FormattedSize;
import com.telbevex.boostmaster.pro.listener.ItemSelectListener;
import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;

import java.util.List;

public class MediaDeleteAdapter extends BaseQuickAdapter<MediaInfo, BaseViewHolder> {

    /**
     * Holds the radio of the row bound most recently. convert assigns it before calling
     * setupDeleteClick, which reads it, so that call has to come after the assignment.
     */
    private RadioButton radio;

    //是否可编辑
    private boolean editable;
    private ItemSelectListener listener;

    public MediaDeleteAdapter(Context context, int layoutResId, List<MediaInfo> data) {
        super(layoutResId, data);
        // mContext is set here because the deletion animation is loaded from it.
        this.mContext = context;
    }

    /**
     * The listener captures the item, so a click acts on that item whatever its current position.
     */
    private void setupDeleteClick(final MediaInfo item) {
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isDelete()) {
                    item.setDelete(false);
                    if (listener != null) {
                        listener.onUnSelected(item);
                    }

                } else {
                    item.setDelete(true);

                    if (listener != null) {
                        listener.onSelected(item);
                    }
                }
                // A full refresh, so every row rebinds and shows the new delete state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        if (item != null) {
            helper.setText(R.id.name, item.getName());
            helper.setImageDrawable(R.id.image, item.getIcon());

            FormattedSize size = SizeFormatter.formatSize(item.getMediaSize());
            helper.setText(R.id.memory, size.value + size.unit);

            radio = (RadioButton) helper.itemView.findViewById(R.id.choice_radio);

            ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.image);
            // A null icon hides the image view. A non-null icon shows it again on a reused row.
            if (item.getIcon() == null) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }

            //可编辑的情况
            if (editable) {
                radio.setVisibility(View.GONE);
            } else {
                radio.setVisibility(View.VISIBLE);
                if (item.isDelete()) {
                    radio.setChecked(true);
                } else {
                    radio.setChecked(false);
                }

                setupDeleteClick(item);
            }

            //删除成功执行动画和隐藏按钮
            if (item.isDeleteSuccess()) {
                radio.setVisibility(View.GONE);
                // The animation starts on every bind of such an item, not only on the first.
                Animation animation = AnimationUtils.loadAnimation(this.mContext, R.anim.anim_left_right);
                helper.itemView.startAnimation(animation);
            }
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
