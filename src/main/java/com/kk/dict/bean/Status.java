/*
 * Three load states, each carrying a fixed int id, 0 through 2.
 */
package com.kk.dict.bean;

public enum Status {
    //成功
    SUCCESS(0),
    //失败
    FAILED(1),
    //加载中
    LOADING(2);
    public final int id;

    private Status(int id) {
        this.id = id;
    }
}
