package com.kk.dict.kt

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import app.analytics.UmengReporter
import com.kk.dict.dictsw.R

/**
 * Layout and error helpers of the pay screens.
 */
object LayoutObserver {
    /**
     * Calls onLayout once, after the first layout of view, with the height of the status bar that
     * the view draws under, as the top margin its content needs.
     */
    fun onFirstLayout(view: View, onLayout: (Int) -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val resId = view.resources.getIdentifier("status_bar_height", "dimen", "android")
                onLayout(if (resId > 0) view.resources.getDimensionPixelSize(resId) else 0)
            }
        })
    }

    /** Reports a failed request and tells the user that it could not be done. */
    fun handleError(activity: Activity, e: Throwable) {
        UmengReporter.reportError(activity.javaClass.simpleName, e.toString())
        Toast.makeText(activity, R.string.network_disabled, Toast.LENGTH_SHORT).show()
    }
}
