/*
 * Makes every activity that extends it handle three shared concerns. On API 26 only, for an
 * activity whose theme is translucent or floating, it clears the orientation fixed in the activity
 * info before the framework's create step, and it drops later orientation requests. In onCreate it
 * subscribes to QuitAppEvent on RxBus, so posting that event finishes every live subclass
 * instance. Pause and resume are reported to UmengReporter only once the privacy guide has been
 * shown.
 */
package com.kk.dict.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import com.kk.dict.bean.QuitAppEvent;
import com.kk.dict.utils.RxBus;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends BaseThemeActivity {
    // Resets the orientation stored in the activity info through reflection
    private boolean clearFixedOrientation() {
        try {
            // Reads Activity's private mActivityInfo field; if the field is missing or
            // inaccessible, the catch logs the error and the method returns false, which onCreate
            // ignores.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            // UNSPECIFIED leaves the choice of orientation to the system.
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Asks the framework whether the window theme is translucent or floating
    private boolean isActivityTranslucent() {
        boolean result = false;
        try {
            // Loads the internal Window styleable attribute array and resolves it against this
            // activity's theme, which is the input isTranslucentOrFloating expects.
            Class<?> cls_r_styleable = Class.forName("com.android.internal.R$styleable");
            Field field_Window = cls_r_styleable.getField("Window");
            int[] value_Window = (int[]) field_Window.get(null);
            TypedArray typedArray = obtainStyledAttributes(value_Window);
            try {
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                // The method is static, so it is invoked with a null receiver; if any step fails,
                // result keeps its initial false.
                result = (Boolean) method.invoke(null, typedArray);
                method.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the reflective call
                // throws.
                typedArray.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Declared to throw Exception so it fits the RxJava Consumer lambda in onCreate.
     */
    private void onQuitApp(QuitAppEvent event) throws Exception {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26, clear the fixed orientation of translucent activities
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Runs before super.onCreate so the cleared orientation is already in place during the
            // framework's create step.
            if (isActivityTranslucent()) {
                clearFixedOrientation();
            }
        }
        super.onCreate(savedInstanceState);

        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, and
        // observeOn moves finish() onto the main thread whatever thread posted the event.
        RxBus.getInstance().toObservable(QuitAppEvent.class)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> {
                    onQuitApp(event);
                });
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The translucency check is repeated through reflection on every call rather than cached.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isActivityTranslucent()) {
            // Ignore orientation requests of translucent activities on API 26
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics stay off until the privacy guide has been shown; the same gate in onResume
        // keeps pause and resume calls paired.
        if (GuidePrivacyPrefs.isPrivacyGuideShown(this)) {
            app.analytics.UmengReporter.onActivityPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GuidePrivacyPrefs.isPrivacyGuideShown(this)) {
            app.analytics.UmengReporter.onActivityResume(this);
        }
    }
}
