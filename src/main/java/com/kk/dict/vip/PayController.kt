/*
 * Runs a VIP purchase from start to finish. startPay asks the server to create an order for the
 * chosen channel, and doHandleOrder passes that order to the WeChat or Alipay SDK. The SDK outcome
 * is then checked by polling the server's order status before the UI reacts. Each channel is
 * wrapped as an Observable that emits one PayStatus; WeChat results arrive as local broadcasts,
 * which the receiver forwards through the shared payStatusConsumer into the emitter created on
 * subscription. Both request chains are disposed at the activity's ON_DESTROY, while release() is
 * what unregisters the receiver and the helper.
 */
package com.kk.dict.vip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alipay.sdk.app.PayTask
import com.elvishew.xlog.XLog
import com.kk.dict.bean.MemberStatusBean
import com.kk.dict.bean.PayResult
import com.kk.dict.bean.RespException
import com.kk.dict.dictsw.R
import com.kk.dict.kt.AutoDisposeScopes
import com.kk.dict.kt.CommonLoadingDialog
import com.kk.dict.kt.EventCenter
import com.kk.dict.kt.LayoutObserver
import com.kk.dict.utils.RxSchedulers
import com.kk.dict.net.ApiClient
import com.kk.dict.net.ApiService
import com.kk.dict.net.netbean.BuyPrivilegeOrder
import com.kk.dict.net.netbean.PayPrivilegeOrderStatus
import com.kk.dict.utils.AppGlobals
import com.kk.dict.utils.RxBus
import com.kk.dict.utils.GuidePrivacyPrefs
import com.kk.dict.utils.WxPayHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PayController(private val activity: AppCompatActivity) {

    companion object {
        /**
         * Log tag shared by every XLog call in this controller.
         */
        const val TAG = "PayController"
        /**
         * Values for the payChannelSelect argument of startPay; any other value makes startPay
         * throw.
         */
        const val CHANNEL_WECHAT = 0
        const val CHANNEL_ALIPAY = 1
    }

    /**
     * Carries one payment attempt. The val fields come from the SDK outcome, and the var flags are
     * set in place by queryOrderRetry, so a flag set to true on one poll stays true on later
     * polls.
     */
    data class PayStatus(
        val order: String,
        val canceled: Boolean = false,
        val throwable: Throwable? = null,
        var succeed: Boolean = false,
        var contractOrder: Boolean = false,
        var contractSucceed: Boolean = false
    )

    /**
     * Lazy, so the helper is only built the first time WeChat install checks, payment or release
     * touch it.
     */
    private val payHelper: WxPayHelper by lazy { createPayHelper() }
    /**
     * Points at the emitter of the most recent WeChat Observable; each subscription replaces it,
     * and the broadcast receiver pushes results into it.
     */
    private var payStatusConsumer: Consumer<PayStatus>? = null
    /**
     * At most one receiver is registered at a time, because createWxPayObservable unregisters the
     * previous one before making a new one.
     */
    private var wxReceiver: BroadcastReceiver? = null

    fun startPay(
        vipPackage: VipApi.VipPackage,
        payChannelSelect: Int,
        goodNumber: String = ""
    ) {
        // Checked before any server call, so a missing WeChat app never creates an order.
        if (payChannelSelect == CHANNEL_WECHAT && !payHelper.isWxInstalled()) {
            Toast.makeText(activity, R.string.wx_no_install_to_pay, Toast.LENGTH_SHORT).show()
            return
        }
        val channel = when (payChannelSelect) {
            CHANNEL_WECHAT -> "weixin"
            CHANNEL_ALIPAY -> "alipay"
            else -> throw RuntimeException("Unsupported Pay Channel")
        }
        // The loading dialog stays up across order creation, the SDK flow and polling; it is
        // dismissed in each terminal callback here and in doHandleOrder.
        CommonLoadingDialog.showFromActivity(activity, "正在支付中")
        ApiClient.getInstance(AppGlobals.appContext).create(ApiService::class.java)
            .createPrivilegeOrder(vipPackage.packageId, channel, "dictsw")
            .map {
                // A reply counts as valid only with status 200 and non-null data; anything else
                // becomes a RespException carrying the server status and message, and goes to the
                // error callback.
                if (it.status != 200 || it.data == null) {
                    throw RespException(it.status, it.message ?: "")
                }
                it.data as BuyPrivilegeOrder
            }
            .compose(RxSchedulers.applySchedulers())
            .`as`(AutoDisposeScopes.bindUntilEvent(activity, Lifecycle.Event.ON_DESTROY))
            .subscribe({ order ->
                doHandleOrder(vipPackage, payChannelSelect, order!!)
            }, { e ->
                XLog.tag(TAG).e("startPay error: $e")
                CommonLoadingDialog.dismissFromActivity(activity)
                // Specific handling for "Contract Exists" error -900
                if (e is RespException && e.errorCode == -900) {
                    Toast.makeText(activity, "已经存在有效的自动续费签约，请先到支付记录页关闭", Toast.LENGTH_LONG).show()
                } else {
                    // Errors other than the one handled above go to the shared error handler.
                    LayoutObserver.handleError(activity, e!!)
                }
            })
    }

    private fun doHandleOrder(
        selectedPackage: VipApi.VipPackage,
        payChannelSelect: Int,
        order: BuyPrivilegeOrder
    ) {
        // WeChat orders carry the package's autoRenewal flag so they can be tracked as contract
        // orders; Alipay statuses never set contractOrder.
        val payFlowOb = if (payChannelSelect == CHANNEL_WECHAT) {
            createWxPayObservable(order, selectedPackage.autoRenewal)
        } else {
            createAlipayObservable(order)
        }
        payFlowOb
            .flatMap { payStatus ->
                when {
                    // An SDK error, such as the WeChat error broadcast, is rethrown so it reaches
                    // the error callback below.
                    payStatus.throwable != null -> {
                        throw payStatus.throwable
                    }
                    // Cancellations skip polling and go straight to the cancel toast.
                    payStatus.canceled -> {
                        Observable.just(payStatus)
                    }
                    else -> {
                        // Any other outcome, including every Alipay result except "6001", is
                        // confirmed with the server before it is reported as success.
                        queryOrderRetry(payStatus)
                            .subscribeOn(Schedulers.io())
                    }
                }
            }
            .compose(RxSchedulers.applySchedulers())
            .`as`(AutoDisposeScopes.bindUntilEvent(activity, Lifecycle.Event.ON_DESTROY))
            .subscribe({ payStatus: PayStatus ->
                XLog.tag(TAG).i("doPay status $payStatus")
                CommonLoadingDialog.dismissFromActivity(activity)
                
                // Shared success steps: refresh VIP status, publish event 9 with the package, post
                // a MemberStatusBean, broadcast a name-update action, and clear both prompt flags.
                val onSuccess = {
                    VipModule.fetchVipStatus()
                    EventCenter.publish(9, selectedPackage)
                    RxBus.getInstance().post(MemberStatusBean())
                    activity.let {
                        LocalBroadcastManager.getInstance(it).sendBroadcast(
                            Intent("com.kk.dict.dictsw.action_broadcast_update_uname")
                        )
                    }
                    GuidePrivacyPrefs.setVipPrivilegeEndPrompted(activity, false)
                    GuidePrivacyPrefs.setVipExpirePrompted(activity, false)
                }

                // For a contract order there are two success cases. Example: if polling ends with
                // succeed = true but contractSucceed = false, the user sees a plain success toast,
                // the success steps run, and RenewalDisabledDialog is shown.
                if (payStatus.contractOrder) {
                    if (payStatus.succeed && payStatus.contractSucceed) {
                        Toast.makeText(activity, "签约支付成功", Toast.LENGTH_LONG).show()
                        onSuccess.invoke()
                    } else if (payStatus.succeed) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show()
                        onSuccess.invoke()
                        RenewalDisabledDialog.show(activity.supportFragmentManager)
                    } else if(payStatus.canceled) {
                        Toast.makeText(activity, "已取消支付", Toast.LENGTH_LONG).show()
                    }
                } else if (payStatus.succeed) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show()
                    onSuccess.invoke()
                } else if (payStatus.canceled){
                    Toast.makeText(activity, "已取消支付", Toast.LENGTH_LONG).show()
                }
            }, { e: Throwable ->
                XLog.tag(TAG).e("doPay error: $e")
                CommonLoadingDialog.dismissFromActivity(activity)
                LayoutObserver.handleError(activity, e)
            })
    }

    private fun createAlipayObservable(order: BuyPrivilegeOrder): Observable<PayStatus> {
        return Observable.create<PayResult> { emitter: ObservableEmitter<PayResult> ->
            doAlipayPay(order, emitter)
        }.map { toPayStatus(order, it) }
    }

    /**
     * payV2 returns only after the Alipay flow finishes, so this emits exactly one result unless
     * the subscriber has already been disposed.
     */
    private fun doAlipayPay(order: BuyPrivilegeOrder, emitter: ObservableEmitter<PayResult>) {
        val alipay = PayTask(activity)
        // The second argument asks the SDK to show its own loading indicator.
        val result: Map<String, String> = alipay.payV2(order.payParam.body, true)
        val payResult = PayResult(result)
        XLog.tag(TAG).i("doAlipayPay result: $result")
        if (!emitter.isDisposed) {
            emitter.onNext(payResult)
            emitter.onComplete()
        }
    }

    private fun toPayStatus(order: BuyPrivilegeOrder, result: PayResult): PayStatus {
        // Only "6001" counts as canceled; every other result code is marked not canceled and is
        // confirmed by polling.
        return when (result.resultStatus) {
            "6001" -> PayStatus(order.orderNo, true)
            else -> PayStatus(order.orderNo, false)
        }
    }

    private fun createWxPayObservable(order: BuyPrivilegeOrder, autoRenewal: Boolean): Observable<PayStatus> {
        wxReceiver?.let {
            LocalBroadcastManager.getInstance(activity.applicationContext).unregisterReceiver(it)
        }
        // Maps each of the three WeChat result actions to a PayStatus. Success and cancel carry no
        // throwable, while error carries a RespException(-1) so doHandleOrder rethrows it.
        wxReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                XLog.tag(TAG).i("wxReceiver on action:" + (intent?.action))
                when (intent?.action) {
                    "com.kk.dict.dictsw.action.broadcast_wx_pay_ok" -> {
                        payStatusConsumer?.accept(
                            PayStatus(
                                order.orderNo,
                                contractOrder = autoRenewal
                            )
                        )
                    }
                    "com.kk.dict.dictsw.action.broadcast_wx_pay_user_cancel" -> {
                        payStatusConsumer?.accept(
                            PayStatus(
                                order.orderNo,
                                true,
                                contractOrder = autoRenewal
                            )
                        )
                    }
                    "com.kk.dict.dictsw.action.broadcast_wx_pay_error" -> {
                        val payStatus = PayStatus(
                            order.orderNo,
                            false,
                            RespException(-1, "WeChat Pay Failed"),
                            contractOrder = autoRenewal
                        )
                        payStatusConsumer?.accept(payStatus)
                    }
                }
            }
        }
        // The receiver is registered before payHelper.pay launches WeChat, so a result broadcast
        // sent after that launch has a listener.
        LocalBroadcastManager.getInstance(activity.applicationContext).registerReceiver(
            wxReceiver!!,
            IntentFilter().apply {
                addAction("com.kk.dict.dictsw.action.broadcast_wx_pay_ok")
                addAction("com.kk.dict.dictsw.action.broadcast_wx_pay_user_cancel")
                addAction("com.kk.dict.dictsw.action.broadcast_wx_pay_error")
            }
        )
        payHelper.pay(
            activity,
            order.payParam.prepayId,
            order.payParam.nonceStr,
            order.payParam.timeStamp,
            order.payParam.paySign
        )
        // The emitter is only connected when doHandleOrder subscribes; until then
        // payStatusConsumer still refers to whatever the previous subscription set.
        return Observable.create { emitter: ObservableEmitter<PayStatus> ->
            subscribeWxResult(emitter)
        }
    }

    private fun subscribeWxResult(emitter: ObservableEmitter<PayStatus>) {
        payStatusConsumer = Consumer<PayStatus> { payStatus ->
            if (!emitter.isDisposed) {
                emitter.onNext(payStatus)
                emitter.onComplete()
            }
        }
    }

    /**
     * Polls the server every 2 seconds for at most six queries, retryCount 0 to 5. A normal order
     * finishes once status == 1, and a contract order also needs an ACTIVE contract status.
     * Example: a contract order whose payment succeeds but whose contract stays inactive is
     * queried six times and then emitted with succeed = true, contractSucceed = false. If payment
     * never succeeds, it errors after the sixth query.
     */
    private fun queryOrderRetry(payStatus: PayStatus, retryCount: Int = 0): Observable<PayStatus> {
        return ApiClient.getInstance(AppGlobals.appContext).create(ApiService::class.java).queryPrivilegeOrderStatus(
            payStatus.order,
            "dictsw"
        ).map {
            // A bad reply fails the whole poll at once; this is not retried.
            if (it.status != 200 || it.data == null) {
                throw RespException(it.status, it.message ?: "")
            }
            it
        }.flatMap { resp ->
            val orderStatus = resp.data as PayPrivilegeOrderStatus
            XLog.tag(TAG)
                .d(
                    "queryOrderRetry payment status:" + orderStatus.status +
                            ",  contract status:" + orderStatus.contractStatus +
                            ", is contract order:" + payStatus.contractOrder
                )
            // Flags are only ever set to true here and never reset, so an earlier poll's success
            // is kept.
            if (orderStatus.status == 1) {
                payStatus.succeed = true
            }
            if (orderStatus.contractStatus == VipApi.EContractStatus.ACTIVE.value) {
                payStatus.contractSucceed = true
            }
            if(payStatus.contractOrder) {
                if (payStatus.succeed && payStatus.contractSucceed) {
                    return@flatMap Observable.just(payStatus)
                }
            } else {
                if (payStatus.succeed) {
                    return@flatMap Observable.just(payStatus)
                }
            }
            // When the limit is reached, a paid order is still returned even if its contract has
            // not become active.
            if (retryCount >= 5) {
                if (payStatus.succeed) {
                    return@flatMap Observable.just(payStatus)
                }
                return@flatMap Observable.error<PayStatus>(RuntimeException("Order status not success"))
            }
            XLog.tag(TAG)
                .d(
                    "queryOrder retry=" + (retryCount + 1)
                            + ", status=" + resp.status
                )
            // Poll the order status again after a short delay
            Observable.timer(2L, TimeUnit.SECONDS).flatMap {
                queryOrderRetry(payStatus, retryCount + 1)
            }
        }
    }

    private fun createPayHelper(): WxPayHelper {
        return WxPayHelper(activity)
    }

    /**
     * Unregisters the current WeChat receiver, if any, and clears the reference so a later
     * createWxPayObservable starts fresh. It also unregisters the helper, which builds it first if
     * it was never used.
     */
    fun release() {
        wxReceiver?.let {
            LocalBroadcastManager.getInstance(activity.applicationContext).unregisterReceiver(it)
        }
        wxReceiver = null
        payHelper.unregister()
    }
}
