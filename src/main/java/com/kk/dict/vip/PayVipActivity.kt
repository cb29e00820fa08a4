/*
 * Shows the VIP purchase screen: it loads the package list, lets the user pick a package, a
 * payment row and the agreement checkbox, and passes the chosen package to PayController when the
 * pay button is pressed. onCreate wires every view, then starts two streams that end at
 * ON_DESTROY, the VIP status from VipModule and the package list from loadPackages. Selection
 * state lives in fields (selectedIndex, payType, agreed, selectedNumber); each setter stores its
 * field first and then hands the matching view change to runWhenResumed. onPayClicked reads those
 * fields, and the package adapter reads the shared packages list, which is only replaced together
 * with a full adapter refresh.
 */
package com.kk.dict.vip

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvishew.xlog.XLog
import com.kk.dict.activity.LoginActivity
import com.kk.dict.activity.UserProtocolActivity
import com.kk.dict.dictsw.R
import com.kk.dict.dictsw.databinding.ActivityPayVipBinding
import com.kk.dict.kt.EventCenter
import com.kk.dict.kt.AutoDisposeScopes
import com.kk.dict.kt.BaseBindingActivity
import com.kk.dict.utils.HashUtils
import com.kk.dict.kt.LayoutObserver
import com.kk.dict.kt.DisplayUtils
import com.kk.dict.utils.RxSchedulers
import com.kk.dict.utils.ImageLoader3
import com.kk.dict.user.UserInfo
import com.kk.dict.user.UserManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

class PayVipActivity : BaseBindingActivity<ActivityPayVipBinding>() {

    /**
     * 0 selects the clWechat row and any other value the clAlipay row; it is passed unchanged to
     * startPay.
     */
    private var payType = 0
    /**
     * Must be true before onPayClicked goes on to pay; loadPackages resets it to false on every
     * successful load.
     */
    private var agreed = false
    private var vipStatus: VipApi.VipStatus? = null
    private var userInfo: UserInfo? = null
    private var payController: PayController? = null
    /**
     * Index into packages, -1 until the first selection; onBindViewHolder compares each position
     * with it to pick the highlighted background.
     */
    private var selectedIndex = -1
    /**
     * Last string received from event type 10; onPayClicked sends it only for a lifetime package
     * and sends an empty string otherwise.
     */
    private var selectedNumber = ""

    /**
     * Backing list of the package adapter; it is cleared and refilled in place, so the adapter
     * keeps reading the same list object.
     */
    private val packages: ArrayList<VipApi.VipPackage> = ArrayList()
    /**
     * Holds only the EventCenter subscription; the Rx streams end through AutoDispose instead, and
     * this container is cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.activity_pay_vip

    companion object {
        private const val NEWBIE_PACKAGE_EXTRA = "EXTRA_NEWBIE_PACKAGE"
        private const val SELECTED_PKG_EXTRA = "EXTRA_SELECTED_PKG"

        /**
         * Same as startWithPackage with no newbie package and a preselected id of 0.
         */
        fun start(context: Context) {
            startWithPackage(context, null, 0)
        }

        /**
         * The newbie package is put only when non-null, so its absence leaves the server list
         * untouched; the id is always written, and since getIntExtra also defaults to 0, an id of
         * 0 cannot be told apart from no preselection.
         */
        fun startWithPackage(context: Context, newbiePackage: VipApi.VipPackage? = null, preselectedPkgId: Int = 0) {
            val intent = Intent(context, PayVipActivity::class.java)
            if (newbiePackage != null) {
                intent.putExtra(NEWBIE_PACKAGE_EXTRA, newbiePackage)
            }
            intent.putExtra(SELECTED_PKG_EXTRA, preselectedPkgId)
            context.startActivity(intent)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature only takes effect before window content is added, so it runs ahead
        // of super.onCreate and every binding access.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        hideSystemUi()
        observeLoginEvent()
        // clNavi gets the reported margin as is and clHead gets it plus 55dp, keeping the header
        // 55dp below the navigation bar; at density 2 with topMargin 80px, clHead's margin becomes
        // 80 + 110 = 190px.
        LayoutObserver.onFirstLayout(binding.root) { topMargin ->
            (binding.clNavi.layoutParams as ConstraintLayout.LayoutParams).let {
                it.topMargin = topMargin
                binding.clNavi.layoutParams = it
            }
            (binding.clHead.layoutParams as ConstraintLayout.LayoutParams).let {
                it.topMargin = topMargin + DisplayUtils.dpToPxInt(55)
                binding.clHead.layoutParams = it
            }
        }
        binding.btnBack.setOnClickListener { finish() }
        // Taps on the avatar or the name open LoginActivity only while logged out; once logged in
        // they do nothing.
        binding.avatarView.setOnClickListener {
            if (!UserManager.getInstance(this@PayVipActivity).isLogined) {
                startActivity(Intent(this@PayVipActivity, LoginActivity::class.java))
            }
        }
        binding.txtName.setOnClickListener {
            if (!UserManager.getInstance(this@PayVipActivity).isLogined) {
                startActivity(Intent(this@PayVipActivity, LoginActivity::class.java))
            }
        }

        binding.txtNumber.visibility = View.GONE
        // Both spans cover the phrase found by indexOf, so the red colour and the bold style land
        // on the same range; the phrase must stay inside the appended text, or indexOf returns -1
        // and setSpan rejects the range.
        binding.txtAutoRenewalTips.text =
            SpannableStringBuilder().apply {
                append("您选择了连续套餐，在下一步支付时务必记得把自动续费开关打开方可有效·如图：")
                setSpan(ForegroundColorSpan(Color.parseColor("#E53E3E")),
                    indexOf("自动续费开关"), indexOf("自动续费开关") + "自动续费开关".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD),
                    indexOf("自动续费开关"), indexOf("自动续费开关") + "自动续费开关".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }


        binding.clWechat.setOnClickListener { setPayType(0) }
        binding.clAlipay.setOnClickListener { setPayType(1) }
        // The refresh button only becomes visible after a failed load, so this retry path exists
        // only after an error.
        binding.btnRefreshPackages.setOnClickListener { loadPackages() }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@PayVipActivity, RecyclerView.HORIZONTAL, false)
            adapter = object: RecyclerView.Adapter<VH>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): VH {
                    val view = LayoutInflater.from(this@PayVipActivity).inflate(
                        R.layout.item_list_vip_package, parent, false)
                    return VH(view)
                }

                override fun onBindViewHolder(holder: VH, position: Int) {
                    // position indexes the shared packages list, which loadPackages replaces in
                    // place before calling notifyDataSetChanged.
                    val item = packages[position]
                    // Label rule: an auto-renewal package shows "自动续费"; otherwise a price under
                    // 500 shows "限时体验" and anything else shows item.period, so a non-renewal
                    // package priced 300 gets "限时体验" and one priced 1800 gets its period.
                    holder.renewalText().text = if (item.autoRenewal) {
                        "自动续费"
                    } else {
                        if (item.price < 500) "限时体验" else item.period
                    }
                    holder.priceText().text = DisplayUtils.formatPrice(item.price)
                    holder.cycleText().text = item.title
                    val v = holder.itemView
                    v.setBackgroundResource(
                        if (position == selectedIndex) R.drawable.rect_vip_package_s
                        else R.drawable.rect_vip_package)
                    // setSelectedIndex notifies the old and the new position, so only those two
                    // items rebind and swap backgrounds.
                    v.setOnClickListener {
                        setSelectedIndex(position)
                    }
                }

                override fun getItemCount(): Int {
                    return packages.size
                }
            }
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Only position 0 gets a 20dp left inset, while every item gets 12dp on the
                    // right, so three items read 20 | item | 12 | item | 12 | item | 12.
                    val position = parent.getChildAdapterPosition(view)
                    // 仅为第一个条目添加左侧外边距
                    outRect.set(
                        if (position == 0) DisplayUtils.dpToPxInt(20) else 0, // 左
                        0, // 上
                        DisplayUtils.dpToPxInt(12),
                        0  // 下
                    )
                }
            })
        }

        // Both the checkbox image and the whole rules text toggle agreed.
        binding.imgCheckbox.setOnClickListener { setAgreed(!agreed) }
        binding.txtRules.run {
            // ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
            movementMethod = LinkMovementMethod()
            // Each bracketed title below is located by indexOf in this exact string, so renaming a
            // title here without changing its span search would break that span's range.
            val rulesText = "我已阅读并同意《会员服务协议》、《自动续费服务协议》《服务使用条款》及《隐私政策》"
            text = SpannableStringBuilder().apply {
                append(rulesText)
                // All four spans open UserProtocolActivity and differ only in the param_url_type
                // they pass; updateDrawState underlines the title and sets its colour.
                setSpan(object: ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(Intent(this@PayVipActivity, UserProtocolActivity::class.java).also {
                            it.putExtra("param_url_type", 14)
                        })
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = "#78716C".toColorInt()
                    }
                }, rulesText.indexOf("《会员服务协议》") ,
                    rulesText.indexOf("《会员服务协议》") + "《会员服务协议》".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(object: ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(Intent(this@PayVipActivity, UserProtocolActivity::class.java).also {
                            it.putExtra("param_url_type", 15)
                        })
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = "#78716C".toColorInt()
                    }
                }, rulesText.indexOf("《自动续费服务协议》"),
                    rulesText.indexOf("《自动续费服务协议》") + "《自动续费服务协议》".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(object: ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(Intent(this@PayVipActivity, UserProtocolActivity::class.java).also {
                            it.putExtra("param_url_type", 10)
                        })
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = "#78716C".toColorInt()
                    }
                }, rulesText.indexOf("《服务使用条款》") ,
                    rulesText.indexOf("《服务使用条款》") + "《服务使用条款》".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(object: ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(Intent(this@PayVipActivity, UserProtocolActivity::class.java).also {
                            it.putExtra("param_url_type", 11)
                        })
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = "#78716C".toColorInt()
                    }
                }, rulesText.indexOf("《隐私政策》") ,
                    rulesText.indexOf("《隐私政策》") + "《隐私政策》".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            setOnClickListener { setAgreed(!agreed) }
        }
        binding.btnPay.setOnClickListener { onPayClicked() }

        // Shows whoever is logged in right away; the status stream below repeats this on every
        // emission, so the header follows login changes.
        setUserInfo(UserManager.getInstance(this).currentLoginUserInfo)
        // Each status emission arrives on the main thread and refreshes both the expiry text and
        // the user header until ON_DESTROY.
        VipModule.getVipStatusObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeScopes.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
            .subscribe {
                setVipStatus(it)
                setUserInfo(UserManager.getInstance(this).currentLoginUserInfo)
            }

        loadPackages()
    }

    /**
     * The controller is released only if onPayClicked ever created one.
     */
    override fun onDestroy() {
        super.onDestroy()
        payController?.release()
        disposables.clear()
    }

    private fun observeLoginEvent() {
        // The event data is cast with as, so any event of type 10 must carry a String, or the cast
        // throws inside the observer.
        disposables.add(EventCenter.subscribe(10, object : EventCenter.EventObserver {
            override fun onEvent(type: Int, data: Any?) {
                runWhenResumed {
                    setNumberText(data as String)
                }
            }
        }))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadPackages() {
        // The spinner stays up and the refresh button stays hidden until the success or error
        // branch swaps them back.
        binding.progressPackages.visibility = View.VISIBLE
        binding.btnRefreshPackages.visibility = View.INVISIBLE
        // When the intent carries a newbie package, the server list is replaced by a one-element
        // list holding just that package.
        VipModule.getVipPackages()
            .map {
                // 如果新人套餐存在，则用新人套餐替换
                val newbiePackage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra<VipApi.VipPackage>(NEWBIE_PACKAGE_EXTRA, VipApi.VipPackage::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<VipApi.VipPackage>(NEWBIE_PACKAGE_EXTRA)
                }
                if (newbiePackage != null) {
                    listOf(newbiePackage)
                } else {
                    it
                }
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeScopes.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
            .subscribe({ packages ->
                binding.progressPackages.visibility = View.INVISIBLE
                // The list is replaced in place and fully refreshed, and agreed is reset, so the
                // user must tick the agreement again after each load.
                runWhenResumed {
                    this@PayVipActivity.packages.clear()
                    this@PayVipActivity.packages.addAll(packages)
                    binding.recyclerView.adapter!!.notifyDataSetChanged()
                    setAgreed(false)
                    // On an empty result nothing is selected and selectedIndex keeps its earlier
                    // value; onPayClicked then finds no package through getOrNull and returns.
                    if (this@PayVipActivity.packages.isNotEmpty()) {
                        // Preselection order: the package whose packageId matches the extra, then
                        // the first auto-renewal yearly package, then index 0; with [monthly,
                        // yearly auto-renewal, lifetime] and no id match, index 1 is selected.
                        val preselectedPkgId = this@PayVipActivity.intent.getIntExtra(SELECTED_PKG_EXTRA, 0)
                        var preselectedIndex = this@PayVipActivity.packages.indexOfFirst { it.packageId == preselectedPkgId }
                        if (preselectedIndex < 0) {
                            // 未找到指定套餐时，默认选中连续包年套餐
                            preselectedIndex = this@PayVipActivity.packages.indexOfFirst {
                                it.autoRenewal && it.billingCycle == VipApi.EBillingCycle.YEARLY.value
                            }
                        }
                        setSelectedIndex(if (preselectedIndex >= 0) preselectedIndex else 0)
                    }
                }
            }, {
                // On error the list is left as it was, and the refresh button replaces the spinner
                // so the user can retry.
                XLog.tag(javaClass.simpleName).e("loadPackages error: $it")
                binding.progressPackages.visibility = View.INVISIBLE
                binding.btnRefreshPackages.visibility = View.VISIBLE
            })
    }

    /**
     * A non-empty number is shown with its label; an empty one falls back to the selection prompt.
     */
    private fun setNumberText(number: String) {
        selectedNumber = number
        binding.txtNumber.text = if (number.isNotEmpty()) {
            "K号：${number}（永久会员可用）"
        } else {
            "选择靓号（永久会员可用）"
        }
    }

    /**
     * payType is stored at once, so onPayClicked sees it even if the icon update has not run yet.
     */
    private fun setPayType(type: Int) {
        payType = type
        runWhenResumed {
            if (type == 0) {
                binding.checkboxWechat.setImageResource(R.drawable.ic_vip_pay_checkbox_s)
                binding.checkboxAlipay.setImageResource(R.drawable.ic_vip_pay_checkbox)
            } else {
                binding.checkboxWechat.setImageResource(R.drawable.ic_vip_pay_checkbox)
                binding.checkboxAlipay.setImageResource(R.drawable.ic_vip_pay_checkbox_s)
            }
        }
    }

    /**
     * The stored flag is what onPayClicked checks; the image only mirrors it, and the unchecked
     * state uses ic_vip_checkbox rather than the pay checkbox drawable.
     */
    private fun setAgreed(agreed: Boolean) {
        this.agreed = agreed
        runWhenResumed {
            if (agreed) {
                binding.imgCheckbox.setImageResource(R.drawable.ic_vip_pay_checkbox_s)
            } else {
                binding.imgCheckbox.setImageResource(R.drawable.ic_vip_checkbox)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setSelectedIndex(index: Int) {
        val old = selectedIndex
        selectedIndex = index
        runWhenResumed {
            if (index >= 0) {
                binding.btnPay.text = DisplayUtils.formatPrice(this.packages[index].price) + " 立即开通"
            } else {
                binding.btnPay.text = "立即开通"
            }
            if (old >= 0) {
                binding.recyclerView.adapter?.notifyItemChanged(old)
            }
            if (index >= 0) {
                binding.recyclerView.adapter?.notifyItemChanged(index)
            }
            // An auto-renewal package forces payType 0, hides clAlipay and shows the renewal tips;
            // txtNumber is enabled only for a lifetime package, and its colour follows that
            // enabled state.
            val pkg = packages.getOrNull(index)
            pkg?.run {
                if (autoRenewal) setPayType(0)
                binding.clAlipay.visibility = if (autoRenewal) View.GONE else View.VISIBLE

                binding.txtNumber.apply {
                    isEnabled = pkg.lifetime
                    setTextColor(Color.parseColor(if (binding.txtNumber.isEnabled) "#67ade8" else "#bbbbbb"))
                }
                binding.clAutoRenewalTips.visibility = if (autoRenewal) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * A null user shows the default head drawable and the "点击登录" prompt in place of an avatar and
     * nickname.
     */
    private fun setUserInfo(info: UserInfo?) {
        userInfo = info
        runWhenResumed {
            ImageLoader3.loadImage(this, info?.avatar ?: "", R.drawable.home_mine_default_head_portrait, binding.avatarView)
            binding.txtName.text = info?.nickname ?: "点击登录"
        }
    }

    /**
     * A null status is stored but leaves the expiry text as it was. The checks run in order, so an
     * expired member with autoRenewal 1 still gets the expired text, and a lifetime member never
     * reaches the auto-renewal branch.
     */
    private fun setVipStatus(status: VipApi.VipStatus?) {
        vipStatus = status
        status?.run {
            runWhenResumed {
                binding.txtExpire.text = if (isExpired) {
                    "会员已过期 ${HashUtils.formatDate(expireTimestamp)}到期"
                } else if (isLifetimeVip) {
                    "永久会员 永久有效"
                } else if (isVip && autoRenewal == 1) {
                    "自动续费会员，到期时间 ${HashUtils.formatDate(expireTimestamp)}"
                } else if (isVip) {
                    "会员到期时间 ${HashUtils.formatDate(expireTimestamp)}"
                } else {
                    "非会员"
                }
            }
        }
    }

    /**
     * Guards run in order and each returns early: not logged in opens LoginActivity, lifetime
     * members get a toast, an unticked agreement gets a toast, and no selected package just
     * returns.
     */
    private fun onPayClicked() {
        if (!UserManager.getInstance(this).isLogined) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        if (VipModule.isLifetime()) {
            Toast.makeText(this, "您目前是永久会员，无需再支付！", Toast.LENGTH_LONG).show()
            return
        }
        if (!agreed) {
            Toast.makeText(this, "请勾选会员服务协议", Toast.LENGTH_LONG).show()
            return
        }

        // 套餐尚未加载成功时没有可支付的套餐
        val pkg = packages.getOrNull(selectedIndex) ?: return
        // The chosen number only goes with a lifetime package; every other package is paid with an
        // empty number.
        val number = if (pkg.lifetime) selectedNumber else ""

        // One PayController is created on first use and reused for later taps until onDestroy
        // releases it.
        if (payController == null) {
            payController = PayController(this)
        }
        payController?.startPay(pkg, payType, number)
    }

    /**
     * Looks up the item's TextViews once per holder; the !! makes a layout without one of these
     * ids fail as soon as the holder is created.
     */
    class VH(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val renewal = itemView.findViewById<TextView>(R.id.txt_renewal)!!
        private val cycle = itemView.findViewById<TextView>(R.id.txt_cycle)!!
        private val price = itemView.findViewById<TextView>(R.id.txt_price)!!
        private val originalPrice = itemView.findViewById<TextView>(R.id.txt_original_price)!!

        fun cycleText(): TextView { return cycle }
        fun originalPriceText(): TextView { return originalPrice }
        fun priceText(): TextView { return price }
        fun renewalText(): TextView { return renewal }
    }

}
