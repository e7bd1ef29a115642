/*
 * Runs a junk scan, shows running size totals, lets the user pick which found files to remove,
 * then deletes them and moves on to the finish pages. onCreateView either jumps to the
 * clean-finish page when needShowFinishPage("share_l_c_r") allows it, or calls initData, which
 * builds the group rows and attaches listeners to CacheScanner and MediaScanner. Scanner callbacks
 * update the size fields and group lists and post messages to mHandler, which applies them to
 * views on the main looper. Selection callbacks keep deleteList and deleteTotalSize in step, and
 * doClean starts the background delete whose messages lead to the finish pages.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.adapter.MediaDeleteAdapter;
import com.telbevex.boostmaster.pro.adapter.SdCardAdapter;
import com.telbevex.boostmaster.pro.bean.FormattedSize;
import com.telbevex.boostmaster.pro.bean.SdCardItem;
import com.telbevex.boostmaster.pro.bean.ValueHolder;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.listener.AnimationListener;
import com.telbevex.boostmaster.pro.listener.ItemSelectListener;
import com.telbevex.boostmaster.pro.listener.MediaScanListener;
import com.telbevex.boostmaster.pro.listener.ScanListener;
import com.telbevex.boostmaster.pro.hardware.CacheScanner;
import com.telbevex.boostmaster.pro.hardware.MediaScanner;
import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.ui.view.ScanView;
import com.telbevex.boostmaster.pro.ui.view.WaterWaveView;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most steps sit inside try/catch blocks that log through AppLog and carry on. A step that fails
 * midway leaves its fields as far as it got, and the screen keeps running.
 */
public class RubbishCleanFragment extends BaseBackFragment {

    /**
     * Holds the files currently chosen for deletion. Selection callbacks and the preselection in
     * updateSdcardItem fill it, with contains checks keeping duplicates out. deleteAdapter shows
     * it during the clean, and MSG_UPDATE_DELETE trims it as delete rounds finish.
     */
    private List<MediaInfo> deleteList = new ArrayList<MediaInfo>();
    /**
     * Per-group byte sizes that checkMediaSize copies from MediaScanner. They feed checkTotalSize
     * and the size shown on each group row.
     */
    private long apkTotalSize = 0;
    private long videoTotalSize = 0;
    private long logTotalSize = 0;
    private long bigFileTotalSize = 0;
    /**
     * Bytes of the chosen files. addDeleteTotalSize caps it at totalCacheSize and
     * subDeleteTotalSize floors it at 0. The delete task lowers it for each removed file, and its
     * value appears on the bottom button and in the top text.
     */
    private long deleteTotalSize = 0;

    private LinearLayout scaningLayout;
    private View scanFinishPage;
    private RecyclerView mRecyclerView;
    private CardView bottomCardView;
    private TextView bottomBtn;

    /**
     * Each flag is set once its source reports completion: the cache flag in scanFinish, and the
     * four media flags in onFinish. isScanFinish needs all five, and group rows ignore taps until
     * then.
     */
    private boolean isCacheScanFinish = false;
    private boolean isScanBigFileFinish = false;
    private boolean isScanApkFinish = false;
    private boolean isScanLogFinish = false;
    private boolean isScanVideoFinish = false;
    /**
     * Lists handed over by MediaScanner.onFinish and stored as given. Row taps expand them, and
     * onDestroyView clears them in place through releaseList.
     */
    private List<MediaInfo> apkList;
    private List<MediaInfo> bigFileList;
    private List<MediaInfo> logList;
    private List<MediaInfo> videoList;

    private AppBarLayout appBarLayout;
    private CardView bottomLayout;
    private TextView scanInfoTextView;
    private MediaDeleteAdapter deleteAdapter;
    private MediaDeleteAdapter apkListAdapter;
    private MediaDeleteAdapter videoListAdapter;
    private MediaDeleteAdapter logListAdapter;
    private MediaDeleteAdapter bigFileListAdapter;
    private CacheScanner clearRubbishManager;
    private MediaScanner mediaManager;

    private WaterWaveView sysWaterView;
    private TextView sysScanInfoTextView;

    private WaterWaveView memWaterView;
    private TextView memScanInfoTextView;

    private WaterWaveView appWaterView;
    private TextView appScanInfoTextView;

    private LinearLayout topBottomLayout;
    private TextView topScanInfoTextView;
    private ImageView topIconImageView;

    private LinearLayout rootLayout;
    private TextView topTotalTextView;
    private TextView topTotalUnitDownTextView;

    /**
     * systemCacheSize and appCacheSize keep the last positive values reported by scaning.
     * totalCacheSize is the running total shown while scanning; checkTotalSize rebuilds it from
     * the parts.
     */
    private long systemCacheSize;
    private long appCacheSize;
    private long totalCacheSize;

    private ScanView mScanView;
    private TextView titleTextView;
    private TextView totalNumTextView;
    private TextView totalUnitTextView;
    private ImageView sysIconImageView;
    private ImageView memIconImageView;
    private ImageView appIconImageView;
    private ImageView backBtnImageView;

    /**
     * Message codes handled by mHandler: size refresh from scan callbacks, result page after the
     * ScanView animation, delete progress, delete end, and the final page posted by markOKAnimEnd.
     */
    private final int MSG_UPDATE_SIZE = 10;
    private final int MSG_SHOW_FINISH_PAGE = 20;
    private final int MSG_UPDATE_DELETE = 30;
    private final int MSG_DELETE_END = 40;
    private final int MSG_SHOW_All_FINISH_PAGE = 50;
    private SdCardAdapter sdcardAdapter;
    private ArrayList<SdCardItem> sdcardItemList;
    private int apkListCount;
    private int deleteApkCount;
    /**
     * Both maps are keyed by entries of Constants.GROUP_IDS. They are filled in onFinish and
     * passed to sdcardAdapter after each media group completes.
     */
    private Map<Integer, List<MediaInfo>> mediaInfoMap;
    private Map<Integer, MediaDeleteAdapter> mediaAdapterMap;

    /**
     * Filled by RubbishCleanFragment$$ViewInjector during ButterKnife.inject in onCreateView, and
     * nulled again by its reset.
     */
    @InjectView(R.id.titlebar_title)
    TextView titlebar_title;
    @InjectView(R.id.main_statusbar)
    View main_statusbar;

    /**
     * The handler is bound to the main looper, so updates posted from the delete thread-pool task
     * and from scanner callbacks touch views on the UI thread. The whole switch is wrapped in a
     * try, so one failing update is logged and later messages still run.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_UPDATE_SIZE:
                        updateSize();
                        break;
                    // Swaps the scanning layout for the result page and shows totalCacheSize in
                    // the top text.
                    case MSG_SHOW_FINISH_PAGE:

                        // 显示扫描完成界面
                        scaningLayout.setVisibility(View.GONE);
                        scanFinishPage.setVisibility(View.VISIBLE);
                        setTopTotalTextView();

                        break;
                    // A message with a null obj only refreshes the rows, so the success marks set
                    // by the delete task become visible. A message carrying a list removes those
                    // entries from deleteList, which deleteAdapter wraps after doClean, so the
                    // deleted rows disappear. Both forms then show the remaining deleteTotalSize.
                    case MSG_UPDATE_DELETE:
                        if (msg.obj != null) {
                            deleteList.removeAll((List<MediaInfo>) msg.obj);
                        }
                        if (deleteAdapter != null) {
                            deleteAdapter.notifyDataSetChanged();
                        }
                        FormattedSize totalSize = SizeFormatter.formatSize(deleteTotalSize, true);
                        if (topTotalTextView != null) {
                            topTotalTextView.setText(String.valueOf(totalSize.value));
                        }
                        if (topTotalUnitDownTextView != null) {
                            topTotalUnitDownTextView.setText(totalSize.unit);
                        }
                        break;
                    // Shows the clean-finish page over the result page. It then fades the
                    // background from toBgColor back to fromBgColor over 3000 ms, the reverse of
                    // the 8000 ms change started in onCreateView.
                    case MSG_DELETE_END:
                        showCleanFinishPage(scanFinishPage);
                        changeBgColor(toBgColor, fromBgColor, 3000, rootLayout);
                        break;
                    // The animator is ended and dropped before showAllFinishPage, so it cannot
                    // keep changing the background behind the final page.
                    case MSG_SHOW_All_FINISH_PAGE:
                        if (valueAnimator != null) {
                            valueAnimator.end();
                            valueAnimator = null;
                        }
                        showAllFinishPage();
                        break;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };
    /**
     * Set on mScanView in initView. When the scan animation ends, this posts MSG_SHOW_FINISH_PAGE
     * instead of changing views directly, so the page swap runs on the main looper.
     */
    private AnimationListener animListener = new AnimationListener() {
        @Override
        public void onAnimEnd() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_SHOW_FINISH_PAGE);
            }
        }
    };
    private View.OnClickListener cleanBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doClean();
        }
    };
    /**
     * Shared by sdcardAdapter and every MediaDeleteAdapter. Single-item callbacks also adjust the
     * selected count on the row whose index is mInfo.getType(). The list callbacks change no
     * counts, and they still apply totalSize when the list is null, so only the sum moves in that
     * case.
     */
    private ItemSelectListener myOnItemSelectListener = new ItemSelectListener() {
        @Override
        public void onSelected(MediaInfo mInfo) {
            if (mInfo != null) {
                try {
                    AppLog.logInfo("on selected name:" + mInfo.getName() + " , size:" + mInfo.getMediaSize());
                    checkSdcardItemSelected(mInfo.getType(), true);
                    addDeleteItem(mInfo);
                    addDeleteTotalSize(mInfo.getMediaSize());
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        }

        @Override
        public void onSelectedList(List<MediaInfo> mInfoList, long totalSize) {
            try {
                if (mInfoList != null) {
                    AppLog.logInfo("on selected lsit size:" + mInfoList.size() + " , total size:" + totalSize);
                    addAllDeleteItems(mInfoList);
                    addDeleteTotalSize(totalSize);
                } else {
                    addDeleteTotalSize(totalSize);
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        @Override
        public void onUnSelected(MediaInfo mInfo) {
            if (mInfo != null) {
                try {
                    AppLog.logInfo("on unselected name:" + mInfo.getName() + " , size:" + mInfo.getMediaSize());
                    checkSdcardItemSelected(mInfo.getType(), false);
                    removeDeleteItem(mInfo);
                    subDeleteTotalSize(mInfo.getMediaSize());
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        }

        @Override
        public void onUnSelectedList(List<MediaInfo> mInfoList, long totalSize) {
            try {
                if (mInfoList != null) {
                    AppLog.logInfo("on unselected lsit size:" + mInfoList.size() + " , total size:" + totalSize);
                    removeDeleteItemList(mInfoList);
                    subDeleteTotalSize(totalSize);
                } else {
                    subDeleteTotalSize(totalSize);
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };
    /**
     * Receives MediaScanner results. Types 1 to 4 fill the apk, video, log and big-file groups.
     * For each type, onFinish builds an adapter, stores the list and adapter under the group's
     * GROUP_IDS key, refreshes the row and sets the group's finish flag.
     */
    private MediaScanListener apkmediaInterface = new MediaScanListener() {
        @Override
        public void onFinish(int type, List<MediaInfo> mediaInfos) {
            try {
                if (!isRelease) {

                    // Recomputing the total before updateSdcardItem matters: the preselection
                    // there calls addDeleteTotalSize, whose cap then uses the up-to-date
                    // totalCacheSize.
                    checkTotalSize();
                    if (mediaInfos != null) {
                        switch (type) {
                            case 1:
                                apkList = mediaInfos;
                                apkListCount = apkList.size();
                                apkListAdapter = new MediaDeleteAdapter(getContext(), R.layout.listview_memory_clean, apkList);
                                apkListAdapter.setListener(myOnItemSelectListener);
                                initCustomAdapter(Constants.GROUP_IDS[2], apkListAdapter);
                                mediaInfoMap.put(Constants.GROUP_IDS[2], apkList);
                                updateSdcardItem(Constants.GROUP_IDS[2]);
                                isScanApkFinish = true;
                                break;
                            case 2:
                                videoList = mediaInfos;
                                videoListAdapter = new MediaDeleteAdapter(getContext(), R.layout.listview_memory_clean, videoList);
                                videoListAdapter.setListener(myOnItemSelectListener);
                                initCustomAdapter(Constants.GROUP_IDS[3], videoListAdapter);
                                mediaInfoMap.put(Constants.GROUP_IDS[3], videoList);
                                updateSdcardItem(Constants.GROUP_IDS[3]);
                                isScanVideoFinish = true;
                                break;
                            case 3:
                                logList = mediaInfos;
                                logListAdapter = new MediaDeleteAdapter(getContext(), R.layout.listview_memory_clean,
                                        logList);
                                logListAdapter.setListener(myOnItemSelectListener);
                                initCustomAdapter(Constants.GROUP_IDS[4], logListAdapter);
                                mediaInfoMap.put(Constants.GROUP_IDS[4], logList);
                                updateSdcardItem(Constants.GROUP_IDS[4]);
                                isScanLogFinish = true;
                                break;
                            case 4:
                                bigFileList = mediaInfos;
                                bigFileListAdapter = new MediaDeleteAdapter(getContext(), R.layout.listview_memory_clean,
                                        bigFileList);
                                bigFileListAdapter.setListener(myOnItemSelectListener);
                                initCustomAdapter(Constants.GROUP_IDS[5], bigFileListAdapter);
                                mediaInfoMap.put(Constants.GROUP_IDS[5], bigFileList);
                                updateSdcardItem(Constants.GROUP_IDS[5]);
                                isScanBigFileFinish = true;
                                break;
                        }
                    }
                    // These calls run even when mediaInfos is null or the type matches no case.
                    // updateScanFinish then checks whether this was the last source to finish.
                    sdcardAdapter.setChildAdapters(mediaAdapterMap);
                    sdcardAdapter.setMediaMap(mediaInfoMap);
                    updateScanFinish();
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        // Only growth since the stored group size is added, because getMediaTotalSizeAdd clips
        // negative differences to 0. Example: stored 300, reported 450 gives +150.
        @Override
        public void onProgress(int type, long currentSize) {
            try {
                if (!isRelease) {
                    totalCacheSize = totalCacheSize + getMediaTotalSizeAdd(type, currentSize);
                    mHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };
    /**
     * Receives CacheScanner results. cleanFinish is empty, so only scanFinish and scaning change
     * state.
     */
    private ScanListener mCleanInterface = new ScanListener() {
        public void cleanFinish() {
        }

        @Override
        public void scanFinish(List<Object> list) {
            try {
                if (!isRelease) {
                    isCacheScanFinish = true;
                    checkTotalSize();
                    updateScanFinish();
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        // Example: systemCacheSize 100 and a report of 150 gives systemDif 50, and systemCacheSize
        // becomes 150. A later report of 120 gives a negative difference that is clipped to 0, and
        // systemCacheSize becomes 120. A report of 0 changes neither the stored value nor the
        // total.
        @Override
        public void scaning(long systemSize, long appSize) {
            try {
                if (!isRelease) {
                    // 只累加比上次扫描结果多出的部分
                    long systemDif = systemSize - systemCacheSize;
                    if (systemDif < 0) {
                        systemDif = 0;
                    }
                    long appDif = appSize - appCacheSize;
                    if (appDif < 0) {
                        appDif = 0;
                    }
                    if (systemSize > 0) {
                        systemCacheSize = systemSize;
                    }
                    if (appSize > 0) {
                        appCacheSize = appSize;
                    }
                    // The total changes by the clipped differences only, and mHandler then redraws
                    // the sizes on the main looper.
                    totalCacheSize = appDif + systemDif + totalCacheSize;
                    mHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };

    /**
     * addAllDeleteItems
     * 批量添加要删除的项目
     *
     * @param mInfoList
     */
    private void addAllDeleteItems(List<MediaInfo> mInfoList) {
        try {
            // The contains check keeps deleteList free of duplicates according to MediaInfo
            // equality. The byte sum is handled separately by the caller through
            // addDeleteTotalSize.
            if (mInfoList != null && mInfoList.size() != 0) {
                if (deleteList != null) {
                    int size = mInfoList.size();
                    for (int i = 0; i < size; i++) {
                        MediaInfo info = mInfoList.get(i);
                        if (!deleteList.contains(info)) {
                            deleteList.add(info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * addDeleteItem
     * 添加要删除的项目
     *
     * @param mInfo
     */
    private void addDeleteItem(MediaInfo mInfo) {
        try {
            // Adds a single item with the same duplicate check. A null item or a null list adds
            // nothing.
            if (mInfo != null && deleteList != null && !deleteList.contains(mInfo)) {
                deleteList.add(mInfo);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * addDeleteTotalSize
     * 添加要删除的项目的总大小
     *
     * @param size
     */
    private void addDeleteTotalSize(long size) {
        try {
            // Example: totalCacheSize 500, deleteTotalSize 450, adding 100 gives 550, which is
            // capped to 500. The bottom button label and its enabled state are then refreshed.
            deleteTotalSize = deleteTotalSize + size;
            if (deleteTotalSize > totalCacheSize) {
                deleteTotalSize = totalCacheSize;
            }
            setBottomBtnText();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * checkMediaSize
     * 检查媒体的大小
     */
    private void checkMediaSize() {
        try {
            // Copies the current group sizes from the MediaScanner singleton into the four fields.
            // getMediaTotalSizeAdd calls this only after taking its difference, so that difference
            // is measured against the previous values.
            MediaScanner mediaManager = MediaScanner.getInstance(getContext());
            apkTotalSize = mediaManager.getVideoSize();
            videoTotalSize = mediaManager.getImageSize();
            logTotalSize = mediaManager.getOtherSize();
            bigFileTotalSize = mediaManager.getFileSize();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * checkSdcardItemSelected
     * 切换某一个项目选中状态
     *
     * @param index
     * @param selected
     */
    private void checkSdcardItemSelected(int index, boolean selected) {
        try {
            // The index comes from mInfo.getType(). An index outside sdcardItemList throws, and
            // the exception is caught and logged without changing any count.
            SdCardItem sdCardItem = sdcardItemList.get(index);
            if (selected) {
                sdCardItem.incrementSelected();
            } else {
                sdCardItem.decrementSelected();
            }
            sdcardAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * checkTotalSize
     * 检查总大小
     */
    private void checkTotalSize() {
        // Rebuilds the total from the six parts and replaces whatever the progress callbacks had
        // added. Example: system 100, app 200, apk 50, log 10, video 0, big file 40 gives 400.
        totalCacheSize = systemCacheSize + appCacheSize + apkTotalSize + logTotalSize + videoTotalSize + bigFileTotalSize;
    }

    /**
     * delete
     * 删除垃圾文件
     */
    private void delete() {
        // Runs on the thread pool over a copy of deleteList. Each round handles up to the first
        // five entries: files that are deleted are marked as successful and subtracted from
        // deleteTotalSize. The task then posts a refresh and waits 200 ms so the marks are
        // visible. After that it drops five entries from the front and hands them to the main
        // thread, which takes them out of the shown list and refreshes again. Example: 12 entries
        // take three rounds (5, 5, 2) and at least 600 ms of sleep. The end message is sent only
        // when the copy empties; an exception ends the task without it.
        final List<MediaInfo> pending = new ArrayList<MediaInfo>(deleteList);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                MediaInfo mInfo;
                try {

                    while (pending.size() > 0) {
                        for (int i = 0; i < 5; i++) {
                            mInfo = null;
                            if (i < pending.size()) {
                                mInfo = pending.get(i);
                            }
                            if (mInfo != null) {
                                File file = new File(mInfo.getPath());
                                // Only files that exist and are actually removed get the success
                                // mark and lower deleteTotalSize. A missing file keeps its bytes
                                // in the sum.
                                if (file.exists() && file.delete()) {
                                    mInfo.setDeleteSuccess(true);
                                    deleteTotalSize = deleteTotalSize - mInfo.getMediaSize();
                                }
                            }
                        }
                        mHandler.sendEmptyMessage(MSG_UPDATE_DELETE);
                        Thread.sleep(200);

                        List<MediaInfo> removed = new ArrayList<MediaInfo>();
                        for (int i = 0; i < 5; i++) {
                            if (pending.size() > 0) {
                                removed.add(pending.remove(0));
                            }
                        }
                        // Each round builds a new list as the message object, so the main thread
                        // can remove it from deleteList while this task continues working on
                        // pending.
                        mHandler.obtainMessage(MSG_UPDATE_DELETE, removed).sendToTarget();
                    }
                    mHandler.sendEmptyMessage(MSG_DELETE_END);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        };
        ThreadPool.getThreadPool().execute(task);
    }

    /**
     * doClean
     * 清理
     */
    private void doClean() {
        try {
            // Stores the current time under the same key that onCreateView passes to
            // needShowFinishPage.
            PrefsUtils.setLong(getContext(), "share_l_c_r", System.currentTimeMillis());

            // The RecyclerView switches from the group rows to an editable adapter over deleteList
            // itself, so removals done by MSG_UPDATE_DELETE show up directly in the list.
            deleteAdapter = new MediaDeleteAdapter(getContext(), R.layout.listview_memory_clean, deleteList);
            deleteAdapter.setEditable(true);
            mRecyclerView.setAdapter(deleteAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(manager);
            deleteAdapter.notifyDataSetChanged();

            bottomLayout.setVisibility(View.GONE);

            topIconImageView.setVisibility(View.GONE);
            topBottomLayout.setVisibility(View.INVISIBLE);

            // The cleaned-size text is built before delete() starts, so it reports the chosen
            // total before the delete task lowers deleteTotalSize.
            FormattedSize totalSize = SizeFormatter.formatSize(deleteTotalSize, true);
            StringBuffer buffer = new StringBuffer();
            buffer.append(totalSize.value).append(totalSize.unit);
            cleanFinishInfoTextView.setText(String.format(getString(R.string.string_junk_cleaned)
                    , buffer.toString()));
            delete();

            AnalyticsTracker.getInstance(getContext()).logEvent("bm_clean_startclean_click");

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * getMediaTotalSizeAdd
     * 获取媒体文件大小的增量
     *
     * @param type      类型
     * @param totalSize 大小
     * @return 增加的大小
     */
    private long getMediaTotalSizeAdd(int type, long totalSize) {
        long dif = 0;
        try {
            // Returns 0 once the fragment is released or while the rows and their adapter are not
            // ready, so early progress adds nothing.
            if (isRelease || sdcardItemList == null || sdcardItemList.size() <= 0 || sdcardAdapter == null) {
                return 0;
            }
            // Each case takes the difference against the stored size, refreshes all four sizes
            // from MediaScanner, and redraws just that group's row with the new value.
            switch (type) {
                case 1:
                    dif = totalSize - apkTotalSize;
                    checkMediaSize();
                    sdcardItemList.get(Constants.GROUP_IDS[2]).setSize(apkTotalSize);
                    sdcardAdapter.notifyItemChanged(Constants.GROUP_IDS[2]);
                    break;
                case 2:
                    dif = totalSize - videoTotalSize;
                    checkMediaSize();
                    sdcardItemList.get(Constants.GROUP_IDS[3]).setSize(videoTotalSize);
                    sdcardAdapter.notifyItemChanged(Constants.GROUP_IDS[3]);
                    break;
                case 3:
                    dif = totalSize - logTotalSize;
                    checkMediaSize();
                    sdcardItemList.get(Constants.GROUP_IDS[4]).setSize(logTotalSize);
                    sdcardAdapter.notifyItemChanged(Constants.GROUP_IDS[4]);
                    break;
                case 4:
                    dif = totalSize - bigFileTotalSize;
                    checkMediaSize();
                    sdcardItemList.get(Constants.GROUP_IDS[5]).setSize(bigFileTotalSize);
                    sdcardAdapter.notifyItemChanged(Constants.GROUP_IDS[5]);
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        // An exception or an unmatched type leaves dif at 0. A negative difference, from a report
        // smaller than the stored size, is clipped to 0 so the total never goes down here.
        if (dif < 0) {
            dif = 0;
        }
        return dif;
    }

    /**
     * initCustomAdapter
     * 更新媒体条目
     *
     * @param index
     * @param adapter
     */
    private void initCustomAdapter(int index, MediaDeleteAdapter adapter) {
        try {
            // Refreshes the new adapter and records it under the group key. onFinish then passes
            // the whole map to sdcardAdapter.
            adapter.notifyDataSetChanged();
            mediaAdapterMap.put(index, adapter);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * initData
     * 初始化数据
     */
    private void initData() {
        // Order matters here. The maps must exist before any scan callback writes into them, and
        // the rows must exist before initSdcardAdapter hands them to SdCardAdapter. The media
        // listener is set before the cache listener in initRubbishData.
        try {
            // 更新数据
            mediaAdapterMap = new HashMap<Integer, MediaDeleteAdapter>();
            mediaInfoMap = new HashMap<Integer, List<MediaInfo>>();

            initSdcardItem();

            initSdcardAdapter();

            titleTextView.setText(getString(R.string.app_rublish_clean));

            clearRubbishManager = CacheScanner.getInstance(getContext());
            mediaManager = MediaScanner.getInstance(getContext());

            mediaManager.setListener(apkmediaInterface);
            initRubbishData();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * initRubbishData
     * 设置缓存扫描监听
     */
    private void initRubbishData() {
        try {
            // On Android O and later, usage access is requested before the cache scan listener is
            // set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppUtils.requestUsageAccess(getContext(), getContext().getString(R.string.app_rublish_clean));
            }

            clearRubbishManager.setScanListener(mCleanInterface);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * initSdcardAdapter
     * 初始化存储设备条目适配器
     */
    private void initSdcardAdapter() {
        try {
            sdcardAdapter = new SdCardAdapter(getContext(), R.layout.itemsdcard, sdcardItemList);
            sdcardAdapter.setSelectionListener(myOnItemSelectListener);
            mRecyclerView.setAdapter(sdcardAdapter);

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(manager);

            selectSdcardListener();
            sdcardAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * initSdcardItem
     * 初始化存储设备条目
     */
    private void initSdcardItem() {
        try {
            sdcardItemList = new ArrayList<SdCardItem>();
            // Builds one row for each entry of Constants.TITLE_RES_IDS. Rows 0 and 1 start with a
            // total count of 1 and show select-all; the others get their counts in
            // setTotalAndSelect when their media group finishes.
            for (int i = 0; i < Constants.TITLE_RES_IDS.length; i++) {
                SdCardItem sdcardItem = new SdCardItem();
                sdcardItem.setName(getString(Constants.TITLE_RES_IDS[i]));
                if (i == 0 || i == 1) {
                    sdcardItem.setTotalCount(1);
                    sdcardItem.setShowSelectAll(true);
                }
                sdcardItemList.add(sdcardItem);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * initView
     * 初始化视图
     */
    private void initView(View rootView) {
        try {
            // initPubView runs first, before the views are looked up. The ScanView animation
            // starts right away, and its end callback later triggers the swap to the result page.
            initPubView(rootView);
            titlebar_title.setText(getString(R.string.app_rublish_clean));

            rootLayout = (LinearLayout) rootView.findViewById(R.id.fragment_rubbish_root_layout);

            mScanView = (ScanView) rootView.findViewById(R.id.rubbish_scanview);
            mScanView.setAnimListener(animListener);
            mScanView.setScanCount(-1);
            mScanView.startAnim();

            backBtnImageView = (ImageView) rootView.findViewById(R.id.titlebar_back);
            sysIconImageView = (ImageView) rootView.findViewById(R.id.rubbish_sys_rubbish_icon);
            memIconImageView = (ImageView) rootView.findViewById(R.id.rubbish_memory_cache_icon);
            appIconImageView = (ImageView) rootView.findViewById(R.id.rubbish_app_rubbish_icon);

            titleTextView = (TextView) rootView.findViewById(R.id.titlebar_title);
            totalNumTextView = (TextView) rootView.findViewById(R.id.rubbish_total_num);
            totalUnitTextView = (TextView) rootView.findViewById(R.id.rubbish_total_unit);
            scanInfoTextView = (TextView) rootView.findViewById(R.id.rubbish_scan_info);

            sysScanInfoTextView = (TextView) rootView.findViewById(R.id.rubbish_sys_scan_info);
            memScanInfoTextView = (TextView) rootView.findViewById(R.id.rubbish_memory_scan_info);
            appScanInfoTextView = (TextView) rootView.findViewById(R.id.rubbish_app_scan_info);

            sysWaterView = (WaterWaveView) rootView.findViewById(R.id.rubbish_sys_rubbish_water);
            memWaterView = (WaterWaveView) rootView.findViewById(R.id.rubbish_memory_cache_water);
            appWaterView = (WaterWaveView) rootView.findViewById(R.id.rubbish_app_rubbish_water);

            // 一开始显示时波纹为内切
            float startRadius = getResources().getDimension(R.dimen.dp_rubbish_bottom_btnlay_animbg_wh) / 2;
            sysWaterView.setmStartRadius(startRadius);
            memWaterView.setmStartRadius(startRadius);
            appWaterView.setmStartRadius(startRadius);

            // All three wave views run at the same frame rate. releaseWaterView stops them in
            // onDestroyView.
            sysWaterView.setFps(50);
            memWaterView.setFps(50);
            appWaterView.setFps(50);

            scaningLayout = (LinearLayout) rootView.findViewById(R.id.rubbish_scaning_layout);

            scanFinishPage = (View) rootView.findViewById(R.id.rubbish_scan_finish_page);
            mRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_finish_recycle_view);
            // bottomCardView and bottomLayout are both looked up with R.id.bottomLay, so they
            // refer to the same view. doClean hides it, and onDestroyView empties it.
            bottomCardView = (CardView) rootView.findViewById(R.id.bottomLay);

            bottomBtn = (TextView) rootView.findViewById(R.id.fragment_finish_btn);
            bottomBtn.setOnClickListener(cleanBtnListener);

            topTotalTextView = (TextView) rootView.findViewById(R.id.scan_finish_top_name);
            topTotalUnitDownTextView = (TextView) rootView.findViewById(R.id.scan_finish_top_unit_down);
            topBottomLayout = (LinearLayout) rootView.findViewById(R.id.scan_finish_bottomLayout);

            topIconImageView = (ImageView) rootView.findViewById(R.id.scan_finish_top_img);
            topScanInfoTextView = (TextView) rootView.findViewById(R.id.scan_finish_info);


            appBarLayout = (AppBarLayout) rootView.findViewById(R.id.fragment_finish_AppBarLayout);

            bottomLayout = (CardView) rootView.findViewById(R.id.bottomLay);

            // The status bar view is hidden below KitKat.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                main_statusbar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * isScanFinish
     * 判断扫描完成
     *
     * @return 完成
     */
    private boolean isScanFinish() {
        // True only when the cache scan and all four media groups have reported finishing.
        return isCacheScanFinish && isScanApkFinish && isScanBigFileFinish
                && isScanLogFinish && isScanVideoFinish;
    }

    /**
     * newInstance
     * 创建实例
     *
     * @return 实例
     */
    public static RubbishCleanFragment newInstance() {
        // Creates the fragment with an empty argument Bundle.
        Bundle args = new Bundle();
        RubbishCleanFragment fragment = new RubbishCleanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * releaseImage
     * 释放图片
     *
     * @param imageView
     */
    private void releaseImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * releaseList
     * 释放列表
     *
     * @param mediaInfoList
     */
    private void releaseList(List<MediaInfo> mediaInfoList) {
        if (mediaInfoList != null) {
            mediaInfoList.clear();
        }
    }

    /**
     * releaseSdcardItemList
     * 释放存储设备条目列表
     */
    private void releaseSdcardItemList() {

        try {
            // Releases each row, then clears and drops the list. Later code that reads
            // sdcardItemList sees null and skips, as the checks in getMediaTotalSizeAdd and
            // updateSdcardItem do.
            if (sdcardItemList != null) {
                SdCardItem sdcardItem;
                for (int i = 0; i < sdcardItemList.size(); i++) {
                    sdcardItem = sdcardItemList.get(i);
                    if (sdcardItem != null) {
                        sdcardItem.release();
                    }
                }
                sdcardItemList.clear();
                sdcardItemList = null;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * releaseWaterView
     * 释放图片波纹
     *
     * @param waterWaveView
     */
    private void releaseWaterView(WaterWaveView waterWaveView) {
        if (waterWaveView != null) {
            waterWaveView.stopAnim();
        }
    }

    /**
     * removeDeleteItem
     * 移除要删除的条目
     *
     * @param mInfo
     */
    private void removeDeleteItem(MediaInfo mInfo) {
        // List.remove drops the first element equal to mInfo. An item that is not in the list
        // leaves it unchanged.
        if (deleteList != null) {
            deleteList.remove(mInfo);
        }
    }

    /**
     * removeDeleteItemList
     * 移除要删除的条目列表
     *
     * @param mInfoList
     */
    private void removeDeleteItemList(List<MediaInfo> mInfoList) {
        try {
            if (deleteList != null && mInfoList != null) {
                deleteList.removeAll(mInfoList);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * selectSdcardListener
     * 选择存储设备监听器
     */
    private void selectSdcardListener() {
        // Taps are ignored until every scan has finished. Only positions matching GROUP_IDS
        // entries 2 to 5 expand a media list and flip the row arrow; other rows do nothing when
        // tapped.
        try {
            if (sdcardAdapter != null) {
                sdcardAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        if (isScanFinish()) {
                            if (position == Constants.GROUP_IDS[2]) {    //apk
                                updateMediaListShow(view, position, apkList, apkListAdapter);
                                updateSdcardItemState(view, position);
                            } else if (position == Constants.GROUP_IDS[3]) {    //video
                                updateMediaListShow(view, position, videoList, videoListAdapter);
                                updateSdcardItemState(view, position);
                            } else if (position == Constants.GROUP_IDS[4]) {    //log
                                updateMediaListShow(view, position, logList, logListAdapter);
                                updateSdcardItemState(view, position);
                            } else if (position == Constants.GROUP_IDS[5]) {    //bigFile
                                updateMediaListShow(view, position, bigFileList, bigFileListAdapter);
                                updateSdcardItemState(view, position);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * setBottomBtnText
     * 设置底部按钮的文字
     */
    private void setBottomBtnText() {
        try {
            if (bottomBtn != null) {
                // Example: a deleteTotalSize that formats to 12 and MB gives the clean label
                // followed by " 12MB". The button is disabled while the sum is 0 or less, so a
                // clean cannot start with nothing chosen.
                FormattedSize totalSize = SizeFormatter.formatSize(deleteTotalSize, true);
                StringBuffer buffer = new StringBuffer(getString(R.string.app_rublish_clean));
                buffer.append(" ").append(totalSize.value).append(totalSize.unit);
                bottomBtn.setText(buffer.toString());

                if (deleteTotalSize <= 0) {
                    bottomBtn.setEnabled(false);
                } else {
                    bottomBtn.setEnabled(true);
                }
                AppLog.logInfo("delete list size : " + deleteList.size());
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * setTopTotalTextView
     * 设置顶部的布局
     */
    private void setTopTotalTextView() {
        try {
            // Shows the scan total, not the chosen total. Both views must be present, otherwise
            // nothing is written.
            if (topTotalTextView != null && topTotalUnitDownTextView != null) {
                FormattedSize totalSize = SizeFormatter.formatSize(totalCacheSize, true);
                topTotalTextView.setText(String.valueOf(totalSize.value));
                topTotalUnitDownTextView.setText(totalSize.unit);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * setTotalAndSelect
     * 设置总共和选中
     *
     * @param sdcardItem
     * @param mInfoList
     */
    private void setTotalAndSelect(SdCardItem sdcardItem, List<MediaInfo> mInfoList, boolean hasSelected) {
        try {
            // A non-empty list sets the row's total count, and for preselected groups sets the
            // selected count to the full size. An empty or null list instead shows select-all on
            // the row.
            if (mInfoList != null && !(mInfoList.size() == 0)) {
                int size = mInfoList.size();
                sdcardItem.setTotalCount(size);
                if (hasSelected) {
                    sdcardItem.setSelectedCount(size);
                }
            } else if (sdcardItem != null) {
                sdcardItem.setShowSelectAll(true);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * showScanFinishList
     * 显示扫描完成列表
     */
    private void showScanFinishList() {
        try {
            List<MediaInfo> list;
            // Expands every group from index 2 onward whose list under key i has items, so the
            // result page opens with those lists showing.
            for (int i = 2; i < Constants.GROUP_IDS.length; i++) {
                list = mediaInfoMap.get(i);
                if (list != null && list.size() > 0) {
                    sdcardItemList.get(i).setExpanded(true);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * subDeleteTotalSize
     * 减少要删除的文件的总大小
     *
     * @param size
     */
    private void subDeleteTotalSize(long size) {
        try {
            // Subtracting more than is chosen floors the sum at 0, so the button never shows a
            // negative size.
            deleteTotalSize = deleteTotalSize - size;
            if (deleteTotalSize < 0) {
                deleteTotalSize = 0;
            }
            setBottomBtnText();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * updateMediaCheakState
     * 改变媒体选中状态
     *
     * @param mInfoList
     * @param selected
     */
    private void updateMediaCheakState(List<MediaInfo> mInfoList, boolean selected) {
        // Sets the delete flag on every item. updateSdcardItem uses this to check all items of the
        // preselected groups.
        if (mInfoList != null && mInfoList.size() > 0) {
            for (int i = 0; i < mInfoList.size(); i++) {
                mInfoList.get(i).setDelete(selected);
            }
        }
    }

    /**
     * updateMediaListShow
     * 更新媒体列表显示
     *
     * @param view
     * @param groupId
     * @param mediaInfoList
     * @param adapter
     */
    private void updateMediaListShow(View view, int groupId, List<MediaInfo> mediaInfoList, MediaDeleteAdapter adapter) {
        try {
            // Empty lists and missing adapters are ignored. Each tap flips the row's expanded
            // state and the inner list's visibility, and rebinds the adapter and a new layout
            // manager.
            if (adapter != null && mediaInfoList != null && mediaInfoList.size() != 0) {
                RecyclerView infoRecycleView = (RecyclerView) view.findViewById(R.id.recycle_view_sdcard_info);
                SdCardItem sdcardItem = sdcardItemList.get(groupId);
                if (sdcardItem.isExpanded()) {
                    sdcardItem.setExpanded(false);
                    infoRecycleView.setVisibility(View.GONE);
                } else {
                    sdcardItem.setExpanded(true);
                    infoRecycleView.setVisibility(View.VISIBLE);
                }
                infoRecycleView.setAdapter(adapter);
                infoRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * updateScanFinish
     * 更新扫描完成
     */
    private void updateScanFinish() {
        try {
            // Runs only once all five flags are set. It ends valueAnimator but leaves it assigned,
            // expands the non-empty groups and tells the ScanView the scan is over.
            if (isScanFinish()) {
                if (valueAnimator != null) {
                    valueAnimator.end();
                }
                showScanFinishList();
                sdcardAdapter.notifyDataSetChanged();
                if (mScanView != null) {
                    mScanView.setScanEnd();
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * updateSdcardItem
     * 更新存储设备条目
     *
     * @param index
     */
    private void updateSdcardItem(int index) {
        try {
            // Ignored after release or before the rows exist. Rows 0 and 1 show the cache sizes.
            // The apk and log groups are preselected: their items join deleteList, their size is
            // added to deleteTotalSize and their items are checked. The video and big-file groups
            // are counted but left unselected. Any other index falls back to apkTotalSize.
            if (!isRelease && sdcardItemList != null && sdcardItemList.size() > 0) {
                SdCardItem sdcardItem = sdcardItemList.get(index);
                if (index == Constants.GROUP_IDS[0]) {
                    sdcardItem.setSize(systemCacheSize);
                } else if (index == Constants.GROUP_IDS[1]) {
                    sdcardItem.setSize(appCacheSize);
                } else if (index == Constants.GROUP_IDS[2]) {
                    sdcardItem.setGroupId(Constants.GROUP_IDS[2]);
                    sdcardItem.setSize(apkTotalSize);
                    setTotalAndSelect(sdcardItem, mediaInfoMap.get(index), true);
                    addAllDeleteItems(mediaInfoMap.get(Constants.GROUP_IDS[2]));
                    addDeleteTotalSize(apkTotalSize);
                    updateMediaCheakState(mediaInfoMap.get(index), true);
                } else if (index == Constants.GROUP_IDS[3]) {
                    sdcardItem.setSize(videoTotalSize);
                    sdcardItem.setGroupId(Constants.GROUP_IDS[3]);
                    setTotalAndSelect(sdcardItem, mediaInfoMap.get(index), false);
                } else if (index == Constants.GROUP_IDS[4]) {
                    sdcardItem.setSize(logTotalSize);
                    sdcardItem.setGroupId(Constants.GROUP_IDS[4]);
                    setTotalAndSelect(sdcardItem, mediaInfoMap.get(index), true);
                    addAllDeleteItems(mediaInfoMap.get(Constants.GROUP_IDS[4]));
                    addDeleteTotalSize(logTotalSize);
                    updateMediaCheakState(mediaInfoMap.get(index), true);
                } else if (index == Constants.GROUP_IDS[5]) {
                    sdcardItem.setSize(bigFileTotalSize);
                    sdcardItem.setGroupId(Constants.GROUP_IDS[5]);
                    setTotalAndSelect(sdcardItem, mediaInfoMap.get(index), false);
                } else {
                    sdcardItem.setSize(apkTotalSize);
                }
                sdcardAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * updateSdcardItemState
     * 更新存储设备的显示状态
     *
     * @param view
     * @param position
     */
    private void updateSdcardItemState(View view, int position) {
        try {
            TextView upTextView = (TextView) view.findViewById(R.id.upview);
            SdCardItem item = sdcardItemList.get(position);
            if (item.isArrowUp()) {
                item.setArrowUp(false);
                upTextView.setBackground(getResources().getDrawable(R.drawable.ic_jiantouxia));
            } else {
                item.setArrowUp(true);
                upTextView.setBackground(getResources().getDrawable(R.drawable.ic_jiantoushang));
            }
            sdcardAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * updateSize
     * 更新尺寸
     */
    private void updateSize() {
        try {
            long mCurrentCacheSdize = systemCacheSize;
            long mCurrentCacheMsize = appCacheSize;
            long mCurrentCacheAsize = totalCacheSize;
            FormattedSize systemSize = SizeFormatter.formatSize(mCurrentCacheSdize, true);
            FormattedSize memorySize = SizeFormatter.formatSize(mCurrentCacheMsize, true);
            // The app line is whatever remains of the total. Example: total 1000, system 200 and
            // app cache 300 gives 500 shown on the app line.
            FormattedSize appSize = SizeFormatter.formatSize(mCurrentCacheAsize - mCurrentCacheMsize - mCurrentCacheSdize, true);
            FormattedSize totalSize = SizeFormatter.formatSize(mCurrentCacheAsize, true);
            if (sysScanInfoTextView != null) {
                sysScanInfoTextView.setText(new StringBuffer().append(systemSize.value).append(systemSize.unit));
                // Each size refresh also redraws the matching cache row with the newest value.
                updateSdcardItem(Constants.GROUP_IDS[0]);
            }
            if (memScanInfoTextView != null) {
                memScanInfoTextView.setText(new StringBuffer().append(memorySize.value).append(memorySize.unit));
                updateSdcardItem(Constants.GROUP_IDS[1]);
            }
            if (appScanInfoTextView != null) {
                appScanInfoTextView.setText(new StringBuffer().append(appSize.value).append(appSize.unit));
            }
            if (totalNumTextView != null) {
                totalNumTextView.setText(String.valueOf(totalSize.value));
            }
            if (totalUnitTextView != null) {
                totalUnitTextView.setText(totalSize.unit);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public void markOKAnimEnd() {
        if (mHandler != null) {
            // The final page is posted 800 ms after the mark animation ends.
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_All_FINISH_PAGE, 800);
        }
    }

    @OnClick({R.id.titlebar_back})
    public void onClick() {
        // The back button defers to the activity's own back handling.
        _mActivity.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_rubbish_clean, container, false);
            ButterKnife.inject(this, rootView);
            initView(rootView);

            // When the check on the key written by doClean passes, the screen goes green and shows
            // the clean-finish page in place of the scanning layout, and no scan is started.
            if (needShowFinishPage("share_l_c_r")) {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.green));
                showCleanFinishPage(scaningLayout);
            } else {
                initData();
                // The background starts an 8000 ms colour change from fromBgColor to toBgColor
                // while scanning. MSG_DELETE_END reverses it.
                changeBgColor(fromBgColor, toBgColor, 8000, rootLayout);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Unregisters here as well as in onPause, so no EventBus callback reaches the views
            // being torn down.
            EventBus.getDefault().unregister(this);

            if (mScanView != null) {
                mScanView.setScanEnd();
                mScanView = null;
            }
            releaseImage(backBtnImageView);
            backBtnImageView = null;
            releaseImage(sysIconImageView);
            sysIconImageView = null;
            releaseImage(memIconImageView);
            memIconImageView = null;
            releaseImage(appIconImageView);
            appIconImageView = null;

            titleTextView = null;
            totalNumTextView = null;
            totalUnitTextView = null;
            scanInfoTextView = null;

            sysScanInfoTextView = null;
            memScanInfoTextView = null;
            appScanInfoTextView = null;

            releaseWaterView(sysWaterView);
            sysWaterView = null;
            releaseWaterView(memWaterView);
            memWaterView = null;
            releaseWaterView(appWaterView);
            appWaterView = null;

            if (scaningLayout != null) {
                scaningLayout.removeAllViews();
                scaningLayout = null;
            }
            scanFinishPage = null;
            releaseRecyclerView(mRecyclerView);
            mRecyclerView = null;
            if (bottomCardView != null) {
                bottomCardView.removeAllViews();
                bottomCardView = null;
            }
            bottomBtn = null;
            if (rootLayout != null) {
                rootLayout.removeAllViews();
                rootLayout = null;
            }

            // The group lists and deleteList are cleared in place, so anything else holding the
            // same list objects sees them empty.
            releaseList(apkList);
            releaseList(videoList);
            releaseList(logList);
            releaseList(bigFileList);
            releaseList(deleteList);

            sdcardAdapter = null;
            deleteAdapter = null;
            releaseSdcardItemList();

            apkListAdapter = null;
            videoListAdapter = null;
            logListAdapter = null;
            bigFileListAdapter = null;
            if (mediaAdapterMap != null) {
                mediaAdapterMap.clear();
            }
            if (mediaInfoMap != null) {
                mediaInfoMap.clear();
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is paired with onResume, so file-path events reach the fragment only while
        // it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFile(ValueHolder state) {
        try {
            // Once every scan has finished, the subscription removes itself. Until then each
            // event's value is shown as the path currently being scanned.
            if (isScanFinish()) {
                EventBus.getDefault().unregister(this);
            } else {
                String path = (String) state.getValue();
                if (scanInfoTextView != null) {
                    scanInfoTextView.setText(path);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
