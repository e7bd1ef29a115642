/*
 * Forwards a loaded image path to the renderer's handler as a message, code 10 for the icon and 20
 * for the main image. The bitmap is then set on the handler's thread rather than the loader's.
 */
package com.online.sdk.balinter;

import android.os.Message;

final class NativeImageLoadCallback implements PathCallback {
    final NativeAdRenderer owner;
    final boolean isIcon;

    NativeImageLoadCallback(NativeAdRenderer renderer, boolean icon) {
        owner = renderer;
        isIcon = icon;
    }

    @Override
    public final void onPathReady(String path) {
        try {
            Message message = new Message();
            message.what = isIcon ? 10 : 20;
            message.obj = path;
            // Posting rather than touching views here matters because the loader may call back on
            // a worker thread.
            owner.handler.sendMessage(message);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
