package com.lizi.down;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): worker
 * pools for downloads.
 */
public class ThreadPools {

    public static Executor newPool(int threads) {
        return Executors.newFixedThreadPool(threads);
    }
}
