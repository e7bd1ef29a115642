/*
 * Runs on the looper of the thread that built the renderer. For each message it decodes the file
 * at the given path through BitmapLoader and sets the bitmap on the matching view. It skips a null
 * path or a view the layout did not provide.
 */
package com.online.sdk.balinter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Puts loaded image files into the owner's views. Code 10 targets the icon and 20 the main image,
 * matching NativeImageLoadCallback. Other codes are ignored.
 */
final class RenderHandler extends Handler {
    final NativeAdRenderer owner;

    RenderHandler(NativeAdRenderer renderer) {
        owner = renderer;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                String iconPath;
                if (message.obj != null) {
                    iconPath = (String) message.obj;

                    // The view field is read when the message is handled. If renderAd has run
                    // again since the request, a late image lands in the newer view.
                    if (owner.adIconView != null && iconPath != null) {
                        try {
                            // If decoding throws, the error is logged and the icon keeps whatever
                            // image it had.
                            Bitmap bitmap = BitmapLoader.loadBitmap(owner.context, iconPath);
                            owner.adIconView.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }
                }
                break;
            case 20:
                String imagePath;
                if (message.obj != null) {
                    imagePath = (String) message.obj;

                    // Same checks as the icon case, applied to the main image view.
                    if (owner.adImageView != null && imagePath != null) {
                        try {
                            Bitmap bitmap = BitmapLoader.loadBitmap(owner.context, imagePath);
                            owner.adImageView.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }
                }
                break;
        }
    }
}
