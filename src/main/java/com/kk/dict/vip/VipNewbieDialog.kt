/*
 * Shows a fullscreen, centred dialog that offers one VIP package to a new user and links to the
 * membership agreement and privacy policy. The package travels from show() through the fragment
 * arguments to onViewCreated, which reads it back and hands it to bindPackage to fill in the price
 * texts. bindPackage also keeps the package in vipPackage, so the upgrade button can pass it on to
 * PayVipActivity.
 */
package com.kk.dict.vip

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.kk.dict.activity.UserProtocolActivity
import com.kk.dict.dictsw.R
import com.kk.dict.kt.FixedDialogFragment
import com.kk.dict.kt.DisplayUtils

class VipNewbieDialog : FixedDialogFragment() {
    /**
     * Set only by bindPackage and read by onUpgradeClick, so it holds whatever package the
     * arguments gave, null included.
     */
    private var vipPackage: VipApi.VipPackage? = null

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.btn_close)?.setOnClickListener(this::onCloseClick)
        view.findViewById<View>(R.id.btn_upgrade_background)?.setOnClickListener(this::onUpgradeClick)

        view.findViewById<TextView>(R.id.txt_rules)?.apply {
            // Without a LinkMovementMethod the ClickableSpans below would draw but never receive
            // taps.
            movementMethod = LinkMovementMethod()

            val ssb = SpannableStringBuilder().apply {
                append("开通即代表接受《会员服务协议》与《隐私政策》")

                // 设置会员服务协议点击事件
                var startIndex = "开通即代表接受《会员服务协议》与《隐私政策》".indexOf("《会员服务协议》")
                // The start index comes from indexOf on the same literal that was appended, so the
                // span covers characters 7 to 15 of the 22-character text, the eight characters of
                // 《会员服务协议》.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(
                            Intent(requireActivity(), UserProtocolActivity::class.java).apply {
                                putExtra("param_url_type", 14)
                            }
                        )
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true  // 添加下划线
                        ds.color = Color.parseColor("#78716C")
                    }
                }, startIndex, startIndex + "《会员服务协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // 设置隐私政策点击事件
                startIndex = "开通即代表接受《会员服务协议》与《隐私政策》".indexOf("《隐私政策》")
                // 《隐私政策》 starts at index 16, right after 与, and is six characters long, so this
                // span covers 16 to 22, the end of the text.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(
                            Intent(requireActivity(), UserProtocolActivity::class.java).apply {
                                putExtra("param_url_type", 11) // 类型定义为 11 留作隐私协议
                            }
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true  // 添加下划线
                        ds.color = Color.parseColor("#78716C")
                    }
                }, startIndex, startIndex + "《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            text = ssb
        }

        // From API 33 the typed getParcelable overload is used; older versions use the untyped
        // call and cast the result.
        val pkg = if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable(extraPkgKey, VipApi.VipPackage::class.java)
        } else requireArguments().getParcelable<VipApi.VipPackage>(extraPkgKey) as VipApi.VipPackage
        bindPackage(pkg)
    }

    @SuppressLint("SetTextI18n")
    private fun bindPackage(pkg: VipApi.VipPackage?) {
        // The field is stored before the null check, so a null package leaves the price views
        // unchanged but still reaches onUpgradeClick.
        vipPackage = pkg

        if (pkg == null) return

        // Drops the first character of the formatted price and shows the rest, while the upgrade
        // button below keeps the full formatted string.
        this.view?.findViewById<TextView>(R.id.txt_newbie_price)?.setText(
            DisplayUtils.formatPrice(pkg.price).substring(1)
        )

        this.view?.findViewById<TextView>(R.id.txt_upgrade)?.text = DisplayUtils.formatPrice(pkg.price) + " 立即体验"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_vip_newbie, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog from the AppDialogFullscreen style rather than the default, and
        // centres its window.
        return Dialog(requireActivity(), R.style.AppDialogFullscreen).apply {
            window?.setGravity(Gravity.CENTER)
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onUpgradeClick(v: View) {
        PayVipActivity.startWithPackage(requireActivity(), vipPackage)
    }

    companion object {
        private const val extraPkgKey = "EXTRA_PKG"

        /**
         * The package goes into the arguments before show() so that onViewCreated can read it back
         * under extraPkgKey.
         */
        fun show(fm: FragmentManager, pkg: VipApi.VipPackage) = VipNewbieDialog().also {
            it.arguments = Bundle().apply {
                putParcelable(extraPkgKey, pkg)
            }
            it.show(fm, "VipNewbieDialog")
        }
    }
}
