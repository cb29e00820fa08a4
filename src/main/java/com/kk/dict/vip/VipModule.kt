/*
 * Keeps the app's VIP membership state in one process-wide object. It fetches the privilege list
 * from the server, turns the entry of type 11 into a VipStatus, stores it, publishes it through a
 * BehaviorSubject and schedules a re-fetch near expiry. init must run first, because it sets the
 * context that every preference helper uses and registers for login and logout broadcasts, event 9
 * and activity lifecycle changes. Packages are fetched once and cached in memory, and one priced
 * 100..500 is held apart as the trial package. Flags and counters keyed by day or user id live in
 * a private preferences file and limit how often the newbie and expiring dialogs appear.
 */
package com.kk.dict.vip

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elvishew.xlog.XLog
import com.kk.dict.activity.MainActivity
import com.kk.dict.bean.RespException
import com.kk.dict.kt.ActivityStack
import com.kk.dict.utils.HashUtils
import com.kk.dict.kt.EventCenter
import com.kk.dict.utils.RxSchedulers
import com.kk.dict.net.ApiClient
import com.kk.dict.net.ApiService
import com.kk.dict.net.netbean.BuyPrivilegeList
import com.kk.dict.net.netbean.BuyPrivilegePackages
import com.kk.dict.user.UserManager
import com.kk.dict.user.privilege.MemberInfo
import com.kk.dict.user.privilege.PrivilegeUtil
import com.kk.dict.utils.AppGlobals
import com.kk.dict.vip.VipApi.VipPackage
import com.kk.dict.vip.VipApi.VipStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object VipModule {

    private const val PREFS_NAME = "vip_config"
    /**
     * Set by init; any preference helper called before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var applicationContext: Context
    /**
     * Starts with a default VipStatus, so a new subscriber gets a value at once and then every
     * status passed to applyVipStatus.
     */
    private val statusSubject = BehaviorSubject.createDefault(VipStatus())
    /**
     * In-memory cache filled by getVipPackages; getPackages2 and Observable.just hand out this
     * same mutable list.
     */
    private val packages: MutableList<VipPackage> = mutableListOf()
    /**
     * Runnables queued by runWhenLoggedIn while logged out; they are drained after a login
     * broadcast.
     */
    private val pendingActions = mutableListOf<Runnable>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Latest applied status, read by isVip and the other getters; only applyVipStatus assigns it.
     */
    private var vipStatus = VipStatus()
    /**
     * Set by getVipPackages to the first package priced 100..500; nothing here clears it, and it
     * stays null until packages load.
     */
    private var trialPackage : VipPackage? = null

    fun init(applicationContext: Context) {
        this.applicationContext = applicationContext
        val b = LocalBroadcastManager.getInstance(applicationContext)
        b.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Both broadcast actions land here, and the current login state decides the
                // branch: logged in refreshes status and drains pending actions, logged out resets
                // to a default, non-VIP status.
                if (isLogined2()) {
                    fetchVipStatus()
                    // Posted to the main thread, so pending actions run after onReceive returns,
                    // not after the asynchronous status fetch completes.
                    AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                        runPendingActions()
                    })
                } else {
                    applyVipStatus(VipStatus())
                }
            }
        }, IntentFilter().apply {
            addAction("com.kk.dict.dictsw.action_broadcast_logout")
            addAction("com.kk.dict.dictsw.action_param_login_success_getuserinfo")
        })
        // event 9 turns the renewal dialog tips off
        disposables.add(EventCenter.subscribe(9, object : EventCenter.EventObserver {
            override fun onEvent(what: Int, arg0: Any?) {
                disableRenewalTips()
            }
        }))
        ActivityStack.addLifecycleListener(object : ActivityStack.ActivityLifecycleListener {
            override fun onLifecycleChanged(
                activity: Activity,
                event: Lifecycle.Event
            ) {
                // When the pay screen closes while the user is still not VIP and a trial package
                // is known, the newbie dialog is offered once per day. The flag is saved before
                // looking for MainActivity.
                if (activity is PayVipActivity && event == Lifecycle.Event.ON_DESTROY) {
                    if (!isVip() && getTrialPackage() != null) {
                        val key = "app_popped_vip_newbie_package_" + HashUtils.formatDate(System.currentTimeMillis())
                        if (getBoolean2(key, false)) return
                        saveBoolean(key, true)
                        ActivityStack.withActivity(MainActivity::class.java, false) {
                            showNewbieDialog(it)
                        }
                    }
                }
            }

            private fun showNewbieDialog(activity: MainActivity) {
                // VIP state is checked again because this runs later. The !! relies on
                // trialPackage, which is never cleared once set, being non-null in the outer
                // check.
                if (!isVip()) {
                    val vipPackage: VipPackage = getTrialPackage()!!
                    VipNewbieDialog.show(activity.supportFragmentManager, vipPackage)
                }
            }

        })
    }

    fun isLogined2(): Boolean {
        return UserManager.getInstance(AppGlobals.appContext).isLogined
    }

    fun isVip(): Boolean {
        return vipStatus.isVip
    }

    fun isExpired(): Boolean {
        return vipStatus.isExpired
    }

    fun isExpiring(): Boolean {
        return vipStatus.isExpiring
    }

    fun isAutoRenewal(): Boolean {
        // autoRenewal is an int flag; only the value 1 counts as on.
        return vipStatus.autoRenewal == 1
    }

    fun isLifetime(): Boolean {
        return vipStatus.lifetime
    }

    const val SECONDS_PER_DAY = 24L * 3600L

    private fun applyVipStatus(status: VipStatus) {
        // Order matters: store, then publish, so subscribers that call isVip see the new value.
        vipStatus = status
        statusSubject.onNext(vipStatus)
        if (vipStatus.isVip) {
            // Privileges are written only for a VIP status; a non-VIP status leaves MemberInfo and
            // PrivilegeUtil as they are.
            MemberInfo.setMemberPrivilegeType(2)
            PrivilegeUtil.setPackagePrivilegeType(AppGlobals.appContext, 2, vipStatus.expireTimestamp)
        }
        // refresh 7 days (in ms) before expiry, or at expiry when that is already closer
        val renewalTips = 604800000L
        val refreshTime =
            if (!vipStatus.isVip) 0L
            else {
                // Example with expiry 10 days away: 10d - 7d = 259200000 ms, so the refresh fires
                // 3 days from now. With 2 days left the first term is negative, so it fires at
                // expiry. When already expired the result is 0 and no timer is set.
                if (vipStatus.expireTimestamp - System.currentTimeMillis() - renewalTips > 0) vipStatus.expireTimestamp - System.currentTimeMillis() - renewalTips
                else maxOf(0L, vipStatus.expireTimestamp - System.currentTimeMillis())
            }
        // The previous timer is always disposed, so at most one refresh is pending.
        expiryTimer?.dispose()
        if (refreshTime > 0) {
            expiryTimer = AndroidSchedulers.mainThread().scheduleDirect({ fetchVipStatus() }, refreshTime, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Handle of the single scheduled refresh created by applyVipStatus.
     */
    private var expiryTimer: Disposable? = null

    /**
     * Type id used both to pick the privilege entry and to request packages.
     */
    fun getVipPackageType(): Int {
        return 11
    }

    @SuppressLint("CheckResult")
    fun fetchVipStatus(consumer: Consumer<VipStatus>? = null) {
        // A non-200 status or null data becomes a RespException in map. The error branch only
        // logs, so the status stays as it was and the consumer is not called.
        ApiClient.getInstance(AppGlobals.appContext).create(ApiService::class.java)
            .getPrivilegeList("dictsw")
            .map {
                if (it.status == 200 && it.data != null) {
                    it
                } else {
                    throw RespException(it.status, it.message ?: "Unknown Error")
                }
            }
            .compose(RxSchedulers.applySchedulers())
            .subscribe({
                XLog.tag(TAG).d("refreshVipStatus uid:" + getCurrentKkid() + " rsp: " + it)
                val privileges = (it.data as BuyPrivilegeList).getPrivileges()
                // The first privilege of the VIP type wins; with none, a default, non-VIP status
                // is applied.
                val vipPackage = privileges.firstOrNull {
                    privileges ->
                    privileges.getType() == VipModule.getVipPackageType()
                }
                val vipStatus = if (vipPackage != null) {
                    VipStatus(vipPackage.status, expireTimestamp = vipPackage.expire, autoRenewal = vipPackage.autoRenewal, billingCycle = vipPackage.billingCycle)
                } else {
                    VipStatus()
                }
                // Applied before the consumer runs, so the consumer and the expiring check both
                // read the new state.
                applyVipStatus(vipStatus)
                consumer?.accept(vipStatus)
                notifyVipExpiringIfNeeded()
            }, {
                XLog.tag(TAG).e("refreshVipStatus error:$it")
            })
    }

    private fun notifyVipExpiringIfNeeded() {
        XLog.tag(TAG).d("notifyVipExpiringIfNeeded expiring: " + isExpiring())
        if (!isExpiring()) return
        // Whole days since the epoch in UTC. With the uid in the key, a different user can still
        // be notified on the same day.
        val today = System.currentTimeMillis() / (24 * 3600 * 1000)
        val todayNotifiedKey = "app_vip_expiring_uid_" + getCurrentKkid() + "_notified_at_day_" + today
        if (getBoolean2(todayNotifiedKey, false)) return
        val mainActivity = ActivityStack.findActivity(MainActivity::class.java)
        // The dialog shows at once only when MainActivity is alive and on top. Otherwise a
        // listener waits for MainActivity's next ON_RESUME, removes itself and shows the dialog,
        // and the flag is saved only when it shows.
        if (mainActivity != null &&
            !mainActivity.isDestroyed &&
            !mainActivity.isFinishing &&
            mainActivity == ActivityStack.getTopActivity()) {
            saveBoolean(todayNotifiedKey, true)
            VipExpireDialog.show(mainActivity.supportFragmentManager)
        } else {
            ActivityStack.addLifecycleListener(object: ActivityStack.ActivityLifecycleListener {
                override fun onLifecycleChanged(activity: Activity, event: Lifecycle.Event) {
                    if (activity is MainActivity && event == Lifecycle.Event.ON_RESUME) {
                        ActivityStack.removeLifecycleListener(this)
                        saveBoolean(todayNotifiedKey, true)
                        VipExpireDialog.show(activity.supportFragmentManager)
                    }
                }
            })
        }
    }

    /**
     * Returns the subject itself, not a read-only view.
     */
    fun getVipStatusObservable(): BehaviorSubject<VipStatus> {
        return statusSubject
    }

    /**
     * When logged in, the runnable runs at once on the caller's thread.
     */
    fun runWhenLoggedIn(runnable: Runnable) {
        if (isLogined2()) {
            runnable.run()
        } else {
            pendingActions.add(runnable)
        }
    }

    /**
     * Runs in insertion order, then clears the queue.
     */
    private fun runPendingActions() {
        pendingActions.forEach {
            it.run()
        }
        pendingActions.clear()
    }

    fun loadPackages(runnable: Runnable? = null) {
        // Errors are ignored; the runnable runs only after a successful load.
        getVipPackages().compose(RxSchedulers.applySchedulers()).subscribe({
            runnable?.run()
        }, {
        })
    }

    fun getVipPackages(): Observable<List<VipPackage>> {
        // A cache hit skips the network. The cache is filled only on success, so an empty or
        // failed load makes the next call fetch again.
        return if (packages.isNotEmpty()) {
            Observable.just(packages)
        } else {
            ApiClient.getInstance(AppGlobals.appContext).create(ApiService::class.java)
                .getPrivilegePackages(getVipPackageType(), "dictsw")
                .map {
                    if (it.status == 200 && it.data != null) {
                        it
                    } else {
                        throw RespException(it.status, it.message ?: "Unknown Error")
                    }
                }
                .map {
                    XLog.tag(TAG).d("vipPackagesObservable rsp:${it}")
                    val list = mutableListOf<VipPackage>()
                    val packages = (it.data as BuyPrivilegePackages).getPackages()
                    packages.forEach {
                        val vipPackage = VipPackage(it.id, it.name, it.discountFee, it.fee,
                            it.autoRenewal == 1, it.billingCycle,
                            period = it.period)
                        XLog.tag(TAG).d("pkg: " + vipPackage)
                        // the first package priced 100..500 is kept aside as the trial package
                        if (trialPackage == null && vipPackage.price >= 100
                            && vipPackage.price <= 500) {
                            trialPackage = vipPackage
                        } else {
                            list.add(vipPackage)
                        }
                    }
                    list.sortedWith(
                        compareByDescending<VipPackage> {
                            it.autoRenewal
                        }.thenBy {
                            it.price
                        }).forEach {
                        this.packages.add(it)
                    }
                    // Returns the shared cache list, not a copy; the trial package is not in it.
                    return@map this.packages
                }
        }
    }

    fun saveBoolean(key: String, value: Boolean) {
        // apply() writes to disk asynchronously, but reads from the same preferences see the value
        // at once.
        applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun saveInt(key: String, value: Int) {
        applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    fun disableRenewalTips() {
        // Sets the flag for good; nothing here clears it.
        saveBoolean("app_renewal_dialog_tips_disabled", true)
    }

    fun isRenewalTipsDisabled(): Boolean {
        return getBoolean2("app_renewal_dialog_tips_disabled", false)
    }

    fun getDailyRememberCount(): Int {
        // Keyed by user and local yyyyMMdd date, so the count starts from 0 each day.
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        return getInt2("app_daily_remember_records_count" + "-" + getCurrentKkid() + "-" + today, 0)
    }

    fun incrementDailyRememberCount() {
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val key = "app_daily_remember_records_count" + "-" + getCurrentKkid() + "-" + today
        // Reads the current count with a default of 0 and stores it plus one.
        val count = getInt2(key, 0)
        saveInt(key, count + 1)
    }

    fun getCurrentKkid(): Int {
        return UserManager.getInstance(AppGlobals.appContext).currentLoginUserInfo.kkid
    }

    fun getTrialPackage(): VipPackage? {
        return trialPackage
    }

    fun getPackages2(): List<VipPackage> {
        return packages
    }

    fun saveString(key: String, value: String) {
        applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getBoolean2(key: String, default: Boolean) : Boolean {
        return applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, default)
    }

    fun getInt2(key: String, default: Int) : Int {
        return applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, default)
    }

    /**
     * Nullable because SharedPreferences.getString is declared nullable.
     */
    fun getString2(key: String, default: String) : String? {
        return applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, default)
    }

    const val TAG = "VipModule"
}
