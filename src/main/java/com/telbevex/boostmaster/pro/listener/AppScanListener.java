/*
 * Scan callback: onProgress delivers each AppManager item, and onFinish signals completion.
 */
package com.telbevex.boostmaster.pro.listener;

import com.telbevex.boostmaster.pro.model.AppManager;

public interface AppScanListener {

    void onProgress(AppManager processRunningModel);

    void onFinish();
}
