/*
 * Shows a centered full-screen notice of the yearly membership expiry, with a countdown in days,
 * hours and minutes and a button that opens PayVipActivity. onViewCreated reads the status from
 * VipModule, fills in the date and the first countdown values, then starts a 30-second interval
 * that recomputes them through updateCountdown. The subscription ends at the view's ON_DESTROY and
 * in onDestroyView.
 */
package com.kk.dict.vip

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.kk.dict.dictsw.R
import com.kk.dict.kt.AutoDisposeScopes
import com.kk.dict.utils.HashUtils
import com.kk.dict.kt.FixedDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * VIP 到期提示弹窗
 */
class VipExpireDialog : FixedDialogFragment() {

    /**
     * These hold the last countdown parts shown; the setters write them together with their text
     * views.
     */
    private var days = 0L
    private var hours = 0L
    private var minutes = 0L
    private var countdownDisposable: Disposable? = null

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
        return inflater.inflate(R.layout.dialog_vip_expire, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 关闭按钮
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            onCloseClicked(it)
        }

        // 续费按钮
        view.findViewById<View>(R.id.cl_renewal)?.setOnClickListener {
            onRenewClicked(it)
        }

        // 获取 VIP 状态并显示
        val status = VipModule.getVipStatusObservable().value!!
        view.findViewById<TextView>(R.id.txt_expire)?.apply {
            text = "年费会员 · 有效期至 ${HashUtils.formatDate(status.expireTimestamp)}"
        }

        // 计算到期倒计时
        val diffSeconds = (status.expireTimestamp - System.currentTimeMillis()) / 1000
        setDays(diffSeconds / (24 * 3600))
        setHours((diffSeconds % (24 * 3600)) / 3600)
        setMinutes((diffSeconds % 3600) / 60)

        // 每 30 秒更新一次倒计时
        countdownDisposable?.dispose()
        countdownDisposable = Observable.interval(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeScopes.bindUntilEvent(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
            .subscribe { updateCountdown() }
    }

    /**
     * This repeats the onViewCreated computation with a fresh status read and the current time.
     */
    private fun updateCountdown() {
        val status = VipModule.getVipStatusObservable().value!!
        val diffSeconds = (status.expireTimestamp - System.currentTimeMillis()) / 1000
        setDays(diffSeconds / (24 * 3600))
        setHours((diffSeconds % (24 * 3600)) / 3600)
        setMinutes((diffSeconds % 3600) / 60)
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onRenewClicked(v: View) {
        PayVipActivity.start(requireActivity())
    }

    private fun setDays(day: Long) {
        this.days = day
        view?.findViewById<TextView>(R.id.txt_day)?.apply {
            text = day.toString()
        }
    }

    private fun setHours(hour: Long) {
        this.hours = hour
        view?.findViewById<TextView>(R.id.txt_hour)?.apply {
            text = hour.toString()
        }
    }

    private fun setMinutes(minute: Long) {
        this.minutes = minute
        view?.findViewById<TextView>(R.id.txt_minute)?.apply {
            text = minute.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the handle lets the next onViewCreated start without a stale subscription.
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    companion object {

        /**
         * Always creates a new instance with an empty arguments Bundle and shows it under a fixed
         * tag.
         */
        fun show(fragmentManager: FragmentManager): VipExpireDialog {
            val dialog = VipExpireDialog()
            val arguments = Bundle()
            dialog.arguments = arguments
            dialog.show(fragmentManager, "VipExpireDialog")
            return dialog
        }
    }
}
