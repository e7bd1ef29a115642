/*
 * Reads the screen-layout bits from the Context's configuration and classifies the device as
 * phone, tablet or unknown, both as a label and as a numeric code derived from that label.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceScreen {
    private Context context = null;

    private final String unknownLabel = "unknown";

    private final String phoneLabel = "phone";

    private final String tabletLabel = "tablet";

    public DeviceScreen(Context context) {
        this.context = context;
    }


    /**
     * The raw field packs size, long-screen and other flags together; any failure silently returns
     * 0.
     */
    public final int getScreenLayout() {
        int i = 0;
        try {
            Configuration config = this.context.getResources().getConfiguration();
            i = config.screenLayout;
        } catch (Exception e) {
        }
        return i;
    }

    public final String getDeviceType() {
        String type = "";
        try {
            // Masking keeps only the size bits; SCREENLAYOUT_SIZE_UNDEFINED, as from a 0 layout,
            // falls to "unknown".
            int i = this.getScreenLayout() & Configuration.SCREENLAYOUT_SIZE_MASK;
            switch (i) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    type = this.phoneLabel;
                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    type = this.tabletLabel;
                    break;
                default:
                    type = this.unknownLabel;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return type;
    }

    public final int getDeviceTypeCode() {
//        0-phone 1-tablet 2 unknown
        int type = 2;
        try {
            // Labels are compared rather than bits, so an empty string from a failed getDeviceType
            // also ends as code 2.
            String strType = this.getDeviceType();
            if (strType.equals(this.phoneLabel)) {
                type = 0;
            } else if (strType.equals(this.tabletLabel)) {
                type = 1;
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return type;
    }
}
