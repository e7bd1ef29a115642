/*
 * Runs a memory-clean screen. onCreate starts ad loading and a round-line animation while a pool
 * thread picks 5 to 10 apps, kills their background processes and cleans memory. 500 ms later a
 * second pool task adds each app's cache size, or a random 15 to 45 MiB when that is zero, to
 * totalMemorySize every 260 ms, and each time asks the main-thread handler to show the total. The
 * animation's end shows the finish page with that total, then a check mark, a slide up and the ad.
 * The Back key and the title-bar back button both start MainActivity, dismiss a showing banner and
 * finish.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.bean.FormattedSize;
import com.telbevex.boostmaster.pro.hardware.MemoryCleaner;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.listener.AnimationListener;
import com.telbevex.boostmaster.pro.data.AppInfoManager;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.ui.view.MarkOKView;
import com.telbevex.boostmaster.pro.ui.view.RoundLineView;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.util.List;

public class UnLockActivity extends BaseActivity {

    /** TitleBar 回退按钮*/
    private ImageView topBackBtn;
    /** TitleBar 标题*/
    private TextView titleTextView;
    /**
     * Its first animation's end starts the full-circle animation, and that one's end opens the
     * finish page.
     */
    private RoundLineView mRoundLineView;
    /** 加速过程中的图表布局 */
    private LinearLayout animLayout;
    /** 内存数据清理完成页面 */
    private LinearLayout unLockFinishLayout;
    /** 清理完成页面 */
    private LinearLayout markContentLayout;
    /**
     * Hold the formatted total as number and unit; MSG_SHOW_CLEAN_FINISH_PAGE reads their text
     * back to build the summary line.
     */
    private TextView memoryNumTextView;
    private TextView memoryUnitTextView;

    /** 清理完成页面 */
    private LinearLayout cleanFinishPage;
    private TextView cleanFinishInfoTextView;
    private MarkOKView markOKView;
    /**
     * Hidden until the slide-up animation in showAllFinishPage ends.
     */
    private ScrollView adScrollView;
    private LinearLayout adContainerLayout;

    /**
     * Assigned on a pool thread in readDataList and read by the later pool task in setMemoryText;
     * null until the first task sets it.
     */
    private List<AppManager> managerList;

    /**
     * Bytes; grown by setMemorySize on a pool thread while the handler reads it on the main thread
     * to redraw the figure.
     */
    private long totalMemorySize;

    /**
     * The order is: MSG_SHOW_MEMORYSIZE once per app during the count-up,
     * MSG_SHOW_CLEAN_FINISH_PAGE when the full-circle animation ends, and MSG_SHOW_ALLFINISH when
     * the check mark ends.
     */
    private final int MSG_SHOW_CLEAN_FINISH_PAGE = 300;
    private final int MSG_SHOW_MEMORYSIZE = 310;
    private final int MSG_SHOW_ALLFINISH = 320;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        // Runs first, so mAdManager is already set when back() checks it.
        initAd();
        AppUtils.setTranslucentStatus(this, true);
        initView();
        // The pool work started here runs alongside the animation started in initView.
        readDataList();
    }

    /**
     * MainActivity is started first, then any showing ad is dismissed; a null manager or a null
     * getBannerAd() still ends in finish().
     */
    private void back() {
        try {
            startActivity(MainActivity.class);
            if (mAdManager == null) {
                finish();
            } else {
                if (mAdManager.getBannerAd() == null) {
                    finish();
                } else {
                    if (mAdManager.getBannerAd().isShowing()) {
                        mAdManager.getBannerAd().dismiss();
                    }
                    finish();
                }
            }
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    private void initAd() {
        mAdManager = new NativeAdManager(this);
        // No handler is given to this manager, so showAd is only called once, when the slide-up in
        // showAllFinishPage ends.
        mAdManager.setScene(20);
        mAdManager.loadAd(111);
        mAdManager.loadAd(19);
    }

    private void initView() {
        try {
            // Both listeners are set before startAnimation, so the end callbacks are in place when
            // the first animation ends.
            mRoundLineView = (RoundLineView) findViewById(R.id.unlock_round_line);
            mRoundLineView.setAnimListener(roundlineAnimListener);
            mRoundLineView.setDrawCompleteCircleListener(drawCompleteCircleAnimListener);
            titleTextView = (TextView) findViewById(R.id.titlebar_title);
            titleTextView.setText(R.string.app_memory_clean);
            topBackBtn = (ImageView) findViewById(R.id.titlebar_back);
            topBackBtn.setOnClickListener(backBtnListener);
            memoryNumTextView = (TextView) findViewById(R.id.unlock_memory_num);
            memoryUnitTextView = (TextView) findViewById(R.id.unlock_memory_unit);
            animLayout = (LinearLayout) findViewById(R.id.unlock_animLayout);
            unLockFinishLayout = (LinearLayout)findViewById(R.id.unlock_finishLayout);
            // The finish-page views are looked up here; an exception earlier in this try skips the
            // lookup, and the handler's null checks then keep later steps from failing.
            initFinisPageView();
            mRoundLineView.startAnimation();
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    private void initFinisPageView() {
        try {
            markOKView = (MarkOKView) findViewById(R.id.mark_ok_view);
            markOKView.setAnimListener(markOkAnimListener);
            cleanFinishInfoTextView = (TextView) findViewById(R.id.clean_finish_info);
            markContentLayout = (LinearLayout)findViewById(R.id.mark_content_layout);
            cleanFinishPage = (LinearLayout) findViewById(R.id.fragment_clean_finish_layout);
            adContainerLayout = (LinearLayout) findViewById(R.id.adContainer);
            adScrollView = (ScrollView)findViewById(R.id.adScrollView);
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    /**
     * Runs on the pool. The target count comes from randomIntBetween(5, 10); recent apps are taken
     * first and topped up with user apps when fewer are found. The list is killed and memory
     * cleaned before the count-up starts 500 ms later.
     */
    private void readDataList() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // Reset before the count-up, which only ever adds to it.
                    totalMemorySize = 0;
                    int size = AppUtils.randomIntBetween(5, 10);
                    // If the recent-app result is null or empty, the whole count is taken from the
                    // user apps instead.
                    managerList = AppUtils.getRecentlyUsedApps(UnLockActivity.this, 30, size);
                    if (managerList == null || managerList.size() == 0) {
                        managerList = AppUtils.getUserApps(UnLockActivity.this, size);
                    } else {
                        int currentSize = managerList.size();
                        // For example, a size of 7 with 4 recent apps asks getUserApps for 3 more
                        // and appends them.
                        if (currentSize < size) {
                            List<AppManager> appList = AppUtils.getUserApps(UnLockActivity.this,
                                    size - currentSize);
                            managerList.addAll(appList);
                            // addAll copied the references into managerList, so clearing the
                            // temporary list leaves managerList intact.
                            appList.clear();
                        }
                    }
                    // The shown total does not come from what these calls free; setMemorySize
                    // builds it afterwards from cache sizes.
                    MemoryCleaner.getInstance(UnLockActivity.this).killBackground(managerList);
                    MemoryCleaner.getInstance(UnLockActivity.this).cleanMemory(null);
                    // mHandler runs on the main looper; setMemoryText then moves the counting back
                    // onto the pool.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setMemoryText();
                        }
                    }, 500);
                } catch (Exception e) {
                    AppLog.error(e);
                }
            }
        };
        ThreadPool.getThreadPool().execute(task);
    }

    /**
     * 计算内存大小并显示 分批给apk分配内存大小
     */
    private void setMemorySize(AppManager manager) {
        try {
            long memory;
            // A null entry counts as 0 and so takes the random fallback below.
            if (manager != null) {
                memory = AppInfoManager.getInstance(this).getCacheSize(manager.getPname());
            } else {
                memory = 0;
            }
            if (memory == 0) {
                // For example, 20 gives 20 * 1024 * 1024 = 20971520 bytes.
                int size = AppUtils.randomIntBetween(15, 45);
                memory = (long) size * 1024 * 1024;
            }
            // Updated on the pool thread; the message only asks the main thread to read and format
            // the new total.
            totalMemorySize += memory;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_SHOW_MEMORYSIZE);
            }
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    /**
     * Runs on the pool so Thread.sleep(260) paces the updates without blocking the UI; for
     * example, 7 apps take about 1820 ms. An exception for one app is logged and the loop moves on
     * to the next.
     */
    private void setMemoryText() {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (managerList != null) {
                    for (int i = 0; i < managerList.size(); i++) {
                        try {
                            setMemorySize(managerList.get(i));
                            Thread.sleep(260);
                        } catch (Exception e) {
                            AppLog.error(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fires when the check mark finishes; 300 ms later the handler slides the content up and
     * reveals the ad.
     */
    private AnimationListener markOkAnimListener = new AnimationListener() {
        public void onAnimEnd() {
            if(mHandler != null){
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_ALLFINISH,300);
            }
        }
    };

    /**
     * The first round-line animation chains straight into the full-circle animation.
     */
    private AnimationListener roundlineAnimListener = new AnimationListener() {
        public void onAnimEnd() {
            try {
                mRoundLineView.startDrawCompleteCircleAnim();
            } catch (Exception e) {
                AppLog.error(e);
            }
        }
    };

    /**
     * Ends the animation chain: 200 ms later the handler swaps in the finish page with whatever
     * total is shown at that moment.
     */
    private RoundLineView.DrawCompleteCircleAnimListener drawCompleteCircleAnimListener = new RoundLineView.DrawCompleteCircleAnimListener() {
        @Override
        public void onAnimEnd() {
            if(mHandler != null){
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_CLEAN_FINISH_PAGE,200);
            }
        }
    };

    private View.OnClickListener backBtnListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            back();
        }
    };

    public void showAllFinishPage(){
        try {
            // Moves from y 0 to y minus dpToPx(200) pixels over 600 ms; for example, -400 px at a
            // density of 2.
            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE,0,
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -AppUtils.dpToPx(this,200));
            ta.setDuration(600);
            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (markOKView != null) {
                        markOKView.setVisibility(View.GONE);
                    }
                    if(adScrollView != null){
                        adScrollView.setVisibility(View.VISIBLE);
                    }
                    if (adContainerLayout != null) {
                        // The ad is requested into the container and then made visible, after the
                        // check mark is hidden.
                        showAd(adContainerLayout);
                        adContainerLayout.setVisibility(View.VISIBLE);
                    }

                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The same animation object runs on both views so they move up together.
            markOKView.startAnimation(ta);
            markContentLayout.startAnimation(ta);
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    /**
     * A main-looper handler lets pool threads post UI updates; the try keeps a failure in one step
     * from escaping handleMessage.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_SHOW_CLEAN_FINISH_PAGE:
                        if (animLayout != null) {
                            animLayout.setVisibility(View.GONE);
                        }
                        if (unLockFinishLayout != null) {
                            unLockFinishLayout.setVisibility(View.VISIBLE);
                        }
                        // Left empty if either view is missing; otherwise the shown number and
                        // unit are joined, for example a number text of 120 and a unit text of MB
                        // give 120MB.
                        String memoryInfo = "";
                        if (memoryNumTextView != null && memoryUnitTextView != null) {
                            memoryInfo = memoryNumTextView.getText().toString() + memoryUnitTextView.getText().toString();
                        }
                        if (cleanFinishInfoTextView != null) {
                            cleanFinishInfoTextView.setText(getString(R.string.string_junk_cleaned, memoryInfo));
                        }
                        if (markOKView != null) {
                            markOKView.startAnim();
                        }
                        break;
                    case MSG_SHOW_MEMORYSIZE:
                        // formatSize turns the byte total into a value and unit pair for the two
                        // text views.
                        FormattedSize formattedSize= SizeFormatter.formatSize(totalMemorySize);
                        if(memoryNumTextView != null){
                            memoryNumTextView.setText(String.valueOf(formattedSize.value));
                        }
                        if(memoryUnitTextView != null){
                            memoryUnitTextView.setText(formattedSize.unit);
                        }
                        break;
                    case MSG_SHOW_ALLFINISH:
                        showAllFinishPage();
                        break;
                }
            } catch (Exception e) {
                AppLog.error(e);
            }
        }
    };

    /**
     * Back calls back(), which finishes the activity, and the event still reaches the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


}
