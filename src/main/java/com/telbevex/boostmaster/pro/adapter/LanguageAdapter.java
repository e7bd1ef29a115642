package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.b_2;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.LanguageItem;

import java.util.List;

/**
 * Language picker rows; selection comes from LanguageItem.isSelected().
 */
public class LanguageAdapter extends a_2<LanguageItem, b_2> {

    //语言列表
    private List<LanguageItem> items;

    private Context context;

    public LanguageAdapter(Context context, int layoutResId, List<LanguageItem> data) {
        super(layoutResId, data);
        this.context = context;
        this.items = data;
    }

    @Override
    protected void a(b_2 helper, LanguageItem item) {
        helper.a(R.id.tv_name, item.getName());
        // Only the selected language is styled: green text and a visible checkbox. A reused row
        // gets the plain style back.
        TextView tv_name = (TextView) helper.itemView.findViewById(R.id.tv_name);
        CheckBox cb_language = (CheckBox) helper.itemView.findViewById(R.id.cb_language);
        if (item.isSelected()) {
            tv_name.setTextColor(context.getResources().getColor(R.color.green));
            cb_language.setVisibility(View.VISIBLE);
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.text_grey));
            cb_language.setVisibility(View.GONE);
        }
    }
}
