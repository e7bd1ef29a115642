/*
 * Checks that MediaFileScanner finds a removed package's leftover files in the storage root and in
 * Downloads, sums their sizes, and deletes them while another package's file stays.
 */
package com.telbevex.boostmaster.pro.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.telbevex.boostmaster.pro.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UninstallResidueTest {

    @Test
    public void residueOfARemovedAppIsFoundInStorageAndDownloadsAndDeleted() throws Exception {
        // Clears cached singletons so getInstance builds a scanner for this test's application.
        AppLauncher.freshProcess();
        File root = Environment.getExternalStorageDirectory();
        File downloads = new File(root, Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File temp = new File(root, "com.foo.tmp");
        File apk = new File(downloads, "com.foo.apk");
        File other = new File(downloads, "com.bar.apk");
        Files.write(temp.toPath(), new byte[10]);
        Files.write(apk.toPath(), new byte[20]);
        Files.write(other.toPath(), new byte[40]);

        MediaFileScanner scanner = MediaFileScanner.getInstance(RuntimeEnvironment.getApplication());
        // 10 bytes of temp file plus 20 bytes of apk equals 30. The 40-byte file of the other
        // package is not counted.
        assertEquals(30, scanner.getTotalSize("com.foo"));
        scanner.deleteFiles("com.foo");
        // Deletion may finish after the call returns, so the test polls for at most 100 × 10 ms,
        // one second.
        for (int i = 0; i < 100 && (temp.exists() || apk.exists()); i++) {
            Thread.sleep(10);
        }
        assertFalse(temp.exists());
        assertFalse(apk.exists());
        assertTrue(other.exists());
    }
}
