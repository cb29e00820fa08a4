/*
 * Reads and writes boolean flags kept in one SharedPreferences file, one key per flag. Each getter
 * opens the file and returns the stored value, or a default when the key was never written. Each
 * setter writes a single key through an editor and calls apply. Getters and setters share only
 * these key constants, so each getter/setter pair must use the same key to see each other's
 * values.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GuidePrivacyPrefs {

    /**
     * Name of the preferences file; renaming it makes every getter fall back to its default,
     * because earlier values stay under the old name.
     */
    private static final String PREFS_NAME = "guide_privacy_config";
    /**
     * These key strings are what is stored on disk; changing one orphans the value already saved
     * under it.
     */
    private static final String PRIVACY_GUIDE_KEY = "user_privacy_guide_name";
    private static final String BASE_MODE_KEY = "user_base_mode_name";

    private static final String WORD_PICTURE_SCALE_KEY = "guide_word_picture_scale";

    private static final String BUY_MEMBER_KEY = "guide_buy_member";

    private static final String VIP_EXPIRE_PROMPT_KEY = "vip_expire_last_prompt";
    private static final String VIP_END_PROMPT_KEY = "vip_privilege_member_end_prompt";

    private static final String PERSONAL_AD_KEY = "setting_personal_ad";

    public static boolean isBuyMember(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. A missing key reads as false, so a fresh install reports
        // no membership.
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(BUY_MEMBER_KEY, false);
    }

    public static boolean isUserBaseMode(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(BASE_MODE_KEY, false);
    }

    public static boolean isPrivacyGuideShown(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(PRIVACY_GUIDE_KEY, false);
    }

    public static boolean isPersonalAdEnabled(Context context) {
        // Unlike every other flag here, the default is true: personalization counts as enabled
        // until setPersonalAdEnabled(context, false) has been stored.
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(PERSONAL_AD_KEY, true);
    }

    public static boolean isVipPrivilegeEndPrompted(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(VIP_END_PROMPT_KEY, false);
    }

    public static boolean isVipExpirePrompted(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(VIP_EXPIRE_PROMPT_KEY, false);
    }

    public static boolean isWordPictureScaleEnabled(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(WORD_PICTURE_SCALE_KEY, false);
    }

    public static void setBuyMember(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putBoolean(BUY_MEMBER_KEY, enabled);
        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediate isBuyMember in the same process sees the new value.
        editor.apply();
    }

    public static void setWordPictureScale(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putBoolean(WORD_PICTURE_SCALE_KEY, enabled);
        editor.apply();
    }

    public static void setUserBaseMode(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putBoolean(BASE_MODE_KEY, enabled);
        editor.apply();
    }

    /**
     * The value is stored as given; passing false makes isPrivacyGuideShown return false again.
     */
    public static void setPrivacyGuideShown(Context context, boolean isFinished) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putBoolean(PRIVACY_GUIDE_KEY, isFinished);
        editor.apply();
    }

    public static void setPersonalAdEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putBoolean(PERSONAL_AD_KEY, enabled);
        editor.apply();
    }

    public static void setVipPrivilegeEndPrompted(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putBoolean(VIP_END_PROMPT_KEY, enabled);
        editor.apply();
    }

    public static void setVipExpirePrompted(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putBoolean(VIP_EXPIRE_PROMPT_KEY, enabled);
        editor.apply();
    }

}
