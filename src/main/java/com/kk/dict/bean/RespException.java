package com.kk.dict.bean;

/**
 * A server reply whose status is not success, thrown inside a request chain.
 */
public class RespException extends RuntimeException {
    private final int errorCode;

    public RespException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
