package com.online.sdk.balinter;

/** Receives the local path of a downloaded file. */
public interface PathCallback {
    void onPathReady(String path);
}
