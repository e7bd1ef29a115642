package com.online.sdk.balinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

public final class BitmapLoader {
    public static Bitmap loadBitmap(Context context, String path) {
        return Build.VERSION.SDK_INT < 11?decodeSampled(context, path):loadFromFileUrl(path);
    }

    private static Bitmap loadFromFileUrl(String path) {
        Bitmap bitmap = null;

        try {
            BufferedInputStream input = new BufferedInputStream((new URL("file://" + path)).openStream(), 3072);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            BufferedOutputStream output = new BufferedOutputStream(bytes, 3072);
            byte[] buffer = new byte[3072];

            int read;
            while((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            output.flush();
            input.close();
            output.close();
            byte[] data = bytes.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            Logger.logError(e);
        }

        return bitmap;
    }

    private static Bitmap decodeSampled(Context context, String path) {
        int sampleSize = 1;
        Bitmap bitmap = null;

        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int[] screenSize = new int[]{metrics.widthPixels, metrics.heightPixels};
            int maxWidth = 480;
            int maxHeight = 800;
            if(screenSize.length > 1) {
                maxWidth = screenSize[0];
                maxHeight = screenSize[1];
            }

            // Read only the bounds first, then scale the image down to the screen size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if(maxHeight > 0 && maxHeight > 0) {
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                // Sampling starts only when either side exceeds the screen, and the smaller ratio
                // is used, so the less oversized side sets the scale. Example: a 2000x1500 image
                // on a 480x800 screen gives a width ratio of round(4.17)=4 and a height ratio of
                // round(1.875)=2, so sampleSize is 2. A ratio rounds to 0 when that side is under
                // half the screen; BitmapFactory treats sample sizes of 1 or less as 1.
                if(outHeight > maxHeight || outWidth > maxWidth) {
                    int heightRatio = Math.round((float)outHeight / (float)maxHeight);
                    int widthRatio = Math.round((float)outWidth / (float)maxWidth);
                    sampleSize = heightRatio < widthRatio?heightRatio:widthRatio;
                }
            }

            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            bitmap = decoded;
        } catch (Exception e) {
            Logger.logError(e);
        }

        return bitmap;
    }
}
