/*
 * Binds rows for AppInfoItem entries, each of which wraps a PackageInfo. A row shows the app label
 * and icon loaded through PackageManager, plus a checkbox that mirrors the item's checked flag.
 * Clicking the checkbox flips the flag, sets the box to match, and reports onSelected or
 * onUnSelected to the optional listener.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.bean.AppInfoItem;
import com.telbevex.boostmaster.pro.listener.ItemSelectListener;
import com.telbevex.boostmaster.pro.utils.AppLog;

import java.util.List;

public class PackageAdapter extends BaseQuickAdapter<AppInfoItem, BaseViewHolder> {
    private ItemSelectListener listener;

    private PackageManager packageManager;

    public PackageAdapter(Context context, int layoutResId, List<AppInfoItem> data) {
        super(layoutResId, data);
        // The context is stored in the base adapter's mContext. The PackageManager is taken once
        // here and reused for every label and icon.
        this.mContext = context;

        packageManager = context.getPackageManager();
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppInfoItem info) {
        try {
            final PackageInfo packageItemInfo = info.getPackageInfo();
            // The label and icon are loaded on every bind, so scrolling a long list repeats these
            // lookups.
            String appName = packageItemInfo.applicationInfo.loadLabel(packageManager).toString();
            helper.setImageDrawable(R.id.cpu_item_icon, packageItemInfo.applicationInfo.loadIcon(packageManager));
            helper.setText(R.id.cpu_item_text, appName);

            final CheckBox cpu_item_checkbox = (CheckBox) helper.itemView.findViewById(R.id.cpu_item_checkbox);
            if (info.isChecked()) {
                cpu_item_checkbox.setChecked(true);
            } else {
                cpu_item_checkbox.setChecked(false);
            }
            cpu_item_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle follows the item's flag rather than the box's own state, and the
                    // box is then set explicitly so that both agree.
                    if (info.isChecked()) {
                        info.setChecked(false);
                        cpu_item_checkbox.setChecked(false);
                        if (listener != null) {
                            listener.onUnSelected(info);
                        }
                    } else {
                        info.setChecked(true);
                        cpu_item_checkbox.setChecked(true);
                        if (listener != null) {
                            listener.onSelected(info);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure, such as a null PackageInfo, is logged and leaves the row partly bound.
            AppLog.logException(e);
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}
