package com.kk.dict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.HashUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a started app with consent given and its storage in place, screens opened by a
 * click the way the program opens them, and waits for work done off the main thread.
 */
final class Screens {

    /** The main screen after the user has agreed (and the start has done what agreeing does). */
    static MainActivity startMain() {
        GuidePrivacyPrefs.setPrivacyGuideShown(RuntimeEnvironment.getApplication(), true);
        SplashActivity.initLogger();
        HashUtils.createAppDirectories();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view and starts the screen that the click asked for. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return start(from, type);
    }

    /** Starts the screen that the activity asked for last. */
    static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The character that the activity sent to the detail screen. */
    static String detailWord(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("zi");
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
