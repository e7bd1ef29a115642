/*
 * Pairs a PackageInfo with a count and a checked flag as a plain mutable bean with no validation;
 * count starts at 0 and checked at false until set.
 */
package com.telbevex.boostmaster.pro.bean;

import android.content.pm.PackageInfo;

public class AppInfoItem {
    private PackageInfo packageInfo;
    private int count;
    private boolean checked;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getCount() {
        return count;
    }
}
