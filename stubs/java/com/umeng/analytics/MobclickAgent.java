package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng analytics' MobclickAgent (the SDK is not served by any registry).
 * It records the events and page calls it is given in memory and sends nothing anywhere.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    /** One recorded event: its id and parameters (empty when none were given). */
    public static final class Event {
        public final String id;
        public final Map<String, String> params;

        Event(String id, Map<String, String> params) {
            this.id = id;
            this.params = params;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private static boolean catchUncaughtExceptions = true;
    private static PageMode pageMode = PageMode.AUTO;
    private static int resumedPages;

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, new HashMap<String, String>()));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(new Event(eventId, new HashMap<String, String>(map)));
    }

    public static void onResume(Context context) {
        resumedPages++;
    }

    public static void onPause(Context context) {
        resumedPages--;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }
}
