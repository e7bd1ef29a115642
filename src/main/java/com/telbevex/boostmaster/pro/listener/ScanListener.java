/*
 * Scan callback: scaning reports current and total values, and scanFinish delivers the result
 * list.
 */
package com.telbevex.boostmaster.pro.listener;

import java.util.List;

public interface ScanListener {
    void scanFinish(List<Object> result);

    void scaning(long curval, long total);
}
