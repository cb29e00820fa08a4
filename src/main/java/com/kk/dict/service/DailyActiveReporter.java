/*
 * Sends the daily-active analytics event at most once per local calendar day, keeping the time of
 * the last report in a private preferences file. The constructor builds the event name from the
 * package name. reportIfNewDay reads the saved time and compares its year, month and day with now;
 * on a new day it saves the current time and reports.
 */
package com.kk.dict.service;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.UmengReporter;

import java.util.Calendar;
import java.util.Date;

/**
 * 日活跃数统计
 */
public class DailyActiveReporter {
    private static final String PREFS_NAME = "daily_active";
    private static final String TIME_KEY = "time";
    private static final String KEY_PREFIX = "DailyActive_";
    private Context context;
    /**
     * Event name sent on each report; a package named a.b.c gives DailyActive_a_b_c, since every
     * dot becomes an underscore.
     */
    private String activeKey;

    public DailyActiveReporter(Context context) {
        this.context = context;
        activeKey = (KEY_PREFIX + context.getPackageName()).replace(".", "_");
    }

    public void start() {

    }

    public void stop() {

    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * later read in this process already sees the new time.
     */
    private void saveTime(SharedPreferences sharedPreferences) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(TIME_KEY, System.currentTimeMillis());
        editor.apply();
    }

    public void reportIfNewDay() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long savedTime = sharedPreferences.getLong(TIME_KEY, 0);
        // A stored 0 means no report has been made yet, so the first call always reports.
        if (savedTime == 0) {
            saveTime(sharedPreferences);
            UmengReporter.onEvent(context, activeKey);
        } else {
            Date d1 = new Date(savedTime);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(d1);

            Date d2 = new Date(System.currentTimeMillis());
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d2);

            // Nothing is reported unless now is after the saved time. Fields are compared in the
            // default time zone from the largest down. Saved 31 Jan 23:50 and now 1 Feb 00:10
            // gives month 1 > 0, so it reports; two times on the same day match every field and
            // report nothing.
            if (System.currentTimeMillis() > savedTime) {
                if (c2.get(Calendar.YEAR) > c1.get(Calendar.YEAR)) {
                    saveTime(sharedPreferences);
                    UmengReporter.onEvent(context, activeKey);
                } else if (c2.get(Calendar.MONTH) > c1.get(Calendar.MONTH)) {
                    saveTime(sharedPreferences);
                    UmengReporter.onEvent(context, activeKey);
                } else if (c2.get(Calendar.DAY_OF_MONTH) > c1.get(Calendar.DAY_OF_MONTH)) {
                    saveTime(sharedPreferences);
                    UmengReporter.onEvent(context, activeKey);
                }
            }
        }
    }
}
