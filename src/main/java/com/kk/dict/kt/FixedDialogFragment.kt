/*
 * Dialog fragment base that routes every show through a synchronous showNow inside a try/catch, so
 * failures are printed instead of thrown. It also turns dismiss into dismissAllowingStateLoss and
 * tints the status bar over each view it creates.
 */
package com.kk.dict.kt

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.kk.dict.view.StatusBarTintManager

open class FixedDialogFragment : DialogFragment() {
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        // Plain show also becomes synchronous, so the fragment is added before this call returns.
        showSafely(fragmentManager, tag)
    }

    override fun showNow(fragmentManager: FragmentManager, tag: String?) {
        try {
            super.showNow(fragmentManager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null manager is ignored, so callers can pass one that may be missing.
     */
    fun showSafely(fragmentManager: FragmentManager?, tag: String?) {
        if (fragmentManager != null) {
            try {
                // Calls the superclass showNow directly, going around this class's showNow
                // override.
                super.showNow(fragmentManager, tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Runs after the superclass setup, for every subclass that calls super.onViewCreated.
        StatusBarTintManager.applyTo(requireActivity(), view)
    }
}
