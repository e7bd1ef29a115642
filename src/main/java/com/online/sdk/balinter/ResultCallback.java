package com.online.sdk.balinter;

/** Receives the ad server's reply: its text ("" when the request failed) or bytes. */
public interface ResultCallback {
    void onText(String text);

    void onBytes(byte[] bytes);
}
