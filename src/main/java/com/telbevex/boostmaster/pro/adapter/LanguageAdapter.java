/*
 * Binds a list of language entries, showing each name and marking the entry whose isSelected flag
 * is set.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.LanguageItem;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {

    //语言列表
    private List<LanguageItem> items;

    /**
     * Used only to resolve color resources on each bind.
     */
    private Context context;

    public LanguageAdapter(Context context, int layoutResId, List<LanguageItem> data) {
        super(layoutResId, data);
        this.context = context;
        this.items = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageItem item) {
        // The name is set through the holder, and the same view is then fetched directly so its
        // color can be changed.
        helper.setText(R.id.tv_name, item.getName());
        // Only the selected language is styled: green text and a visible checkbox. A reused row
        // gets the plain style back.
        TextView tv_name = (TextView) helper.itemView.findViewById(R.id.tv_name);
        CheckBox cb_language = (CheckBox) helper.itemView.findViewById(R.id.cb_language);
        // The selection comes from the item's own flag. The adapter only displays it and does not
        // change it.
        if (item.isSelected()) {
            tv_name.setTextColor(context.getResources().getColor(R.color.green));
            cb_language.setVisibility(View.VISIBLE);
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.text_grey));
            cb_language.setVisibility(View.GONE);
        }
    }
}
