/*
 * Shows saved photos, each with a sampled bitmap decoded from its file path. A name, a time and an
 * app icon are also parsed from each file name.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.AppUtils;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<MediaInfo, BaseViewHolder> {

    private List<MediaInfo> photos;

    private Context context;

    public PhotoAdapter(Context context, int layoutResId, List<MediaInfo> data) {
        super(layoutResId, data);
        this.photos = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo photos) {
        String string = photos.getPath();
        helper.setImageBitmap(R.id.iv_icon, AppUtils.decodeSampledBitmap(context, string));

        // Takes the part after the last slash and splits it on underscores. For example, a file
        // named A_pkg_T.jpg gives name A, package pkg and time T.jpg. A file name needs at least
        // three parts, or the index lookups below throw.
        String[] names = string.substring(string.lastIndexOf("/") + 1).split("_");
        String name = names[0];
        String packageName = names[1];
        String time = names[2];

        helper.setText(R.id.tv_takephone_name, name);
        helper.setText(R.id.tv_takephone_time, time);
        // The icon is looked up from the package name parsed out of the file name, not from any
        // stored field.
        helper.setImageBitmap(R.id.iv_app_icon, AppUtils.getAppIcon(context, packageName));
    }
}
