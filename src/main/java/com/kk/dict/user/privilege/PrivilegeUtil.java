/*
 * Stores a privilege type with its expiry time in a private shared-preferences file, and reads the
 * type back as 0 once that expiry has passed. setPackagePrivilegeType writes both values and
 * getPackagePrivilegeType checks them against the current clock.
 */
package com.kk.dict.user.privilege;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * packagePrivilegeType 对应 {@link MemberTypeDef}
 * <p>
 */
public class PrivilegeUtil {

    private static final String PRIVILEGE_CONFIG = "privilege_config";
    private static final String PRIVILEGE_CONFIG_TYPE_NAME = "type_name";
    private static final String PRIVILEGE_CONFIG_TYPE_TIME = "type_time";

    private static long getPackagePrivilegeTime(Context context) {
        return context.getSharedPreferences(PRIVILEGE_CONFIG, Context.MODE_PRIVATE)
                .getLong(PRIVILEGE_CONFIG_TYPE_TIME, 0);
    }

    public static int getPackagePrivilegeType(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences(PRIVILEGE_CONFIG, Context.MODE_PRIVATE);
        // A missing type reads as 0 and is returned without a time check. The expiry is compared
        // with System.currentTimeMillis(), so it must be in epoch milliseconds. A type with no
        // stored time gets expiry 0 and so always reads as expired.
        int type = prefs.getInt(PRIVILEGE_CONFIG_TYPE_NAME, 0);
        // 已过期则视为无权限
        if (type != 0 && System.currentTimeMillis() > getPackagePrivilegeTime(context)) {
            return 0;
        }
        return type;
    }

    public static void setPackagePrivilegeType(Context context, int type, long time) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(PRIVILEGE_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putInt(PRIVILEGE_CONFIG_TYPE_NAME, type);
        editor.putLong(PRIVILEGE_CONFIG_TYPE_TIME, time);   // 保存到期时间
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

}
