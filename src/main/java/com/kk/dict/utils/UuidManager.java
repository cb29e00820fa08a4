/*
 * Returns a device identifier that survives restarts. It comes from a static cache, then from
 * SharedPreferences, and otherwise is generated from a random UUID, hashed with HashUtils.md5Hex
 * and saved. Because the cache is static, every instance returns the same value.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * @Description 管理uuid的生成和保存
 *
 */
public class UuidManager {
	private static String PREFS_NAME = "uuid_config";
	private static String KEY_UUID = "uuid_name";
	private static String uuid;
	
	private void saveUuid(Context context, String uuid) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
		editor.putString(KEY_UUID, uuid);
		editor.apply();
	}
	
	public String getUuid(Context context) {
		if(!TextUtils.isEmpty(uuid)) {
			return uuid;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);
		uuid = sp.getString(KEY_UUID, "");
		if(TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			// The stored value is the md5Hex of the UUID text's bytes, not the UUID string itself.
			uuid = HashUtils.md5Hex(uuid.getBytes());
			saveUuid(context, uuid);
		}
		return uuid;
	}

}
