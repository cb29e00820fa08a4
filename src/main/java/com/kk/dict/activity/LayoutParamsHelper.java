package com.kk.dict.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.WindowManager;

/**
 * Window layout parameters that only newer platforms have.
 */
class LayoutParamsHelper {

    /** Sets how the window lays out around a display cutout (1: into the short edges). */
    @TargetApi(Build.VERSION_CODES.P)
    static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
