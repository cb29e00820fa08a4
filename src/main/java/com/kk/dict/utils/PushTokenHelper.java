package com.kk.dict.utils;

import android.content.Context;

/**
 * The device token that the server keys its push and login reports on: no push service is in the
 * build, so it is this install's id from {@link UuidManager}.
 */
public class PushTokenHelper {

    public String getToken(Context context) {
        return new UuidManager().getUuid(context);
    }
}
