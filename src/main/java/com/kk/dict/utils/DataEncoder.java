package com.kk.dict.utils;

/**
 * Encoding of the request payloads that HashUtils.encodeRequestPayload builds (the bind-phone calls).
 * The app's server's cipher and key are not in the tree, so the bytes go as they are; the stub server
 * reads them the same way.
 */
public class DataEncoder {

    public static byte[] encryptBytes(byte[] bytes) {
        return bytes;
    }
}
