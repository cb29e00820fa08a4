/*
 * Decides whether an app notice may be shown. Per-notice state is kept in shared preferences
 * through SharedPrefMgr, and a show budget is kept through NoticePromptLimit. The last notice id
 * is stored globally, while its detail JSON and last show time are stored under config names that
 * end in that id. In isNoticeShouldPrompt, a new id replaces the stored notice and restarts the
 * budget. The same id is shown again only when budget remains and the interval days have passed.
 * Each true answer uses up one from the budget and records the current time, so a call that
 * returns true counts as a showing.
 */
package com.kk.dict.member;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kk.dict.member.bean.AppNoticeBean;

import java.util.Calendar;
import java.util.Date;

public class AppNoticeManager {
    private final String NOTICE_ID_CONFIG = "shi_app_notice_config";
    private final String NOTICE_ID = "shi_app_notice_id";
    private final String NOTICE_TIME_CONFIG_ = "shi_app_notice_time_config_";
    private final String NOTICE_TIME = "shi_app_notice_time";
    private final String NOTICE_DETAIL_CONFIG_ = "shi_app_notice_detail_config_";
    private final String NOTICE_DETAIL = "shi_app_notice_detail";
    private Context mContext;
    /**
     * Loaded from preferences once, at construction; isNoticeShouldPrompt checks its in-memory
     * count.
     */
    private NoticePromptLimit mNoticePromptLimit;
    public AppNoticeManager(Context context){
        mContext = context;
        mNoticePromptLimit = new NoticePromptLimit(context);
    }

    private void clearNoticeDetail(Context context, int id) {
        // The id is appended to the config name, so id 5 uses the file
        // shi_app_notice_detail_config_5.
        String fullConfigName = NOTICE_DETAIL_CONFIG_ + id;
        SharedPrefMgr.clearSharePrefString(context, fullConfigName, NOTICE_DETAIL);
    }

    private void clearNoticeTime(Context context, int id) {
        String fullConfigName = NOTICE_TIME_CONFIG_ + id;
        SharedPrefMgr.clearSharePrefLong(context, fullConfigName, NOTICE_TIME);
    }

    private int getLastNoticeId(Context context) {
        // Returns 0 when no id has been stored yet.
        return SharedPrefMgr.getSharePrefInt(context, NOTICE_ID_CONFIG, NOTICE_ID);
    }

    private long getLastNoticeTime(Context context, int id) {
        String fullConfigName = NOTICE_TIME_CONFIG_ + id;
        return SharedPrefMgr.getSharePrefLong(context, fullConfigName, NOTICE_TIME);
    }

    private String getNoticeDetail(Context context, int id) {
        String fullConfigName = NOTICE_DETAIL_CONFIG_ + id;
        return SharedPrefMgr.getSharePrefString(context,fullConfigName, NOTICE_DETAIL);
    }

    /**
     * 判断距上次弹出时间是否已满足间隔天数.
     */
    private boolean isIntervalDayPass(long lastTime, int interval) {
        Date lastDate = new Date(lastTime);
        Calendar time = Calendar.getInstance();
        time.setTime(lastDate);

        Date nowDate = new Date(System.currentTimeMillis());
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(nowDate);

        long now = System.currentTimeMillis();
        // A lastTime equal to or later than now never passes.
        if (now > lastTime) {
            // A later year or month always passes, even one day later: Jan 31 to Feb 1 passes with
            // interval 3. Within the same month, a last show on the 10th with interval 2 passes
            // from the 12th, and interval 0 passes later the same day.
            if (nowTime.get(Calendar.YEAR) > time.get(Calendar.YEAR)) {
                return true;
            } else if (nowTime.get(Calendar.MONTH) > time.get(Calendar.MONTH)) {
                return true;
            } else if (nowTime.get(Calendar.DAY_OF_MONTH) >= (time.get(Calendar.DAY_OF_MONTH) + interval)) {
                return true;
            }
        }

        return false;
    }


    private void setLastNoticeTime(Context context, int id, long time) {
        String fullConfigName = NOTICE_TIME_CONFIG_ + id;
        SharedPrefMgr.setSharePrefLong(context, fullConfigName, NOTICE_TIME, time);
    }

    private void setNoticeDetail(Context context, int id, String detail) {
        String fullConfigName = NOTICE_DETAIL_CONFIG_ + id;
        SharedPrefMgr.setSharePrefString(context, fullConfigName, NOTICE_DETAIL, detail);
    }

    private void setNoticeId(Context context, int id) {
        SharedPrefMgr.setSharePrefInt(context, NOTICE_ID_CONFIG, NOTICE_ID, id);
    }


    /**
     * 获取本地存储的公告.
     */
    public AppNoticeBean getOldNotice() {
        int lastId = getLastNoticeId(mContext);
        AppNoticeBean oldNotice = null;
        // An id of 0 or less, including the 0 read when none is stored, means no stored notice; an
        // empty detail string also gives null.
        if (lastId > 0) {
            String oldNoticeJson = getNoticeDetail(mContext, lastId);
            if (!TextUtils.isEmpty(oldNoticeJson)) {
                oldNotice = new Gson().fromJson(oldNoticeJson, AppNoticeBean.class);
            }
        }
        return oldNotice;
    }

    /**
     * 判断当前公告是否允许被弹出.
     */
    public boolean isNoticeShouldPrompt(AppNoticeBean newNoticeBean) {
        int lastId = getLastNoticeId(mContext);
        int newId = newNoticeBean.getId();
        boolean result = false;
        if (lastId == newId) {
            // Once the budget is used up, the same notice is not shown again until a different id
            // arrives.
            if (mNoticePromptLimit.isNoticePromptAllow()) {
                int interval = newNoticeBean.getPromptIntervalDay();
                // A cleared or never-set time reads as 0, which falls in an earlier year and so
                // passes.
                long lastTime = getLastNoticeTime(mContext, lastId);
                boolean pass = isIntervalDayPass(lastTime, interval);
                if (pass) {
                    result = true;

                    // Records the showing: the budget drops by one and the time becomes now, so
                    // the next call for this id waits the interval again.
                    mNoticePromptLimit.consumeNoticePromptOne(mContext);
                    setLastNoticeTime(mContext, lastId, System.currentTimeMillis());
                }
            }
        } else {
            // Clears the time and detail of the previous id (0 on first run) and the saved budget
            // before switching to the new id.
            clearNoticeTime(mContext, lastId);
            clearNoticeDetail(mContext, lastId);

            mNoticePromptLimit.clearLimitInfo(mContext);

            // The new notice is saved as JSON under its own id so that getOldNotice can return it
            // later.
            setNoticeId(mContext, newId);
            String newNoticeJson = new Gson().toJson(newNoticeBean);
            setNoticeDetail(mContext, newId, newNoticeJson);

            int promptCount = newNoticeBean.getPromptCount();
            // The budget becomes the notice's prompt count; a count of 0 or less means the notice
            // is never shown.
            mNoticePromptLimit.startNoticePrompt(mContext, promptCount);

            // A new notice is shown at once, with no interval check, if its count allows.
            if (mNoticePromptLimit.isNoticePromptAllow()) {
                mNoticePromptLimit.consumeNoticePromptOne(mContext);
                setLastNoticeTime(mContext, newId, System.currentTimeMillis());
                result = true;
            }
        }

        return result;
    }
}
