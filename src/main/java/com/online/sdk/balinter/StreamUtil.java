/*
 * Reads a stream to its end into one byte array, copying through a 4096-byte buffer, and closes
 * the stream whatever the outcome.
 */
package com.online.sdk.balinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {

    public static byte[] readAllBytes(InputStream inputStream) {
        byte[] bufferData = null;
        ByteArrayOutputStream buffer = null;
        try {
            if (inputStream != null) {
                int nRead;
                int size = 4096;
                byte[] data = new byte[size];
                buffer = new ByteArrayOutputStream();

                // read returns -1 only at end of stream, and each pass copies just the nRead bytes
                // actually filled.
                while ((nRead = inputStream.read(data)) != -1) {
                    buffer.write(data, 0, nRead);
                }
                bufferData = buffer.toByteArray();
                buffer.close();
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.logError(e);
                }
            }
        }
        // Null for a null stream or a read failure; an empty stream gives a zero-length array.
        return bufferData;
    }
}
