/*
 * Checks the app manager's APK page and the junk scan's records of APK files on Robolectric's
 * external storage. The first test saves MediaInfo records for an APK copied from the build's
 * resource package and for a photo. It then opens the second page of the app manager's ViewPager,
 * ticks the single listed APK and confirms the delete, after which only the APK file must be gone.
 * The second test lets MediaScanner finish twice and counts the APK records it saved.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telbevex.boostmaster.pro.AppLauncher;
import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.hardware.MediaScanner;
import com.telbevex.boostmaster.pro.listener.MediaScanListener;
import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    /**
     * Saves a MediaInfo with the file's absolute path, its name and the given type, and returns
     * the file so the call can wrap Files.copy. The tests use type 2 for the APK and 10 for the
     * photo.
     */
    private static File record(File file, int type) {
        MediaInfo info = new MediaInfo();
        info.setPath(file.getAbsolutePath());
        info.setName(file.getName());
        info.setType(type);
        info.save();
        return file;
    }

    @Test
    public void recordedApkOfAnInstalledAppIsListedAndDeletedLeavingOtherMedia() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.launch(RuntimeEnvironment.getApplication());
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        // an APK of this app (the resource package aapt built), as the junk scan records one
        File apk = record(Files.copy(new File("target/resources.ap_").toPath(), new File(root, "boost.apk").toPath()).toFile(), 2);
        // Recorded with type 10, the photo is the control file that must survive the APK delete.
        File photo = new File(root, "Chat_com.chat_20261217.jpg");
        Files.write(photo.toPath(), new byte[10]);
        record(photo, 10);

        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        AppLauncher.idle(100);
        main.findViewById(R.id.ll_second_appmanager).performClick();
        AppLauncher.idle(500);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppLauncher.idle(3000);

        RecyclerView installed = main.findViewById(R.id.rcv_uninstaller);
        installed.measure(0, 0);
        installed.layout(0, 0, 320, 400);
        // Only the APK is listed, not the photo.
        assertEquals(1, installed.getAdapter().getItemCount());
        installed.getChildAt(0).findViewById(R.id.cb_app).performClick();
        // The delete button and its tv_sure confirmation are found through the list's grandparent
        // view.
        android.view.View page = (android.view.View) installed.getParent().getParent();
        page.findViewById(R.id.bt_package_delete).performClick();
        AppLauncher.idle(100);
        page.findViewById(R.id.tv_sure).performClick();
        assertFalse(apk.exists());
        assertTrue(photo.exists());
    }

    @Test
    public void eachApkIsRecordedOnceHoweverOftenTheJunkScanRuns() throws Exception {
        AppLauncher.freshProcess();
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), new File(root, "boost.apk").toPath());
        MediaScanner scanner = MediaScanner.getInstance(RuntimeEnvironment.getApplication());
        for (int scan = 0; scan < 2; scan++) {
            // A one-element array lets the anonymous listener set the flag, which becomes true
            // only when onFinish reports scan type 4.
            final boolean[] done = {false};
            scanner.setListener(new MediaScanListener() {
                @Override
                public void onFinish(int scanType, List<MediaInfo> dataList) {
                    done[0] = scanType == 4;
                }

                @Override
                public void onProgress(int scanType, long refreshSize) {
                }
            });
            // Polls at most 150 times with idle(20) and leaves as soon as type 4 has finished.
            for (int i = 0; i < 150 && !done[0]; i++) {
                AppLauncher.idle(20);
            }
            assertTrue(done[0]);
        }
        // Two completed scans must leave a single record of type Constants.mediaTypes[2] for the
        // one boost.apk.
        assertEquals(1, MediaInfo.find(MediaInfo.class, "type=?", String.valueOf(Constants.mediaTypes[2])).size());
    }
}
