/*
 * Enforces a daily search quota by saving the used count and the time of the last reset as Gson
 * JSON in SharedPreferences. The constructor loads the saved record and calls updateInfo, which
 * resets the count to zero and saves it when today's date is later than the stored one. With no
 * saved record it starts from a fresh reset that is not saved yet. Callers check isSearchAllow
 * before a search and call searchOne after it; searchOne counts up to MAX_COUNT and saves the
 * record.
 */
package com.kk.dict.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;

public class SearchCountLimit {
    private final String SEARCH_LIMIT_CONFIG = "search_limit_config";
    private final String SEARCH_LIMIT_NAME   = "search_limit";
    private final int MAX_COUNT = 1;  //当前每天查询的总次数

    /**
     * Holds the count used so far and the time of the last reset; the whole object is saved as
     * JSON under SEARCH_LIMIT_NAME.
     */
    private CountInfo mCountInfo;

    public SearchCountLimit(Context context) {
        String limitInfo = getLimitInfo(context);
        if (!TextUtils.isEmpty(limitInfo)) {
            mCountInfo = new Gson().fromJson(limitInfo,CountInfo.class);
            // The date check runs only here, so an instance kept past midnight keeps the previous
            // day's count.
            updateInfo(context, mCountInfo.getTime());
        } else {
            mCountInfo = new CountInfo();
            mCountInfo.reset();
        }
    }

    private String getLimitInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SEARCH_LIMIT_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(SEARCH_LIMIT_NAME, "");
    }

    private void setLimitInfo(Context context, String info) {
        SharedPreferences sp = context.getSharedPreferences(SEARCH_LIMIT_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SEARCH_LIMIT_NAME, info);
        edit.apply();
    }

    /**
     * Compares calendar fields in the device's default time zone, not elapsed time. Example: saved
     * 15 March 23:00, now 16 March 08:00; year and month are equal and day 16 is greater than 15,
     * so the count resets and is saved with the current time.
     */
    private void updateInfo(Context context, long time) {
        Date pastDate = new Date(time);
        Calendar pastSystem = Calendar.getInstance();
        pastSystem.setTime(pastDate);

        Date currentDate = new Date(System.currentTimeMillis());
        Calendar currentSystem = Calendar.getInstance();
        currentSystem.setTime(currentDate);

        // A saved time in the future, for example after the clock was moved back, never causes a
        // reset.
        if (System.currentTimeMillis() > time) {
            if (currentSystem.get(Calendar.YEAR) > pastSystem.get(Calendar.YEAR)) {
                mCountInfo.reset();
                setLimitInfo(context, new Gson().toJson(mCountInfo));
            } else {
                // Reached only when the year is not greater. Example: saved 31 January, now 1
                // February; month 1 is greater than 0, so the count resets.
                if (currentSystem.get(Calendar.MONTH) > pastSystem.get(Calendar.MONTH)) {
                    mCountInfo.reset();
                    setLimitInfo(context, new Gson().toJson(mCountInfo));
                } else {
                    if (currentSystem.get(Calendar.DAY_OF_MONTH) > pastSystem.get(Calendar.DAY_OF_MONTH)) {
                        mCountInfo.reset();
                        setLimitInfo(context, new Gson().toJson(mCountInfo));
                    }
                }
            }
        }
    }

    public boolean isSearchAllow() {
        // With MAX_COUNT at 1, a fresh count of 0 allows one search, and a count of 1 blocks the
        // rest of the day.
        if (mCountInfo.getCount() < this.MAX_COUNT)
            return true;
        return false;
    }

    public void searchOne(Context context) {
        // The count stops at MAX_COUNT, yet the record is saved on every call.
        if (mCountInfo.getCount() < this.MAX_COUNT) {
            mCountInfo.countAdd();
        }
        setLimitInfo(context, new Gson().toJson(mCountInfo));
    }

    private static class CountInfo {
        private int count;
        private long time;

        public void countAdd() {
            count++;
        }

        public int getCount() {
            return count;
        }

        public long getTime() {
            return time;
        }

        /**
         * Also restamps the time, so the next day's check compares against this reset.
         */
        public void reset() {
            time = System.currentTimeMillis();
            count = 0;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
