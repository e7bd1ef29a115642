/*
 * Both methods stop at empty input and return "".
 */
package com.online.sdk.balinter;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/** Stores server replies deflated and Base64-encoded. Null or empty text gives "". */
public final class CompressUtils {

    public static String compressAndEncode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            // deflate returns the number of bytes it wrote this round. The loop repeats until the
            // whole input has been flushed.
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // This frees the deflater's native memory, which garbage collection alone does not release
        // promptly.
        deflater.end();
        // NO_WRAP keeps the text on one line, and decodeAndInflate decodes with the same flag.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String decodeAndInflate(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(Base64.decode(encoded, Base64.NO_WRAP));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // With truncated data the inflater needs more input and none is left. Breaking
                // here ends the loop and returns what was inflated so far.
                if (count == 0 && inflater.needsInput()) {
                    break;
                }
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.logError(e);
            return "";
        } finally {
            // This runs on every path, including the early break and the catch, so the native
            // memory is always freed.
            inflater.end();
        }
    }
}
