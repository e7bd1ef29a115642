/*
 * Binds rows for stored notification entries, each showing the posting app's icon, a title and a
 * content line. The title falls back to the app label from PackageManager when the entry has none,
 * and the content falls back to the title. Rows are filled only from KitKat Watch (API 20) on and
 * only when the entry has a package name; otherwise the row is left as it was.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.NotifiHideInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;

import java.util.List;

public class NotifiHideAdapter extends BaseQuickAdapter<NotifiHideInfo, BaseViewHolder> {
    /**
     * Drives the cb_app_noti visibility for all rows. It is separate from each item's own
     * isShowAnim flag, which drives the animation.
     */
    private boolean showAnim = false;

    private List<NotifiHideInfo> items;

    private Context context;
    private PackageManager packageManager;

    public NotifiHideAdapter(Context context, int layoutResId, List<NotifiHideInfo> data) {
        super(layoutResId, data);
        this.context = context;
        this.items = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifiHideInfo item) {
        try {
            // The PackageManager is fetched on the first bind and reused after that.
            if (packageManager == null) {
                packageManager = context.getPackageManager();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && !TextUtils.isEmpty(item.getPname())) {
                // The animation runs on each bind for as long as the item's flag is true.
                if (item.isShowAnim()) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_left_right);
                    helper.itemView.startAnimation(animation);
                }
                PackageInfo packageInfo = AppUtils.getPackageInfo(context, item.getPname());
                Bitmap icon = AppUtils.getAppIcon(context, item.getPname());
                String title = item.getTitle();
                // The label lookup needs packageInfo. If packageInfo is null, an empty title stays
                // empty.
                if (TextUtils.isEmpty(title) && packageInfo != null) {
                    title = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                }
                String content = item.getContent();

                helper.setImageBitmap(R.id.iv_icon_noti, icon);
                helper.setText(R.id.tv_name_noti, title);
                // For example, an entry titled Sync with no content shows Sync on both lines.
                if (!TextUtils.isEmpty(content)) {
                    helper.setText(R.id.tv_content, content);
                } else {
                    helper.setText(R.id.tv_content, title);
                }

                helper.setVisible(R.id.cb_app_noti, showAnim);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
