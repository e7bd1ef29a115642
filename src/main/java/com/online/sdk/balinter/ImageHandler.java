/*
 * Receives icon paths from ImageLoadCallback on the holder's handler thread and sets the decoded
 * bitmap on the holder's icon view. It ignores every other message code.
 */
package com.online.sdk.balinter;

import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
    final ImageAdViewHolder owner;

    ImageHandler(ImageAdViewHolder owner) {
        this.owner = owner;
    }

    // Message 1 carries the local path of the loaded icon
    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                Object obj = message.obj;
                if(obj != null) {
                    String path = (String)obj;
                    try {
                        // iconView is null after recycle, so a path that arrives late is ignored.
                        // A failed decode passes null, which clears the icon.
                        if(owner.iconView != null && path != null) {
                            owner.iconView.setImageBitmap(BitmapLoader.loadBitmap(owner.context, path));
                        }
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
                break;
            default:
                break;
        }
    }
}
