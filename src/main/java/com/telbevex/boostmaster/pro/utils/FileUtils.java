/*
 * Holds file helpers: the path of the external storage root and a reader that returns a whole file
 * as text.
 */
package com.telbevex.boostmaster.pro.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtils {

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The file's text, trimmed; null when it is missing or cannot be read. */
    public static String readFileToString(String path) {
        File file = new File(path);
        if (!file.canRead()) {
            return null;
        }
        // Try-with-resources closes the stream on both the return path and the error path, where
        // the exception is logged.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            StringBuilder text = new StringBuilder();
            int read;
            while ((read = in.read(buffer)) > 0) {
                text.append(new String(buffer, 0, read, "UTF-8"));
            }
            // Trimming drops a trailing newline, so a file holding 42000 and a newline gives
            // 42000.
            return text.toString().trim();
        } catch (Exception e) {
            AppLog.logException(e);
            return null;
        }
    }
}
