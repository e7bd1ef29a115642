/*
 * Every check but isLarge lower-cases the file name and tests whether it ends with one of a fixed
 * list of extensions; isLarge compares the file's byte length.
 */
package com.telbevex.boostmaster.pro.utils;

import java.io.File;
import java.util.Locale;

/** File kinds for the junk scan, told by the file name's extension; large means over 10 MB. */
public class FileTypes {
    private static final long LARGE_FILE_BYTES = 10L * 1024 * 1024;

    private static boolean hasExtension(File file, String... extensions) {
        // Locale.US gives the same lower-casing whatever the device language, so FILE.APK matches
        // .apk.
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : extensions) {
            // Only the end of the name counts, so backup.tar.gz counts as a zip through .gz.
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isApk(File file) {
        return hasExtension(file, ".apk");
    }

    public static boolean isLogFile(File file) {
        return hasExtension(file, ".log");
    }

    public static boolean isTempFile(File file) {
        return hasExtension(file, ".tmp", ".temp");
    }

    public static boolean isVideo(File file) {
        return hasExtension(file, ".mp4", ".3gp", ".mkv", ".avi", ".mov", ".webm", ".flv", ".wmv");
    }

    public static boolean isImage(File file) {
        return hasExtension(file, ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp");
    }

    public static boolean isZip(File file) {
        return hasExtension(file, ".zip", ".rar", ".7z", ".tar", ".gz");
    }

    public static boolean isLarge(File file) {
        // The test is strictly greater, so a file of exactly 10,485,760 bytes is not large; a
        // missing file has length 0.
        return file.length() > LARGE_FILE_BYTES;
    }
}
