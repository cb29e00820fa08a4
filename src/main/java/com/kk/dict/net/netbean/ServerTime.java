package com.kk.dict.net.netbean;

public class ServerTime {
    /**
     * Server clock in epoch milliseconds.
     */
    private long time;

    public long getTime() {
        return time;
    }
}
