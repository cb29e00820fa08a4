package com.kk.dict.net.netbean;

public class ResultStatus {
    /**
     * 1 when the word has calligraphy samples.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
