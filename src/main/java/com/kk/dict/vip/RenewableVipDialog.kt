/*
 * Shows a centered full-screen offer to upgrade to an auto-renewing yearly membership. showOrReuse
 * creates or reuses the fragment, and onViewCreated wires the buttons and requests the package
 * list. The result goes through updatePrices into setRenewalPrice and setOriginalPrice, which
 * store each price and write it into every text view that shows it.
 */
package com.kk.dict.vip

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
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
import androidx.lifecycle.Lifecycle
import com.kk.dict.activity.UserProtocolActivity
import com.kk.dict.dictsw.R
import com.kk.dict.kt.AutoDisposeScopes
import com.kk.dict.kt.FixedDialogFragment
import com.kk.dict.kt.DisplayUtils
import com.kk.dict.utils.RxSchedulers

/**
 * 续费 VIP 弹窗，支持升级自动续费
 */
class RenewableVipDialog : FixedDialogFragment() {

    companion object RenewableVipDialogFactory {
        private const val TAG = "RenewableVipDialog-tag"

        /**
         * Reuses the fragment registered under TAG unless it is neither showing its dialog nor
         * added; only then is a new instance with an empty arguments Bundle shown. A fragment that
         * is added but not yet visible, as just after an asynchronous show commit, is returned as
         * is, so repeated calls don't stack dialogs.
         */
        fun showOrReuse(fragmentManager: FragmentManager): RenewableVipDialog {
            var fragment = fragmentManager.findFragmentByTag(TAG) as? RenewableVipDialog
            if (fragment == null || (fragment.dialog?.isShowing != true && !fragment.isAdded)) {
                fragment = RenewableVipDialog()
                fragment.arguments = Bundle()
                fragment.show(fragmentManager, TAG)
            }
            return fragment
        }
    }

    // 会员自动续费的年价格（用于续费弹窗）
    private var renewalPrice: Int = 0
    // 普通会员的原价（用于续费弹窗展示）
    private var originalPrice: Int = 0

    /**
     * The window may be null, so centering is applied only when it exists.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AppDialogFullscreen)
        dialog.window?.let { window ->
            window.setGravity(Gravity.CENTER)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_renewable_vip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The price subscription is bound to the fragment's ON_DESTROY. On any error, both prices
        // take the same fixed fallbacks that updatePrices uses when no package matches.
        super.onViewCreated(view, savedInstanceState)

        // 关闭按钮
        view.findViewById<View>(R.id.btn_close)!!.setOnClickListener {
            onCloseClicked(it)
        }

        // 升级背景按钮
        view.findViewById<View>(R.id.btn_upgrade_background)!!.setOnClickListener {
            onUpgradeClicked(it)
        }

        // 获取 VIP 套餐价格信息
        VipModule.getVipPackages()
            .compose(RxSchedulers.applySchedulers())
            .`as`(AutoDisposeScopes.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
            .subscribe({ packages ->
                updatePrices(packages)
            }, { error ->
                // 使用默认价格
                setRenewalPrice(8880)
                setOriginalPrice(9980)
            })
    }

    /**
     * 从 VIP 套餐列表中更新价格信息。
     * 续费价格：选择自动续费 + 年卡的套餐。
     * 原价：选择非自动续费 + 年卡的套餐。
     */
    private fun updatePrices(packages: List<VipApi.VipPackage>) {
        // 续费价格：自动续费年卡套餐
        val autoRenewalPackage = packages.firstOrNull {
            // The first package that is both auto-renewing and yearly wins, and later duplicates
            // are ignored; an empty list or no match gives the fallback.
            it.autoRenewal && it.billingCycle == VipApi.EBillingCycle.YEARLY.value
        }
        setRenewalPrice(autoRenewalPackage?.price ?: 8880)
        // 原价：非自动续费年卡套餐
        val normalPackage = packages.firstOrNull {
            !it.autoRenewal && it.billingCycle == VipApi.EBillingCycle.YEARLY.value
        }
        // This is the mirror condition with its own fallback, so one price may come from the list
        // while the other comes from the fallback.
        setOriginalPrice(normalPackage?.price ?: 9980)
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onUpgradeClicked(v: View) {
        // 从 VIP 套餐列表中找到自动续费年卡套餐，然后跳转支付页面
        val targetPackage = VipModule.getPackages2().firstOrNull {
            // This is the same match as in updatePrices, but it runs against
            // VipModule.getPackages2(); with no match, 0 is passed as the preselected id.
            it.autoRenewal && it.billingCycle == VipApi.EBillingCycle.YEARLY.value
        }
        PayVipActivity.startWithPackage(requireActivity(), preselectedPkgId = targetPackage?.packageId ?: 0)
    }

    /**
     * 设置原价显示
     */
    private fun setOriginalPrice(price: Int) {
        // The field is set even after the view is gone; the view?. lookups then find nothing.
        originalPrice = price
        view?.findViewById<TextView>(R.id.txt_original_price)?.apply {
            text = DisplayUtils.formatPrice(price)
            // 添加删除线
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        view?.findViewById<TextView>(R.id.txt_upgrade_original)?.apply {
            text = DisplayUtils.formatPrice(price)
            // OR-ing the strike-through flag keeps the other paint flags and leaves the paint
            // unchanged on repeated calls.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * 设置续费价格显示
     */
    @SuppressLint("SetTextI18n")
    private fun setRenewalPrice(price: Int) {
        renewalPrice = price
        view?.findViewById<TextView>(R.id.txt_renewal_price)?.apply {
            text = DisplayUtils.formatPrice(price)
        }
        view?.findViewById<TextView>(R.id.txt_tips)?.apply {
            text = "仅需 ${DisplayUtils.formatPrice(price)}/年，到期自动续费，可随时取消"
        }
        view?.findViewById<TextView>(R.id.txt_upgrade)?.apply {
            text = "${DisplayUtils.formatPrice(price)} 升级自动续费"
        }

        // 设置用户协议链接
        view?.findViewById<TextView>(R.id.txt_rules)?.apply {
            // Without LinkMovementMethod the ClickableSpans below would render but not receive
            // taps.
            movementMethod = LinkMovementMethod()
            val ssb = SpannableStringBuilder()
            val str = "开通会员代表接受《会员服务协议》与《自动续费协议》，到期自动续费${DisplayUtils.formatPrice(price)}，可随时取消"
            ssb.append(str)

            // 会员服务协议
            val startIndex1 = str.indexOf("《会员服务协议》")
            // Each span covers a bracketed agreement title of 8 characters, brackets included,
            // found in the same literal, so indexOf never returns -1.
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    val intent = Intent(requireActivity(), UserProtocolActivity::class.java)
                    // The two spans differ only in this extra, 14 here and 15 below.
                    intent.putExtra("param_url_type", 14)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = Color.parseColor("#78716C")
                }
            }, startIndex1, startIndex1 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 自动续费协议
            val startIndex2 = str.indexOf("《自动续费协议》")
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    val intent = Intent(requireActivity(), UserProtocolActivity::class.java)
                    intent.putExtra("param_url_type", 15)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = Color.parseColor("#78716C")
                }
            }, startIndex2, startIndex2 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The builder is assigned last, replacing earlier agreement text so that it shows the
            // current price.
            text = ssb
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
