/*
 * Keeps a show budget for app notices as a count. The count is held in memory and saved as JSON in
 * one shared preferences entry. The constructor loads the saved JSON, or starts at 0 when nothing
 * is saved. startNoticePrompt sets the count and consumeNoticePromptOne lowers it by one, and both
 * save it at once.
 */
package com.kk.dict.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class NoticePromptLimit {
private final String NOTICE_PROMPT_CONFIG = "shi_app_notice_prompt_limit_config";
private final String NOTICE_PROMPT = "shi_app_notice_prompt_limit";
private CountInfo mCountInfo;
public NoticePromptLimit(Context context){
    String countJson = getLimitInfo(context);
    // An empty string, which clearLimitInfo writes, also starts a fresh count of 0.
    if (!TextUtils.isEmpty(countJson)) {
        mCountInfo = new Gson().fromJson(countJson, CountInfo.class);
    } else {
        mCountInfo = new CountInfo();
    }
}
private String getLimitInfo(Context context) {
    SharedPreferences sp = context.getSharedPreferences(NOTICE_PROMPT_CONFIG, Context.MODE_PRIVATE);
    return sp.getString(NOTICE_PROMPT, "");
}

private void setLimitInfo(Context context, String info) {
    SharedPreferences sp = context.getSharedPreferences(NOTICE_PROMPT_CONFIG, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString(NOTICE_PROMPT, info);
    editor.apply();
}

/**
 * Only the saved string is emptied; the in-memory count stays until startNoticePrompt runs or a
 * new instance is built.
 */
public void clearLimitInfo(Context context) {
    SharedPreferences sp = context.getSharedPreferences(NOTICE_PROMPT_CONFIG, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString(NOTICE_PROMPT, "");
    editor.apply();
}
public void consumeNoticePromptOne(Context context) {
    mCountInfo.countConsume();

    String countJson = new Gson().toJson(mCountInfo);
    setLimitInfo(context, countJson);
}

public boolean isNoticePromptAllow() {
    return mCountInfo.getCount() > 0;
}

public void startNoticePrompt(Context context, int count) {
    mCountInfo.setCount(count);

    String countJson = new Gson().toJson(mCountInfo);
    setLimitInfo(context, countJson);
}

private static class CountInfo {
    private int count;

    public void countConsume() {
        // There is no lower bound, so consuming at 0 gives -1, which isNoticePromptAllow still
        // treats as no budget.
        count--;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
}
