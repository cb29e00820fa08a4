/*
 * Reports an MD5 hex digest of each of the app's own signing signatures to analytics, and skips
 * debuggable builds. reportSignatures passes the app's package name to reportSignaturesOf. That
 * method fetches the signatures through getSignatures and sends one package_signature event for
 * each signature whose digest could be computed.
 */
package com.kk.dict.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import app.analytics.UmengReporter;

import com.kk.dict.utils.DebugGuard;

import java.security.MessageDigest;

/**
 * 签名汇报
 */
public class SignatureReporter {
    /**
     * Each digest byte becomes two lowercase hex digits, high nibble first, so MD5's 16 bytes give
     * 32 characters. For example, byte 0xA7 is -89, is sign-extended, then shifted and masked to
     * 0xA and 0x7, giving a7. Returns null after reporting any error.
     */
    private static final String md5Hex(byte[] bytes) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(bytes);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            StackTraceElement stack = new Throwable().getStackTrace()[0];
            String fileName = stack.getFileName() + ":" + stack.getLineNumber();
            UmengReporter.reportError(fileName, e.toString());
            return null;
        }
    }

    /**
     * Returns null for an empty name, and also for an unknown package, which is reported as an
     * error.
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return packageInfo.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            StackTraceElement stack = new Throwable().getStackTrace()[0];
            String fileName = stack.getFileName() + ":" + stack.getLineNumber();
            UmengReporter.reportError(fileName, e.toString());
        }
        return null;
    }

    public static void reportSignatures(Context context) {
        if (DebugGuard.isDebuggable()) {
            return;
        }
        String packageName = context.getPackageName();
        SignatureReporter.reportSignaturesOf(context, packageName);
    }

    private static void reportSignaturesOf(Context context, final String packageName) {
        Signature[] signatures = SignatureReporter.getSignatures(context, packageName);
        if (signatures == null || signatures.length == 0) {
            return;
        }
        for (int i = 0; i < signatures.length; i++) {
            Signature signature = signatures[i];
            byte[] signatureByte = signature.toByteArray();
            String sigMd5 = SignatureReporter.md5Hex(signatureByte);
            // A null digest fails this check, so a failed hash sends nothing for that signature.
            if (!TextUtils.isEmpty(sigMd5)) {
                UmengReporter.onEventWithTwoParams(context, "package_signature",
                        "package_name", packageName,
                        "package_signature_md5", sigMd5);
            }
        }
    }
}
