package com.telbevex.boostmaster.pro.model;

import com.orm.SugarRecord;

/**
 * A locked app. lockState is true once it has been unlocked, until the locks are reset;
 * errorCount counts wrong attempts.
 */
public class ApplockInfo extends SugarRecord {
    private String packageName;
    private boolean lockState;
    private int errorCount;

    public ApplockInfo() {
    }

    public String getPackagename() {
        return packageName;
    }

    public void setPackagename(String packageName) {
        this.packageName = packageName;
    }

    public boolean isLockState() {
        return lockState;
    }

    public void setLockState(boolean lockState) {
        this.lockState = lockState;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
