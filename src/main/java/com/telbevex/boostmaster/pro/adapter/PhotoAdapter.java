package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;

import com.a.a.a.a.a_2;
import com.a.a.a.a.b_2;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.AppUtils2;

import java.util.List;

public class PhotoAdapter extends a_2<MediaInfo, b_2> {

    private List<MediaInfo> photos;

    private Context context;

    public PhotoAdapter(Context context, int layoutResId, List<MediaInfo> data) {
        super(layoutResId, data);
        this.photos = data;
        this.context = context;
    }

    @Override
    protected void a(b_2 helper, MediaInfo photos) {
        String string = photos.getPath();
        helper.a(R.id.iv_icon, AppUtils2.decodeSampledBitmap(context, string));

        // The file name must have at least three parts split on "_": name, package, time. Example:
        // "a_b_c.jpg" gives "a", "b" and "c.jpg"; fewer parts throw.
        String[] names = string.substring(string.lastIndexOf("/") + 1).split("_");
        String name = names[0];
        String packageName = names[1];
        String time = names[2];

        helper.a(R.id.tv_takephone_name, name);
        helper.a(R.id.tv_takephone_time, time);
        helper.a(R.id.iv_app_icon, AppUtils.getAppIcon(context, packageName));
    }
}
