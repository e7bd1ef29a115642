/*
 * Finds files by a name fragment in two fixed folders, the external storage root and its Download
 * folder, so that their sizes can be totalled or the files deleted. findMatchingFiles builds the
 * list by calling collectFiles once per folder. Both getTotalSize and deleteFiles start from a
 * fresh list, so each call rescans the disk. One shared instance keeps the first Context it was
 * given.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.FileUtils;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds files whose names contain a given extension in external storage and its Download folder.
 * It can report their total size or delete them.
 */
public class MediaFileScanner {

    private static MediaFileScanner instance;
    private Context context;


    private MediaFileScanner(Context context) {
        this.context = context;
    }

    public static MediaFileScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaFileScanner.class) {
                if (instance == null)
                    instance = new MediaFileScanner(context);
            }
        }
        return instance;
    }

    /**
     * Looks only at the direct children of directory, not into subfolders, and adds each entry
     * whose name contains extension anywhere, so ".apk" also matches "a.apk.old". A missing or
     * unreadable folder gives a null listing and adds nothing. An exception is logged, and entries
     * added before it stay in the list.
     */
    private void collectFiles(String extension, List<MediaInfo> items, String directory) {
        try {
            File root = new File(directory);
            File[] files = root.listFiles();
            if (files == null || files.length <= 0)
                return;

            for (int i = 0; i < files.length; i++) {
                File file = files[i];

                if (TextUtils.isEmpty(file.getName()))
                    continue;

                if (file.getName().contains(extension)) {
                    MediaInfo info = new MediaInfo();
                    info.setPath(file.getPath());
                    info.setMediaSize(file.length());
                    items.add(info);
                    AppLog.logError("File " + file.getPath() + " " + file.length());
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * The Download folder is scanned on its own because collectFiles does not descend into the
     * root's subfolders.
     */
    private List<MediaInfo> findMatchingFiles(String extension) {
        List<MediaInfo> result = new ArrayList<>();

        collectFiles(extension, result, FileUtils.getExternalStoragePath());
        collectFiles(extension, result, FileUtils.getExternalStoragePath() + File.separator + Environment.DIRECTORY_DOWNLOADS);
        return result;
    }

    /**
     * An empty or null extension, no matching files, or an exception all give 0.
     */
    public long getTotalSize(String extension) {
        long totalSize = 0;
        if (!TextUtils.isEmpty(extension)) {
            try {
                List<MediaInfo> files = findMatchingFiles(extension);

                if (files != null && files.size() > 0) {
                    totalSize = 0;
                    for (int i = 0; i < files.size(); i++) {
                        MediaInfo file = files.get(i);
                        totalSize += file.getMediaSize();
                    }
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        return totalSize;
    }

    /**
     * Runs on the shared thread pool and returns at once, so the files are gone only after the
     * task has run. The task rescans when it starts, so it deletes whatever matches at that
     * moment, which may differ from what an earlier getTotalSize counted. An empty extension
     * schedules nothing.
     */
    public void deleteFiles(final String extension) {
        if (!TextUtils.isEmpty(extension)) {
            Runnable work = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<MediaInfo> files = findMatchingFiles(extension);

                        if (files != null && files.size() > 0) {
                            for (int i = 0; i < files.size(); i++) {
                                MediaInfo info = files.get(i);
                                String path = info.getPath();
                                File file = new File(path);
                                if (file.exists())
                                    file.delete();
                            }
                        }
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }
            };
            ThreadPool.getThreadPool().execute(work);
        }
    }
}
