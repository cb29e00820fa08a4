/*
 * Shows a non-cancelable loading dialog with an optional message, kept to one instance per
 * activity by looking it up under TAG. The show helpers return early if a dialog is already
 * registered under TAG. Otherwise they store the title in the arguments and call showNow, so the
 * fragment is registered at once and a second call right after finds it. The dismiss helpers look
 * it up the same way and dismiss it allowing state loss. onCreate picks the style and records
 * startTime, and onViewCreated shows or hides the message based on the title.
 */
package com.kk.dict.kt

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.kk.dict.dictsw.R

class CommonLoadingDialog : FixedDialogFragment() {
    /**
     * Wall-clock milliseconds taken in onCreate, which the dismiss helpers subtract from the
     * current time.
     */
    private var startTime: Long = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The style has to be set here, before onCreateDialog builds the dialog, or it would not
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
        startTime = System.currentTimeMillis()
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        // Back presses and outside touches cannot close it, so only the dismiss helpers end it.
        setCancelable(false)
        return dialog
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.dialog_common_loading, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Missing arguments or a missing key both yield an empty title.
        val title: String = arguments?.getString(KEY_TITLE) ?: ""
        val txtMessage = view.findViewById<TextView>(R.id.txt_message)!!
        // An empty title, such as the helpers' default, hides the message line and leaves only the
        // layout's other content.
        if (TextUtils.isEmpty(title)) {
            txtMessage.visibility = View.GONE
            return
        }
        txtMessage.visibility = View.VISIBLE
        txtMessage.text = title
    }

    companion object {
        const val TAG = "CommonLoadingDialog"
        const val KEY_TITLE = "EXTRA_TITLE"
        const val DELAY_MILLIS = 500

        /**
         * Showing with the default empty title gives a dialog without message text.
         */
        fun showFromActivity(fragmentActivity: FragmentActivity, title: String = "") {
            val supportFragmentManager = fragmentActivity.supportFragmentManager
            if (supportFragmentManager.findFragmentByTag(TAG) as? CommonLoadingDialog != null) {
                return
            }
            val commonLoadingDialog = CommonLoadingDialog()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            commonLoadingDialog.arguments = bundle
            // The FixedDialogFragment override catches and prints any exception from showing, so a
            // failed show returns normally with no dialog added.
            commonLoadingDialog.showNow(supportFragmentManager, TAG)
        }

        fun dismissFromActivity(fragmentActivity: FragmentActivity) {
            val supportFragmentManager = fragmentActivity.supportFragmentManager
            val commonLoadingDialog =
                supportFragmentManager.findFragmentByTag(TAG) as? CommonLoadingDialog
                    ?: return
            // The time since showing is computed but not used; the dialog is dismissed right away
            val elapsed = System.currentTimeMillis() - commonLoadingDialog.startTime
            // Allowing state loss lets the dismiss go through even after the activity has saved
            // its state.
            commonLoadingDialog.dismissAllowingStateLoss()
        }

        fun showFromFragment(fragment: Fragment, title: String = "") {
            // A fragment that is not attached to an activity makes this call do nothing.
            val activity = fragment.activity ?: return
            // The activity's manager is used rather than the fragment's child manager, so calls
            // from an activity and from its fragments share the same single dialog.
            val supportFragmentManager = activity.supportFragmentManager
            val commonLoadingDialog =
                supportFragmentManager.findFragmentByTag(TAG) as? CommonLoadingDialog
            if (commonLoadingDialog != null) {
                return
            }
            val newDialog = CommonLoadingDialog()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            newDialog.arguments = bundle
            newDialog.showNow(supportFragmentManager, TAG)
        }

        fun dismissFromFragment(fragment: Fragment) {
            // A detached fragment has no activity to search, so nothing is dismissed.
            val fragmentActivity = fragment.activity
            if (fragmentActivity == null) {
                return
            }
            val supportFragmentManager = fragmentActivity.supportFragmentManager
            val commonLoadingDialog =
                supportFragmentManager.findFragmentByTag(TAG) as? CommonLoadingDialog
                    ?: return
            // The time since showing is computed but not used; the dialog is dismissed right away
            val elapsed = System.currentTimeMillis() - commonLoadingDialog.startTime
            commonLoadingDialog.dismissAllowingStateLoss()
        }
    }
}
