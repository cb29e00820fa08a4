/*
 * Decompresses gzip byte arrays and detects gzip from an HTTP-style header map. gunzip lazily
 * creates one shared ByteArrayPool, takes a read buffer from it, streams the decompressed bytes
 * into a new array, and gives the buffer back in finally. resetBufferPool drops the pool, so the
 * next gunzip builds a fresh one.
 */
package com.kk.dict.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * @Description 解压缩字节流
 * 
 */
public class GzipUtils {
    private final static int CHAR_SIZE = 1 << 10;
    private static final String TAG = "GzipUtil";

    private static int bufferSize = 4096;// 缓存大小，单位字节
    private static volatile ByteArrayPool bufferPool;
    private static final Object POOL_LOCK = new Object();

    public static boolean isGzipEncoded(Map<String, String> headers) {
        if (null == headers || headers.isEmpty()) {
            return false;
        }

        // The key is looked up with this exact capitalization. contains means values such as
        // "gzip, deflate" also return true.
        String encoding = headers.get("Content-Encoding");
        if (!TextUtils.isEmpty(encoding)) {
            return encoding.contains("gzip");
        }

        return false;
    }

    public static byte[] gunzip(byte[] gzip) {

        if (gzip != null && gzip.length > 0) {

            // Double-checked locking: the volatile field is read into a local, and the lock is
            // taken only when it is null. The recheck inside the lock makes concurrent first
            // callers share one pool.
            ByteArrayPool pool = bufferPool;
            if (null == pool) {
                synchronized (POOL_LOCK) {
                    pool = bufferPool;
                    if (null == pool) {
                        pool = new ByteArrayPool(bufferSize);
                        bufferPool = pool;
                    }
                }
            }

            GZIPInputStream gzipIn = null;
            ByteArrayOutputStream unzipOut = null;
            byte[] buffer = null;
            try {
                gzipIn = new GZIPInputStream(new ByteArrayInputStream(gzip));
                unzipOut = new ByteArrayOutputStream();
                int num;
                // The buffer comes from the shared pool rather than being allocated per call, and
                // goes back to the pool in finally.
                buffer = pool.obtain(CHAR_SIZE);
                while ((num = gzipIn.read(buffer)) != -1) {
                    unzipOut.write(buffer, 0, num);
                }
                return unzipOut.toByteArray();

            } catch (IOException e) {
                // 解压失败时返回null
            } finally {
                // Runs on success and on failure; buffer is still null if the GZIPInputStream
                // constructor threw before obtain was reached.
                pool.release(buffer);
                if (gzipIn != null) {
                    try {
                        gzipIn.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (unzipOut != null) {
                    try {
                        unzipOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached for null or empty input and, through the empty catch, for corrupt or non-gzip
        // data, so callers cannot tell these cases apart.
        return null;
    }

    /**
     * A gunzip already running keeps using its local pool reference; only later calls see the new
     * one.
     */
    public static void resetBufferPool() {
        bufferPool = null;
    }
}
