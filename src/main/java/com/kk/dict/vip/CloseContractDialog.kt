/*
 * A centered full-screen dialog that lets a member stop automatic renewal, with a link to the
 * renewal agreement. onViewCreated wires up the close button, a renewal switch that starts
 * switched on, and clickable agreement text. Tapping the switch calls cancelAutoRenewal. That
 * shows the shared loading dialog and sends a cancel request signed over the app name plus the VIP
 * package type. Any status other than 200 is treated as an error, and the subscription is disposed
 * at ON_DESTROY. On success the switch is turned off, a toast is shown, the dialog closes and VIP
 * status is fetched again; on failure the switch is turned back on and a network error toast is
 * shown.
 */
package com.kk.dict.vip

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.elvishew.xlog.XLog
import com.kk.dict.activity.UserProtocolActivity
import com.kk.dict.bean.RespException
import com.kk.dict.dictsw.R
import com.kk.dict.kt.AutoDisposeScopes
import com.kk.dict.kt.CommonLoadingDialog
import com.kk.dict.kt.FixedDialogFragment
import com.kk.dict.utils.RxSchedulers
import com.kk.dict.net.ApiClient
import com.kk.dict.net.ApiService
import com.kk.dict.net.netbean.CommonResp

class CloseContractDialog : FixedDialogFragment() {
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // Builds its own Dialog with a full-screen theme instead of using the superclass dialog,
        // then centers the window if there is one.
        val dialog = Dialog(requireActivity(), R.style.AppDialogFullscreen)
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
        }
        return dialog
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.dialog_close_contract, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view.findViewById<View>(R.id.btn_close)!!
            .setOnClickListener((View.OnClickListener { dismiss() }))
        val switchCompat =
            view.findViewById<SwitchCompat>(R.id.cb_auto_renewal)!!
        // Starts checked each time the view is created.
        switchCompat.isChecked = true
        switchCompat.thumbTintList = ColorStateList.valueOf(Color.parseColor("#C8A050"))
        switchCompat.trackTintList = ColorStateList.valueOf(Color.parseColor("#eeeeee"))
        // A click listener, not a checked-change listener: SwitchCompat flips its visual state
        // before the listener runs, so the result handlers below set the final state explicitly.
        switchCompat.setOnClickListener(View.OnClickListener { cancelAutoRenewal() })
        val textView = view.findViewById<TextView>(R.id.txt_tule)!!
        // Without a LinkMovementMethod, the ClickableSpan would never receive taps.
        textView.setMovementMethod(LinkMovementMethod())
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("开启自动订阅后，会员到期前将自动扣除续费金额，无需手动操作。《自动续费服务协议》")
        // linkStart is where the bracketed agreement title begins, and linkLength 10 is its
        // character count including both brackets, so the span covers exactly that title at the
        // end of the text.
        val linkStart = spannableStringBuilder.indexOf("《自动续费服务协议》")
        val linkLength = 10
        // Flag 33 is Android's SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
        // linked.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent =
                    Intent(requireActivity(), UserProtocolActivity::class.java)
                intent.putExtra(
                    "param_url_type",
                    15
                )
                startActivity(intent)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.setUnderlineText(true)
                // Same color as the switch thumb.
                textPaint.color = Color.parseColor("#C8A050")
            }
        }, linkStart, linkStart + linkLength, 33)
        textView.text = spannableStringBuilder
    }

    private fun cancelAutoRenewal() {
        // Both result callbacks dismiss this loading dialog, so it does not stay on screen after
        // the request ends.
        CommonLoadingDialog.showFromFragment(this)
        ApiClient.getInstance(requireActivity())
            .create(ApiService::class.java)
            .cancelContract(
                "dictsw",
                VipModule.getVipPackageType(),
                VipApi.getSign(
                    "dictsw" + VipModule.getVipPackageType()
                )
            ).map<CommonResp> { commonResp: CommonResp ->
                if (commonResp.status != 200) {
                    // Turning a non-200 status into a RespException sends it to the error callback
                    // instead of the success path.
                    throw RespException(
                        commonResp.status,
                        commonResp.message ?: "Error"
                    )
                }
                commonResp
            }.compose(RxSchedulers.applySchedulers())
            .`as`(
                AutoDisposeScopes.bindUntilEvent(
                    this,
                    Lifecycle.Event.ON_DESTROY
                )
            )
            .subscribe({ commonResp: CommonResp? ->
                val view = view
                // The view may already be gone, because the subscription lives until ON_DESTROY,
                // which comes after the view is destroyed.
                if (view != null) {
                    val switchCompat = view.findViewById<SwitchCompat>(R.id.cb_auto_renewal)
                    if (switchCompat != null) {
                        switchCompat.isChecked = false
                    }
                }
                // The loading dialog is closed before this dialog dismisses itself.
                CommonLoadingDialog.dismissFromFragment(this)
                Toast.makeText(
                    requireActivity(),
                    "已终止自动订阅",
                    Toast.LENGTH_LONG
                ).show()
                dismiss()
                // Fetches membership state again after cancelling.
                VipModule.fetchVipStatus()
            }, { th: Throwable? ->
                val view = view
                if (view != null) {
                    val switchCompat = view.findViewById<SwitchCompat>(R.id.cb_auto_renewal)
                    if (switchCompat != null) {
                        // Undoes the click's visual toggle, since renewal is still active after a
                        // failure.
                        switchCompat.isChecked = true
                    }
                }
                XLog.tag("CloseContractDialog")
                    .e("error:", th)
                CommonLoadingDialog.dismissFromFragment(this)
                Toast.makeText(
                    requireActivity(),
                    R.string.network_disabled,
                    Toast.LENGTH_LONG
                ).show()
            })
    }

    companion object {
        /**
         * Returns the instance even if showing failed, because the base class only prints
         * exceptions from showing.
         */
        fun showDialog(fragmentManager: FragmentManager): CloseContractDialog {
            val closeContractDialog = CloseContractDialog()
            closeContractDialog.arguments = Bundle()
            closeContractDialog.show(fragmentManager, "CloseContractDialog")
            return closeContractDialog
        }
    }
}
