/*
 * Binds selectable AppManager rows and tracks which package names are checked, using each entry's
 * locked flag as its selection mark. Clicking a checkbox flips that flag and keeps lockedPackages
 * in step without duplicates. It also enables or greys out one of two optional action buttons: the
 * second button when the clicked package is installed, the first button otherwise. When
 * showDetails is set, rows bound afterwards also show a formatted size and a launch count. Callers
 * read the current selection through getLockedPackages.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.bean.FormattedSize;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class AppSelectAdapter extends BaseQuickAdapter<AppManager, BaseViewHolder> {
    /**
     * Supplied by the host screen. If a button is left null, the enable and disable steps for it
     * are skipped.
     */
    private Button firstButton;
    private Button secondButton;

    /**
     * Package names of checked rows, in the order they were checked. getLockedPackages returns
     * this same list, so callers see later clicks.
     */
    private List<String> lockedPackages = new ArrayList<>();

    private Context context;
    /**
     * The adapter's data list, scanned on uncheck to find out whether any entry is still selected.
     */
    private List<AppManager> apps;

    /**
     * Read on each bind, so changing it affects only rows bound afterwards.
     */
    private boolean showDetails = false;

    public AppSelectAdapter(Context context, int layoutResId, List<AppManager> data) {
        super(layoutResId, data);
        this.context = context;
        this.apps = data;
    }

    public void setFirstButton(Button firstButton) {
        this.firstButton = firstButton;
    }

    public void setSecondButton(Button secondButton) {
        this.secondButton = secondButton;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public List<String> getLockedPackages() {
        return lockedPackages;
    }

    private void setupCheckClick(final AppManager app, final CheckBox cb_app) {
        cb_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The installed status is queried once per click and decides which button the
                    // click affects.
                    boolean isInstalled = AppUtils.isInstalled(context, app.getPname());
                    //当前应用已选中，把其从列表中去除
                    if (app.isLocked()) {
                        if (lockedPackages.contains(app.getPname())) {
                            lockedPackages.remove(app.getPname());
                        }
                        app.setLocked(false);
                        cb_app.setChecked(false);

                        boolean isChecked = false;
                        // The scan covers every entry, installed or not. For example, with one
                        // installed and one uninstalled app checked, unchecking the installed one
                        // finds the other still checked and leaves both buttons as they are.
                        for (int i = 0; i < apps.size(); i++) {
                            if (apps.get(i).isLocked()) {
                                isChecked = true;
                                break;
                            }
                        }
                        //没有应用被选中
                        if (!isChecked) {
                            if (isInstalled) {
                                if (secondButton != null) {
                                    secondButton.setBackgroundColor(Color.parseColor("#AA666666"));
                                    secondButton.setClickable(false);
                                }
                            } else {
                                if (firstButton != null) {
                                    firstButton.setBackgroundColor(Color.parseColor("#66666666"));
                                    firstButton.setClickable(false);
                                }
                            }
                        }
                    }
                    //当前应用未选中，把其加入到列表
                    else {
                        if (!lockedPackages.contains(app.getPname())) {
                            lockedPackages.add(app.getPname());
                        }
                        app.setLocked(true);
                        cb_app.setChecked(true);

                        // Checking any row enables its button at once; this direction needs no
                        // scan.
                        if (isInstalled) {
                            if (secondButton != null) {
                                secondButton.setBackgroundColor(context.getResources().getColor(R.color.green));
                                secondButton.setClickable(true);
                            }
                        } else {
                            if (firstButton != null) {
                                firstButton.setBackgroundColor(context.getResources().getColor(R.color.green));
                                firstButton.setClickable(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppManager app) {
        helper.setImageBitmap(R.id.iv_icon, app.getIcon());
        helper.setText(R.id.tv_name, app.getName());

        final CheckBox cb_app = (CheckBox) helper.itemView.findViewById(R.id.cb_app);

        final TextView tv_appSize = (TextView) helper.itemView.findViewById(R.id.tv_appSize);
        TextView tv_appTimes = (TextView) helper.itemView.findViewById(R.id.tv_appTimes);

        if (showDetails) {
            //显示应用大小
            if (app.getAppSize() > 0) {
                tv_appSize.setVisibility(View.VISIBLE);
                // When both details are shown, the entry ends with type 1, because the
                // launch-count step runs after this one.
                app.setType_compareable(0);
                FormattedSize size = SizeFormatter.formatSize(app.getAppSize());
                tv_appSize.setText(size.value + size.unit);
            } else {
                tv_appSize.setVisibility(View.GONE);
            }

            //显示应用启动次数
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                tv_appTimes.setVisibility(View.VISIBLE);
                app.setType_compareable(1);
                // The count is passed as a string argument to the launch_time_des format resource.
                tv_appTimes.setText(context.getString(R.string.launch_time_des, String.valueOf(app.getLaunchCount())));
            } else {
                tv_appTimes.setVisibility(View.GONE);
            }
        }
        // The checkbox is reset on every bind because the row view may have been reused from
        // another entry.
        cb_app.setChecked(app.isLocked());
        setupCheckClick(app, cb_app);
    }
}
