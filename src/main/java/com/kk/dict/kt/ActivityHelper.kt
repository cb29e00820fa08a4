package com.kk.dict.kt

import android.app.Activity
import android.view.WindowManager

/**
 * Window set-up that a screen makes before its content view.
 */
object ActivityHelper {
    /** Lets the window draw its own status bar background, which the screen then colours. */
    fun setupWindow(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
}
