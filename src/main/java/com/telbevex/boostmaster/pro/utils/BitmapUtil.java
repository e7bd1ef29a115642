/*
 * Rounds a bitmap's corners by drawing a rounded mask and then drawing the source through it;
 * toRoundCorner and roundBitmap only forward to roundCorners.
 */
package com.telbevex.boostmaster.pro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapUtil {

    /** Which corners are rounded. */
    public enum HalfType {
        ALL, TOP, BOTTOM
    }

    /** A copy of the bitmap with its corners (as type says) rounded to the radius in px. */
    public static Bitmap roundCorners(Bitmap bitmap, int radius, HalfType type) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB_8888 keeps an alpha channel, so the cut-away corners stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        if (type == HalfType.TOP) {
            // Filling the lower half over the mask squares the bottom corners, leaving only the
            // top ones round; BOTTOM does the same to the top half.
            canvas.drawRect(0, height / 2f, width, height, paint);
        } else if (type == HalfType.BOTTOM) {
            canvas.drawRect(0, 0, width, height / 2f, paint);
        }
        // SRC_IN keeps the source only where the mask is opaque, which cuts the corners away.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, int radius, HalfType type) {
        return roundCorners(bitmap, radius, type);
    }

    public static Bitmap roundBitmap(Bitmap bitmap, int radius, HalfType type) {
        return roundCorners(bitmap, radius, type);
    }
}
