package com.online.sdk.balinter;

import com.online.sdk.ad.AdHolder;

import java.util.List;

/**
 * Plain holder pairing a list of loaded ads with a list of keyword strings.
 */
public final class AdResult {
    public List<AdHolder> ads;
    public List<String> keywords;
}
