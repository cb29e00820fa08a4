package com.kk.dict.bean;

/**
 * One result of a request for a screen: its status, the server's code and message, the data, and
 * the request's own arguments (page, size, flags, tag) that the observer needs to place it.
 */
public class Resource<T> {
    public Status status;
    public int code;
    public String message;
    public T data;
    public int arg1;
    public int arg2;
    public boolean arg3;
    public String arg4;

    public T getData() {
        return data;
    }
}
