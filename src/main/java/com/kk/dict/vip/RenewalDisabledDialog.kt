/*
 * Shows a centered full-screen notice whose single button dismisses it; the layout is inflated in
 * onCreateView and the button is wired in onViewCreated.
 */
package com.kk.dict.vip

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.kk.dict.dictsw.R
import com.kk.dict.kt.FixedDialogFragment

/**
 * 续费关闭提示弹窗
 */
class RenewalDisabledDialog : FixedDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AppDialogFullscreen)
        dialog.window?.let { win ->
            win.setGravity(Gravity.CENTER)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_renewal_disabled, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the layout has no btn_got, the ?. call skips wiring, and nothing in this file
        // dismisses the dialog.
        view.findViewById<View>(R.id.btn_got)?.setOnClickListener {
            onGotItClicked(it)
        }
    }

    private fun onGotItClicked(v: View) {
        dismiss()
    }

    companion object {

        /**
         * Creates and shows a new instance on every call under a fixed tag, without checking for
         * one already added.
         */
        fun show(fragmentManager: FragmentManager): RenewalDisabledDialog {
            val dialog = RenewalDisabledDialog()
            dialog.show(fragmentManager, "RenewalDisabledDialog")
            return dialog
        }
    }
}
