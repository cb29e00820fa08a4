package com.kk.dict.utils;

/**
 * Holds the value a call fills in for its caller, such as the body that fetchUrlContent read.
 */
public class ResponseHolder<T> {
    public T value;

    public ResponseHolder(T value) {
        this.value = value;
    }
}
