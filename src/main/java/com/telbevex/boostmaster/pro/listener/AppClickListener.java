/*
 * Callback that receives an AppManager item through its single onClick method.
 */
package com.telbevex.boostmaster.pro.listener;

import com.telbevex.boostmaster.pro.model.AppManager;

public interface AppClickListener {
    void onClick(AppManager AppManager);
}
