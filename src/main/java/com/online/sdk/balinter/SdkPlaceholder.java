package com.online.sdk.balinter;

/** Marks an SDK start; it holds nothing. */
public final class SdkPlaceholder {
    public SdkPlaceholder() {
    }
}
