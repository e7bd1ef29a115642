/*
 * Plays a scan-then-clean sequence over sizes passed in the Intent and ends on an ad page.
 * onCreate reads the sizes, gets storage permission on Android M and later (or goes straight to
 * initData) and starts the ScanView animation. When that animation ends, showScanFinish swaps the
 * scanning text for the info layout and posts MSG_DOCLEAN. doClean then reveals the RecyclerView,
 * and delete walks its rows one every 200 ms through mHandler. After the last row, MSG_FINISH
 * shows the finish page, whose check-mark animation leads to showAllFinishPage and the ad.
 * mHandler, index and sdcardItemList carry the state between these steps.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.adapter.SdCardAdapter;
import com.telbevex.boostmaster.pro.bean.FormattedSize;
import com.telbevex.boostmaster.pro.bean.SdCardItem;
import com.telbevex.boostmaster.pro.listener.AnimationListener;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.ui.view.MarkOKView;
import com.telbevex.boostmaster.pro.ui.view.ScanView;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class UninstallRubbishCleanActivity extends BaseActivity {
    @InjectView(R.id.recycle_view_sdcard)
    RecyclerView recycle_view_sdcard;
    @InjectView(R.id.ll_scanningToCleanfinish)
    LinearLayout ll_scanningToCleanfinish;
    @InjectView(R.id.ll_clean_rubbish_adpage)
    LinearLayout ll_clean_rubbish_adpage;
    
    @InjectView(R.id.tv_scaning_total_rubbish)
    TextView tv_scaning_total_rubbish;
    @InjectView(R.id.tv_scaning_total_sufix)
    TextView tv_scaning_total_sufix;
    
    @InjectView(R.id.mark_ok_view)
    public MarkOKView markOKView;
    
    @InjectView(R.id.clean_finish_info)
    TextView cleanFinishInfoTextView;
    
    @InjectView(R.id.mark_content_layout)
    LinearLayout markContentLayout;
    
    @InjectView(R.id.adContainer)
    LinearLayout adContainerLayout;
    
    @InjectView(R.id.adScrollView)
    ScrollView adScrollView;
    
    
    @InjectView(R.id.titlebar_back)
    ImageView titlebar_back;
    @InjectView(R.id.titlebar_title)
    TextView titlebar_title;
    
    @InjectView(R.id.tv_unins_scanview)
    ScanView tv_unins_scanview;
    @InjectView(R.id.tv_scanning)
    TextView tv_scanning;
    
    
    @InjectView(R.id.tv_infoLayout)
    LinearLayout tv_infoLayout;
  
    private SdCardAdapter sdcardAdapter;
    private ArrayList<SdCardItem> sdcardItemList;
    private int cleanCurrentProgress = 0;
    
    /**
     * Fires when the ScanView animation started in onCreate ends. It is the only route into
     * showScanFinish.
     */
    private AnimationListener mAnimListener = new AnimationListener() {
        
        @Override
        public void onAnimEnd() {
            showScanFinish();
        }
    };
    
    /**
     * apptrashSize is read as a long and used as-is. adtrashSize and memoryTrashSize are read as
     * floats, truncated, and counted in units of 1024*1024 in totalTrashSize.
     */
    private long apptrashSize;
    private long adtrashSize;
    private long memoryTrashSize;
    private long totalTrashSize;
    /**
     * Only the value 14 changes what the back key does, in onKeyDown. A missing extra defaults to
     * 0.
     */
    private int from;
    
    
    private int deleteListSize=3;
    
    /**
     * Wired to the back arrow by the view injector and leaves through onBack with MainActivity.
     */
    @OnClick({ R.id.titlebar_back })
    public void onClick() {
        onBack(MainActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The ad manager is created first so an ad can already be loading while the scan
            // plays. It is released in onDestroy and shown in showAllFinishPage.
            mAdManager = new NativeAdManager(this);
            mAdManager.setScene(1);
            mAdManager.loadAd(2);
            
            setContentView(R.layout.activity_rublish_clean);
            // Must run before initData, because the list rows and the total shown both come from
            // the fields it sets.
            initIntent();
            // Below Android M, permissions are granted at install, so the list is built straight
            // away without asking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission();
            }else {
                initData();
            }
            markOKView.setAnimListener(markOkAnimListener);
            titlebar_title.setText(getString(R.string.rubbish));
            tv_unins_scanview.setScanCount(1);
            tv_unins_scanview.setAnimListener(mAnimListener);
            // The scan animation starts whether or not the permission is granted yet, so it may
            // end before initData has built the list; initData then starts the clean.
            tv_unins_scanview.startAnim();
        } catch (Exception e) {
            // Any failure here, including a view field still null, is only logged and the activity
            // stays open.
            AppLog.logException(e);
        }
    }
    private void checkPermission() {
        try {
            // Only the first entry of Constants.PERMISSIONS is checked and requested. Request code
            // 1 is the one onRequestPermissionsResult matches.
            String permission = Constants.PERMISSIONS[0];
            if (!AppUtils.hasPermission(mContext, permission)) {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            }else {
                initData();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            try {
                // Only the first result is read. If the request is cancelled and grantResults is
                // empty, this throws; the exception is logged and the activity neither builds the
                // list nor finishes.
                boolean allPermissionsGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (allPermissionsGranted) {
                    initData();
                } else {
                    // Denying the permission closes the screen.
                    finish();
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Remove message.
        mHandler.removeCallbacksAndMessages(null);
        // Removing the callbacks first stops queued delete steps, the clean start and the finish
        // page from running against a destroyed activity.
        super.onDestroy();
        // mAdManager can be null if onCreate threw before creating it.
        if (mAdManager != null) {
            mAdManager.release();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A caller that passed from 14 gets MainActivity started before this screen finishes.
            // Every other value just finishes. The key event still goes on to super afterwards.
            switch (from) {
                case 14:
                    startActivity(MainActivity.class);
                    break;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // The action-bar home button only finishes, with no from check.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    private void initIntent() {
        if(getIntent()!= null){
            from = getIntent().getIntExtra("from", 0);
            apptrashSize = getIntent().getLongExtra("uninstall_app",0);
            adtrashSize = (long) getIntent().getFloatExtra("uninstall_ad",0);
            memoryTrashSize = (long) getIntent().getFloatExtra("uninstall_memory",0);
            
            // Example: uninstall_app 500, uninstall_ad 2.7f and uninstall_memory 1.0f give 2 and 1
            // after truncation, so the total is 500 + 2*1048576 + 1*1048576 = 3146228.
            totalTrashSize = apptrashSize+(adtrashSize*1024*1024)+(memoryTrashSize*1024*1024);
        }
    }
    
    private void initData(){
        try {
            // The list must exist before the adapter is built from it.
            initSdcardItem();
            initSdcardAdapter();
            // The formatted value and its unit go into two separate text views.
            FormattedSize mFormattedSize = SizeFormatter.formatSize(totalTrashSize);
            tv_scaning_total_rubbish.setText(mFormattedSize.value+"");
            tv_scaning_total_sufix.setText(mFormattedSize.unit);
            // A grant that comes after the scan animation has shown the rows starts their clean.
            if (recycle_view_sdcard.getVisibility() == View.VISIBLE) {
                delete(sdcardItemList);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void initSdcardAdapter() {
        try {
            // The adapter is given sdcardItemList, the same list whose items delete later marks
            // one by one and refreshes with notifyItemChanged.
            sdcardAdapter = new SdCardAdapter(mContext, R.layout.itemsdcard, sdcardItemList);
            recycle_view_sdcard.setAdapter(sdcardAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recycle_view_sdcard.setLayoutManager(layoutManager);
            sdcardAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
    /**
     * init sdcardItem
     */
    private void initSdcardItem() {
        try {
            sdcardItemList = new ArrayList<>();
            // One row per entry of TRASH_TITLES. TRASH_ICONS is indexed the same way, so it must
            // have at least as many entries.
            for (int i = 0; i< Constants.TRASH_TITLES.length; i++) {
                SdCardItem sdcardItem = new SdCardItem();
                sdcardItem.setIcon(getResources().getDrawable(Constants.TRASH_ICONS[i]));
                sdcardItem.setName(getString(Constants.TRASH_TITLES[i]));
                // Row 0 takes the app size and row 1 the ad size. Every later row takes the memory
                // size. The ad and memory rows hold the truncated float counts, not the scaled
                // values used in the total.
                if (i == 0) {
                    sdcardItem.setSize(apptrashSize);
                } else if (i == 1) {
                    sdcardItem.setSize(adtrashSize);
                } else{
                    sdcardItem.setSize(memoryTrashSize);
                }
                sdcardItemList.add(sdcardItem);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
    
    /**
     * Fires when the check-mark animation started in showCleanFinishPage ends, and moves on to the
     * ad page.
     */
    private AnimationListener markOkAnimListener = new AnimationListener() {
        @Override
        public void onAnimEnd() {
            markOKAnimEnd();
        }
    };
    
    public void markOKAnimEnd(){
        showAllFinishPage();
    }
    
    private void showCleanFinishPage(){
        try {
            // Runs once delete has passed the last row. It slides the scan area, reveals the ad
            // page layout and starts the check mark, which in turn leads to showAllFinishPage.
            Animation top2Bottom = AnimationUtils.loadAnimation(mContext, R.anim.anim_below_top);
            ll_scanningToCleanfinish.startAnimation(top2Bottom);
            ll_clean_rubbish_adpage.setVisibility(View.VISIBLE);
            markOKView.startAnim();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public void showAllFinishPage() {
        try {
            // Moves the views up by 200 dp converted to pixels, from a Y delta of 0 to a negative
            // Y delta, over 600 ms.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -AppUtils.dpToPx(mContext, 200));
            anim.setDuration(600);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The null checks cover the animation ending after reset has cleared the view
                    // fields.
                    if (markOKView != null) {
                        markOKView.setVisibility(View.GONE);
                    }
                    if (adScrollView != null) {
                        adScrollView.setVisibility(View.VISIBLE);
                    }
                    if (adContainerLayout != null) {
                        adContainerLayout.setVisibility(View.VISIBLE);
                        showAd(adContainerLayout);
                    }
                    
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The same animation instance is started on both views so the check mark and its text
            // move as one.
            markOKView.startAnimation(anim);
            markContentLayout.startAnimation(anim);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
    
    /**
     * Message codes for mHandler: MSG_FINISH shows the finish page, MSG_UPDATE_DELETE moves to the
     * next row and MSG_DOCLEAN starts the clean.
     */
    private final int MSG_FINISH = 11;
    /**
     * Cursor into sdcardItemList shared by delete and the handler. It only ever goes up.
     */
    private int index = 0;
    private final int MSG_UPDATE_DELETE = 20;
    private final int MSG_DOCLEAN = 30;
    /**
     * Bound to the main looper, so every step it runs may touch views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case MSG_FINISH:
                    showCleanFinishPage();
                    break;
                case MSG_UPDATE_DELETE:
                    // The index is advanced before delete runs, so each message marks the next
                    // row.
                    index++;
                    delete(sdcardItemList);// delete next;
                    break;
                case MSG_DOCLEAN:
                    doClean();
                    break;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };
    /**
     * Example with three rows: row 0 is marked at once, row 1 after 200 ms and row 2 after 400 ms.
     * At 600 ms index is 3, which is not less than the size, so MSG_FINISH is sent. A null or
     * empty list sends nothing, so the finish page never appears.
     */
    private void delete(final List<SdCardItem> list) {
        try {
            if (list != null && list.size() > 0) {
                if (index >= list.size()) {
                    mHandler.sendEmptyMessage(MSG_FINISH);
                } else {
                    // setAnimate plus notifyItemChanged redraws only that row with its clean
                    // animation.
                    list.get(index).setAnimate(true);
                    sdcardAdapter.notifyItemChanged(index);
                    Message message = new Message();
                    message.what = MSG_UPDATE_DELETE;
                    mHandler.sendMessageDelayed(message, 200);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
    /**
     * Fades the scanning text out and the info layout in, both over 150 ms. Only the end of the
     * fade-in schedules the clean, 300 ms later.
     */
    private void showScanFinish(){
        try {
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setDuration(150);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (tv_scanning != null) {
                        tv_scanning.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            tv_scanning.startAnimation(alphaAnim);
            
            AlphaAnimation showAnim = new AlphaAnimation(0, 1);
            showAnim.setDuration(150);
            showAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (tv_infoLayout != null) {
                        tv_infoLayout.setVisibility(View.VISIBLE);
                    }
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_DOCLEAN, 300);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            tv_infoLayout.startAnimation(showAnim);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
    
    /**
     * Fades out the info layout and the ScanView together. The end of the info fade hides both,
     * shows the list and starts delete.
     */
    private void doClean(){
        try {
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setDuration(150);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        if (tv_infoLayout != null) {
                            tv_infoLayout.setVisibility(View.GONE);
                        }
                        if (tv_unins_scanview != null) {
                            tv_unins_scanview.setVisibility(View.GONE);
                        }
                        if (recycle_view_sdcard != null) {
                            recycle_view_sdcard.setVisibility(View.VISIBLE);
                            // This is the usual start of the row walk. initData starts it instead
                            // only when the list is already visible by the time permission is
                            // granted.
                            delete(sdcardItemList);
                        }
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            tv_infoLayout.startAnimation(alphaAnim);
            
            AlphaAnimation scanHideAnim = new AlphaAnimation(1, 0);
            scanHideAnim.setDuration(150);
            // This fade has no listener. Hiding the ScanView is left to the info-layout fade's
            // end, since both fades last the same 150 ms.
            tv_unins_scanview.startAnimation(scanHideAnim);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
