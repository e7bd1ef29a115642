/*
 * Holds one cached pool, made when the class loads, that starts threads as tasks need them and
 * reuses idle ones.
 */
package com.telbevex.boostmaster.pro.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared pool for background work. */
public class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return POOL;
    }
}
