/*
 * Forwards a loaded icon path to the holder's handler as message 1. After recycle the handler is
 * null, so the path is dropped.
 */
package com.online.sdk.balinter;

import android.os.Message;

final class ImageLoadCallback implements PathCallback {
    ImageLoadCallback(ImageAdViewHolder owner) {
        this.owner = owner;
    }

    final ImageAdViewHolder owner;

    @Override
    public final void onPathReady(String path) {
        Message message = new Message();
        message.what = 1;
        message.obj = path;
        if(owner.handler != null) {
            owner.handler.sendMessage(message);
        }

    }
}
