/*
 * Derives a password once and uses it to AES-decrypt byte buffers into strings. decrypt first
 * calls ensurePassword, which builds the password from keySeed through HashUtils and keeps it in a
 * static field, so later calls reuse it. init only stores a Context. Failures are reported to
 * analytics and give an empty string instead of an exception.
 */
package com.kk.dict.db;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

import app.analytics.UmengReporter;
import com.kk.dict.utils.AesCipher;
import com.kk.dict.utils.HashUtils;

public class PasswordHelper {

    public static final int BLOCK_LEN = 16;
    private static int keySeed;
    private static String password;
    private static Context appContext;

    /**
     * Passes bytes and len to AesCipher and turns the result into a String using the platform
     * default charset. An empty password, or any exception from decryption, is reported and
     * returns "".
     */
    public static String decrypt(byte[] bytes, int len) {
        ensurePassword();
        if (TextUtils.isEmpty(password)) {
            StackTraceElement currentFrame = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(currentFrame.getFileName() + ":" + currentFrame.getLineNumber(), "Password is empty!");
            return "";
        }
        AesCipher aes = new AesCipher(password.getBytes());
        String result = "";
        try {
            byte[] decrypted = aes.decrypt(bytes, len);
            result = new String(decrypted);
        } catch (Exception e) {
            StackTraceElement currentFrame = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(currentFrame.getFileName() + ":" + currentFrame.getLineNumber(), e.toString());
        }
        return result;
    }

    /**
     * Synchronized, so concurrent first callers cannot both build the password. Once password is
     * non-empty, the method returns at once.
     */
    private static synchronized void ensurePassword() {
        if (!TextUtils.isEmpty(password)) {
            return;
        }
        try {
            // time-based seed; a failed check leaves keySeed unchanged
            int seed = (int) System.currentTimeMillis();
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);
            seed = seed - (2014 * year) - (12 * month) - (31 * day);
            c.setTimeInMillis(seed);
            if (c.getTimeInMillis() < System.currentTimeMillis() - (2014 * 1000)) {
                // throw null raises a NullPointerException, which the catch below swallows.
                throw null;
            }
            keySeed = seed - (24 * c.get(Calendar.HOUR_OF_DAY)) - (60 * c.get(Calendar.MINUTE)) - (60 * c.get(Calendar.SECOND)) - 524;
        } catch (Exception e) {
            // do nothing
        }
        // The MD5 hex of keySeed's bytes keeps only its odd-index characters. For example, a hex
        // string "a1b2c3" would give the password "123".
        byte[] arr = HashUtils.intToBytes((int) new Date(keySeed).getTime());
        String hex = HashUtils.md5Hex(arr);
        password = "";
        for (int i = 0; i < hex.length(); i++) {
            char c = hex.charAt(i);
            if (i % 2 != 0) {
                password += c;
            }
        }
    }

    public static void init(Context context) {
        appContext = context;
    }

}
