package com.kk.dict.net.netbean;

/**
 * A reply whose data is a T; data may be null when the status is not 200.
 */
public class ConvertBasicBean<T> extends CommonResp {
    private T data;

    public T getData() {
        return data;
    }
}
