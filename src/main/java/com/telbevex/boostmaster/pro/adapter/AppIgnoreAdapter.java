/*
 * Binds installed apps to list rows with an icon, a name and a checkbox, where a checked box means
 * the app is not in the ignore list. Each row reads the app's check flag to set the box and to
 * show or hide the hint text. A click flips that flag and mirrors the change into the ignore list
 * from IgnoreListStore: it saves a new NotifiIngoreInfo record when an app is added and deletes
 * through the store when an app is removed.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.IgnoreListStore;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.model.NotifiIngoreInfo;

import java.util.List;

public class AppIgnoreAdapter extends BaseQuickAdapter<AppManager, BaseViewHolder> {

    private Context context;

    private List<AppManager> appList;

    public AppIgnoreAdapter(Context context, int layoutResId, List<AppManager> data) {
        super(layoutResId, data);
        this.context = context;
        this.appList = data;
    }


    /**
     * Linear scan comparing each stored package name with the app's. A null or empty list yields
     * false, so the app is then treated as not ignored.
     */
    private boolean isIgnored(List<String> list, AppManager app) {
        boolean isIgnore = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(app.getPname())) {
                    isIgnore = true;
                    break;
                }
            }

        }
        return isIgnore;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppManager item) {
        helper.setImageBitmap(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_name, item.getName());

        CheckBox checkBox = (CheckBox) helper.itemView.findViewById(R.id.cb_app);
        TextView tv_hidden_des = (TextView) helper.itemView.findViewById(R.id.tv_hidden_des);
        if (item.isCheck()) {
            checkBox.setChecked(true);
            tv_hidden_des.setVisibility(View.VISIBLE);
        } else {
            checkBox.setChecked(false);
            tv_hidden_des.setVisibility(View.GONE);
        }
        // The listener captures this row's item and hint view, so a click updates the model at
        // once without rebinding. The isIgnored checks stop a package name being added twice and
        // stop a delete being issued for a name that is not stored.
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NotifiIngoreInfo notificationInfo = new NotifiIngoreInfo();
                List<String> ignoreList = IgnoreListStore.getInstance(context).getIgnoreList();
                if (item.isCheck()) {
                    item.setCheck(false);
                    tv_hidden_des.setVisibility(View.GONE);
                    if (!isIgnored(ignoreList, item)) {
                        ignoreList.add(item.getPname());
                        notificationInfo.setPname(item.getPname());
                        notificationInfo.save();
                    }

                } else {
                    item.setCheck(true);
                    tv_hidden_des.setVisibility(View.VISIBLE);
                    if (isIgnored(ignoreList, item)) {
                        ignoreList.remove(item.getPname());
                        IgnoreListStore.getInstance(context).delete(item.getPname());
                    }

                }
            }
        });
    }

}
