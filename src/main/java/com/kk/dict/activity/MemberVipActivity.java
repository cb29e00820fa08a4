/*
 * Runs the membership purchase page. It loads the packages and the user's privileges through
 * MemberVipViewModel, lets the user pick "weixin" or "alipay", creates an order, hands it to the
 * matching payment path, then polls the server for the order's status. Weixin outcomes arrive as
 * local broadcasts in AccountReceiver and alipay outcomes as MSG_PAY_RESULT messages on
 * PayHandler. Both lead into queryPayOrder, whose retries are scheduled on the same handler. The
 * shared fields orderNo, selectedPackageId, payMethod and memberStatus link these steps, and an
 * order must exist (orderNo set) before any status query runs.
 */
package com.kk.dict.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.kk.dict.bean.MemberStatusBean;
import com.kk.dict.bean.PayResult;
import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.ActivityMemberVipBinding;
import com.kk.dict.mvvm.model.MemberVipViewModel;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.BuyPrivilegeList;
import com.kk.dict.net.netbean.BuyPrivilegeOrder;
import com.kk.dict.net.netbean.BuyPrivilegePackages;
import com.kk.dict.net.netbean.CommonResp;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.net.netbean.PayPrivilegeOrderStatus;
import com.kk.dict.service.AppLeaveAlarmService;
import com.kk.dict.service.MemberJobService;
import com.kk.dict.user.UserManager;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.user.privilege.PrivilegeUtil;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.RxBus;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.ImageLoader3;
import com.kk.dict.utils.Logger;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.PushTokenHelper;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.utils.WxPayHelper;
import com.kk.dict.view.CustomAlertDialog;
import com.kk.dict.view.ExitBaseModeDialog;
import com.kk.dict.view.MemberTipDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One onClick serves every tappable view; it tells them apart by comparing the tapped view against
 * the binding's views.
 */
public class MemberVipActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMemberVipBinding binding;

    private MemberVipViewModel viewModel;
    private AccountReceiver accountReceiver;
    /**
     * Stays 0 until updatePackageView picks a package, and both order paths send createOrder only
     * when it is above 0. A page whose package list is empty or failed to load therefore never
     * creates an order.
     */
    private int selectedPackageId;
    /**
     * Set to 0 in onCreate, on logout, and for expired or missing privileges, and to 2 for an
     * active one in updateMemberState; onClick shows the upgrade dialog only when it equals 1.
     */
    private int memberStatus;
    /**
     * Null until packages arrive (updatePackageView defaults it to "weixin") or the user taps a
     * pay type; it is passed unchanged to createOrder.
     */
    private String payMethod;
    /**
     * Created lazily on the first weixin pay tap. The order observer calls pay on it, and
     * onDestroy unregisters it only if it was created.
     */
    private WxPayHelper wxPayHelper;
    /**
     * Replaced by each created order. The result handlers skip the status query while it is empty,
     * and queryPayOrder sends it to the server as the order to check.
     */
    private String orderNo;
    /**
     * Holds the privilege entry picked out in the privileges observer; while it is null,
     * updateMemberState shows the not-opened state.
     */
    private BuyPrivilegeList.PrivilegeBean currentPrivilege;
    private List<BuyPrivilegePackages.Package> packages;
    private BuyPrivilegePackages.Package selectedPackage;
    private List<BuyPrivilegeList.PrivilegeBean> privileges;
    /**
     * Built with the no-argument Handler constructor in onCreate, so it uses the main looper and
     * its messages, including those posted from the alipay worker thread, run on the UI thread
     * where views may be touched.
     */
    private PayHandler payHandler;
    private static final int MSG_QUERY_ORDER = 1;
    private static final int MSG_HIDE_LOADING = 2;
    private static final int MSG_PAY_RESULT = 3;
    /**
     * A round started with 5 makes the first query plus up to four retries 3 s apart (5→4→3→2→1,
     * then stop). The round starts with initialQueryCount (1) when the payment reported an error,
     * which gives a single query and no retry.
     */
    private final int maxQueryCount = 5;
    private final int initialQueryCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before anything below reads its views.
        binding = ActivityMemberVipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindClickListeners();
        updateUserInfo();
        registerAccountReceiver();
        memberStatus = 0;
        payHandler = new PayHandler();
        // The view model and handler are created before observeViewModel and before any receiver
        // callback can use them, because broadcasts are delivered later on this same main thread.
        viewModel = new ViewModelProvider(this).get(MemberVipViewModel.class);
        observeViewModel();
        // Only the packages observer hides this overlay. Privileges are requested only for a
        // logged-in user; a later login broadcast requests them too.
        showLoading();
        viewModel.loadPackages();
        if (isLoggedIn()) {
            viewModel.loadPrivileges();
        }
        // In base mode the exit dialog opens over the page, and both of its buttons finish the
        // activity.
        if(AppGlobals.isBaseMode) {
            showExitDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers, the weixin helper and pending handler messages are released here, so no
        // delayed retry or query-again dialog fires after destroy. Network calls are disposed
        // separately through bindUntilEvent(DESTROY).
        if (accountReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(accountReceiver);
        }
        if(wxPayHelper != null) {
            wxPayHelper.unregister();
        }
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Starts AppLeaveAlarmService only when ActivityStack reports the app as a whole is no
        // longer in the foreground. Android 8.0 and later restrict starting services from the
        // background, which is why startForegroundService is used from API 26.
        if(!com.kk.dict.kt.ActivityStack.INSTANCE.isForeground()) {
            final Intent i = new Intent(this, AppLeaveAlarmService.class);
            i.putExtra("leaveFrom", 3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.startForegroundService(i);
            } else {
                startService(i);
            }
        }
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app process reach
     * it. The five actions cover login, logout and the three weixin payment outcomes.
     */
    private void registerAccountReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kk.dict.dictsw.action_param_login_success_getuserinfo");
        filter.addAction("com.kk.dict.dictsw.action_broadcast_logout");
        filter.addAction("com.kk.dict.dictsw.action.broadcast_wx_pay_ok");
        filter.addAction("com.kk.dict.dictsw.action.broadcast_wx_pay_user_cancel");
        filter.addAction("com.kk.dict.dictsw.action.broadcast_wx_pay_error");

        accountReceiver = new AccountReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(accountReceiver, filter);
    }

    private void bindClickListeners() {
        binding.headerBackButtonId.setOnClickListener(this);
        binding.userHeadPortrait.setOnClickListener(this);
        binding.userName.setOnClickListener(this);
        binding.userPayHistoryText.setOnClickListener(this);
        binding.memberPrivilegeText.setOnClickListener(this);

        binding.viewPaytypeWeixin.setOnClickListener(this);
        binding.viewPaytypeAlipay.setOnClickListener(this);

        binding.btnPay.setOnClickListener(this);
        binding.btnMemberServiceProtocol.setOnClickListener(this);
    }

    /**
     * Each action is matched against the strings registered in registerAccountReceiver.
     */
    private class AccountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.kk.dict.dictsw.action_param_login_success_getuserinfo")) {
                updateUserInfo();
                // Reloads privileges after login, so the member header refreshes for the new
                // account.
                viewModel.loadPrivileges();
            } else if (action.equals("com.kk.dict.dictsw.action_broadcast_logout")) {
                updateUserInfo();
                // Logout resets memberStatus only; currentPrivilege and the member text stay as
                // they were until privileges load again.
                memberStatus = 0;
            } else if ("com.kk.dict.dictsw.action.broadcast_wx_pay_ok".equals(action)) {
                if (!TextUtils.isEmpty(orderNo)) {
                    showLoading();
                    // A reported weixin success still gets a full polling round, because the
                    // server's order status decides whether the membership is granted.
                    queryPayOrder(maxQueryCount);
                }
            } else if ("com.kk.dict.dictsw.action.broadcast_wx_pay_user_cancel".equals(action)) {
                // On a cancel, the overlay is hidden and no query is made.
                hideLoading();
                UiUtils.showShortToast(MemberVipActivity.this, R.string.pay_result_cancel);
            } else if ("com.kk.dict.dictsw.action.broadcast_wx_pay_error".equals(action)) {
                if (!TextUtils.isEmpty(orderNo)) {
                    showLoading();
                    // Even after a reported error, the order is queried once in case the server
                    // recorded it as paid.
                    queryPayOrder(initialQueryCount);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.headerBackButtonId)) {
            finish();
        } else if (view.equals(binding.userHeadPortrait) || view.equals(binding.userName)) {
            // Tapping the avatar or name opens login only when logged out; otherwise it does
            // nothing.
            if (!isLoggedIn()) {
                startActivity(new Intent(MemberVipActivity.this, LoginActivity.class));
            }
        } else if (view.equals(binding.userPayHistoryText)) {
            if (!isLoggedIn()) {
                startActivity(new Intent(MemberVipActivity.this, LoginActivity.class));
            } else {
                startActivity(new Intent(MemberVipActivity.this, MinePrivilegeListActivity.class));
            }
        } else if (view.equals(binding.memberPrivilegeText)) {
            new MemberTipDialog(MemberVipActivity.this).show();

        } else if (view.equals(binding.viewPaytypeWeixin)) {
            // Picking a pay type sets payMethod and keeps the two check boxes mutually exclusive.
            payMethod = "weixin";
            binding.itemWeixinCheck.setChecked(true);
            binding.itemAlipayCheck.setChecked(false);
        } else if (view.equals(binding.viewPaytypeAlipay)) {
            payMethod = "alipay";
            binding.itemWeixinCheck.setChecked(false);
            binding.itemAlipayCheck.setChecked(true);
        } else if (view.equals(binding.btnPay)) {
            // Paying requires login; the login page opens instead, and the tap is dropped.
            if (!isLoggedIn()) {
                startActivity(new Intent(MemberVipActivity.this, LoginActivity.class));
                return;
            }
            if ("weixin".equals(payMethod)) {
                if (wxPayHelper == null) {
                    wxPayHelper = new WxPayHelper(this);
                }
                // Weixin payment stops here if the app is not installed, before any order is
                // created on the server.
                if(!wxPayHelper.isWxInstalled()) {
                    Toast.makeText(this, R.string.wx_no_install_to_pay, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (selectedPackageId > 0) {
                // When memberStatus is 1 and the selected package matches selectedPackageId, the
                // order goes through the upgrade confirmation dialog, whose OK sends the same
                // createOrder call.
                if (memberStatus == 1) {
                    if (selectedPackage != null && selectedPackage.getId() == selectedPackageId) {
                        showConfirmUpgradeDialog();
                        return;
                    }
                }
                // The overlay stays visible through order creation, payment and polling; only the
                // result handling hides it.
                showLoading();
                viewModel.createOrder(selectedPackageId, payMethod);
            }
        } else if (view.equals(binding.btnMemberServiceProtocol)) {
            Intent intent = new Intent(this, UserProtocolActivity.class);
            intent.putExtra("param_url_type", 14);
            startActivity(intent);
        }
    }

    private class PayHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_QUERY_ORDER:
                    // arg1 carries the remaining query count that queryPayOrder put into the
                    // message.
                    int queryCount = msg.arg1;
                    queryPayOrder(queryCount);
                    break;
                // This message opens the query-again dialog and does not touch the loading view;
                // it is sent 2 s after a polling round ends unpaid.
                case MSG_HIDE_LOADING:
                    showQueryAgainDialog();
                    break;
                case MSG_PAY_RESULT: {
                    // msg.obj is the Map returned by PayTask.payV2 on the worker thread, so this
                    // cast depends on that sender.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // "9000" starts a full polling round and "6001" is treated as a user cancel.
                    // Any other code, for example "4000", gets one query, since the server still
                    // decides.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (!TextUtils.isEmpty(orderNo)) {
                            showLoading();
                            queryPayOrder(maxQueryCount);
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        hideLoading();
                        UiUtils.showShortToast(MemberVipActivity.this, R.string.pay_result_cancel);
                    } else {
                        if (!TextUtils.isEmpty(orderNo)) {
                            showLoading();
                            queryPayOrder(initialQueryCount);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Asks the server for orderNo's status. Binding to DESTROY drops the callback if the activity
     * is gone, and that is what keeps a late reply from touching views.
     */
    private void queryPayOrder(final int queryCount) {
        ApiClient.getInstance(this)
                .create(ApiService.class).queryPrivilegeOrderStatus(orderNo, "dictsw")
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY)).subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<PayPrivilegeOrderStatus>>() {
                    @Override
                    public void accept(ConvertBasicBean<PayPrivilegeOrderStatus> resp) throws Exception {
                        boolean memberPayResult = false;
                        // Only a 200 response whose order status is 1 counts as paid. Every 200
                        // response, paid or not, is reported through reportOrderStatus.
                        if (resp.getStatus() == 200) {
                            PayPrivilegeOrderStatus status = resp.getData();
                            // order status 1 means the order has been paid
                            memberPayResult = status.getStatus() == 1;
                            reportOrderStatus(status.getOrderNo(), status.getStatus());
                        }
                        // On payment, the overlay is hidden, privileges are reloaded (the observer
                        // then refreshes the header), MemberJobService is scheduled, a
                        // MemberStatusBean is posted on RxBus, and both VIP prompt flags are set
                        // back to false.
                        if (memberPayResult) {
                            hideLoading();
                            UiUtils.showShortToast(MemberVipActivity.this, R.string.pay_result_member_success);
                            viewModel.loadPrivileges();//查询会员状态
                            MemberJobService.JobHelper.scheduleJob(MemberVipActivity.this);
                            RxBus.getInstance().post(new MemberStatusBean());
                            GuidePrivacyPrefs.setVipPrivilegeEndPrompted(MemberVipActivity.this, false);
                            GuidePrivacyPrefs.setVipExpirePrompted(MemberVipActivity.this, false);
                        } else {
                            // Example: called with 2 and still unpaid, nextCount is 1, so one more
                            // query runs after 3 s; that call computes 0 and ends the round.
                            int nextCount = queryCount - 1;
                            if (nextCount > 0) {
                                Message qmsg = payHandler.obtainMessage(MSG_QUERY_ORDER, nextCount, -1);
                                payHandler.sendMessageDelayed(qmsg, 3000L);
                            } else {
                                hideLoading();
                                if(!TextUtils.isEmpty(resp.getMessage())) {
                                    UiUtils.showShortToast(MemberVipActivity.this, resp.getMessage());
                                } else {
                                    UiUtils.showShortToast(MemberVipActivity.this, getString(R.string.pay_result_order_query_fail));
                                }
                                payHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 2000L);
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error ends polling at once: no retry and no query-again
                        // dialog.
                        hideLoading();
                        UiUtils.showShortToast(MemberVipActivity.this, R.string.network_disabled);
                    }
                });
    }

    /**
     * Sends the order number under the key "appleOrderNo" as JSON to pushAction with code 5, along
     * with the push token. Both result handlers are empty, so the outcome never affects the page.
     */
    private void reportAppleOrder(String orderNo2) {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("appleOrderNo", orderNo2);

        ApiClient.getInstance(MemberVipActivity.this)
                .create(ApiService.class)
                .pushAction(5,
                        new PushTokenHelper().getToken(this),new com.google.gson.Gson().toJson(jsonMap), "dictsw")
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.functions.Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        
                    }
                });
    }

    /**
     * Same pattern as reportAppleOrder with code 7. The status int is sent as a string, for
     * example 1 becomes "1".
     */
    private void reportOrderStatus(String orderNo, int status) {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("orderNo", orderNo);
        jsonMap.put("status", status + "");

        ApiClient.getInstance(MemberVipActivity.this)
                .create(ApiService.class)
                .pushAction(7,
                        new PushTokenHelper().getToken(this), new com.google.gson.Gson().toJson(jsonMap), "dictsw")
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.functions.Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Reports the member status and expiry with from="buypage" under code 3. The 300 ms delay only
     * shifts when the empty handlers run, because the request is sent as soon as subscribe is
     * called.
     */
    private void reportMemberStatus(int status, long expire) {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("status", status + "");
        jsonMap.put("expire", expire + "");
        jsonMap.put("from", "buypage");
        ApiClient.getInstance(this)
                .create(ApiService.class)
                .pushAction(3,
                        new PushTokenHelper().getToken(this), new com.google.gson.Gson().toJson(jsonMap), "dictsw")
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                .delay(300, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp resp) throws Exception {
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Asks UserManager on every call, so it reflects the login state at that moment rather than a
     * cached flag.
     */
    private boolean isLoggedIn() {
        return UserManager.getInstance(this).isLogined();
    }

    /**
     * The default portrait is shown when logged out and is also passed to ImageLoader3 as a
     * fallback for the avatar URL.
     */
    private void loadAvatar() {
        if (!isLoggedIn()) {
            binding.userHeadPortrait.setImageResource(R.drawable.home_mine_default_head_portrait);
        } else {
            String avatarUrl = UserManager.getInstance(this).getCurrentLoginUserInfo().getAvatar();
            ImageLoader3.loadImage(this, avatarUrl, R.drawable.home_mine_default_head_portrait, binding.userHeadPortrait);
        }
    }

    private void updateUserInfo() {
        loadAvatar();
        if (isLoggedIn()) {
            String nickname = UserManager.getInstance(this).getCurrentLoginUserInfo().getNickname();
            String uid;
            // When the nickname is empty, the kkid is shown instead; for example, an empty
            // nickname with kkid 1024 displays "1024".
            if (TextUtils.isEmpty(nickname)) {
                uid = UserManager.getInstance(this).getCurrentLoginUserInfo().getKkid() + "";
            } else {
                uid = nickname;
            }
            binding.userName.setText(uid);
            binding.userLoginToPayText.setVisibility(View.GONE);
        } else {
            binding.userHeadPortrait.setImageResource(R.drawable.home_mine_default_head_portrait);
            binding.userName.setText(R.string.login_click);
            // When logged out, the name shows the login prompt and the login-to-pay hint becomes
            // visible.
            binding.userLoginToPayText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after each successful privileges load, and it reports the current status to the server
     * every time before updating the header.
     */
    private void updateMemberState() {
        if (currentPrivilege != null) {
            reportMemberStatus(currentPrivilege.getStatus(), currentPrivilege.getExpire());
            binding.memberPrivilegeText.setVisibility(View.GONE);

            // Status 1 shows VIP, sets memberStatus to 2, and stores privilege type 2 with the
            // expiry in MemberInfo and PrivilegeUtil. The date plus "到期" is shown only when expire
            // is above 0.
            if (currentPrivilege.getStatus() == 1) {
                binding.memberTypeText.setText(R.string.member_vip);
                binding.memberTypeText.setTextColor(getResources().getColor(R.color.yellow_f5944e));
                memberStatus = 2;
                MemberInfo.setMemberPrivilegeType(2);
                PrivilegeUtil.setPackagePrivilegeType(this, 2,
                        currentPrivilege.getExpire());
                if(currentPrivilege.getExpire() > 0) {
                    binding.memberTimeText.setText(HashUtils.formatDate(
                            currentPrivilege.getExpire()) + "到期");
                }
                return;
            }
            // Status -1 shows expired and stores type 0 with expiry 0, yet it still shows the old
            // expiry date when one is present.
            if (currentPrivilege.getStatus() == -1) {
                binding.memberTypeText.setText(R.string.member_expired);
                binding.memberTypeText.setTextColor(getResources().getColor(R.color.text_gray_999999));
                memberStatus = 0;
                MemberInfo.setMemberPrivilegeType(0);
                PrivilegeUtil.setPackagePrivilegeType(this, 0,
                        0);
                if(currentPrivilege.getExpire() > 0) {
                    binding.memberTimeText.setText(HashUtils.formatDate(
                            currentPrivilege.getExpire()) + "到期");
                }
                return;
            }
        }
        // Any other status, or no matching privilege, shows not-opened and clears the date. This
        // path leaves MemberInfo and PrivilegeUtil unchanged.
        binding.memberTypeText.setText(R.string.member_not_open);
        binding.memberTypeText.setTextColor(getResources().getColor(R.color.text_gray_333333));
        binding.memberTimeText.setText("");
        binding.memberPrivilegeText.setVisibility(View.GONE);
        memberStatus = 0;
    }

    /**
     * Only the first package is offered. Each new list resets payMethod to "weixin" and checks its
     * box, overriding an earlier user choice.
     */
    private void updatePackageView() {
        if (packages != null && packages.size() > 0) {
            payMethod = "weixin";
            binding.itemWeixinCheck.setChecked(true);
            selectedPackage = packages.get(0);
            // The price is "¥", then the formatted discount fee, then "元/年".
            binding.memberVipPrice.setText("\u00A5".concat(HashUtils.formatFee(selectedPackage.getDiscountFee()))
                    .concat("元/年"));
            selectedPackageId = selectedPackage.getId();
            binding.memberVipBg.setSelected(true);
            binding.memberVipDetailDesc.setVisibility(View.VISIBLE);

        } else {
            // With a null or empty list, only a log call is made; selectedPackageId keeps its
            // previous value, which on first load is 0.
            Logger.log();
        }
    }

    /**
     * A single overlay is shared by package loading, order creation and polling, so hiding it on
     * any of these paths hides it for all of them.
     */
    private void showLoading() {
        binding.payLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        binding.payLoadingView.setVisibility(View.GONE);
    }

    /**
     * "Yes" restarts a full 5-query round for the same orderNo.
     */
    private void showQueryAgainDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setMessageRes(R.string.pay_result_order_query_again);
        dialog.setOkTextRes(R.string.yes);
        dialog.setCancelTextRes(R.string.no);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                queryPayOrder(maxQueryCount);
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Colours the message from index 5 up to, but not including, its last character; for a
     * 10-character message that is indices 5 to 8. The message needs at least 6 characters, or
     * setSpan throws.
     */
    private void showConfirmUpgradeDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        String message = getString(R.string.member_up_to_vip);
        SpannableString spannableString = new SpannableString(message);
        int color = getResources().getColor(R.color.yellow_f5944e);
        spannableString.setSpan(new ForegroundColorSpan(color),
                5,
                message.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setSpannableMessage(spannableString);
        dialog.setOkTextRes(R.string.ok);
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming takes the same createOrder path as a direct tap.
                if (selectedPackageId > 0) {
                    showLoading();
                    viewModel.createOrder(selectedPackageId, payMethod);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showExitDialog() {
        final ExitBaseModeDialog dialog = new ExitBaseModeDialog();
        dialog.setAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving base mode is written both to prefs and to AppGlobals, so the change
                // holds now and after a restart.
                GuidePrivacyPrefs.setPrivacyGuideShown(MemberVipActivity.this, true);
                GuidePrivacyPrefs.setUserBaseMode(MemberVipActivity.this, false);
                AppGlobals.isBaseMode = false;
                dialog.dismiss();
                finish();
            }
        });
        dialog.setRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing only closes the dialog and the page; base mode stays on.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "exit_base_main");
    }

    /**
     * All three observers follow one pattern: SUCCESS with code 200 uses the data, another code
     * shows the server message if there is one, and FAILED shows the network text. They are tied
     * to this activity's lifecycle.
     */
    private void observeViewModel() {
        viewModel.getPackagesLiveData().observe(this, new Observer<Resource<List<BuyPrivilegePackages.Package>>>() {
            @Override
            public void onChanged(Resource<List<BuyPrivilegePackages.Package>> resource) {
                // The overlay is hidden here on every outcome, which ends the loading started in
                // onCreate.
                hideLoading();
                Status status = resource.status;
                if (status == Status.SUCCESS) {
                    if (resource.code == 200) {
                        packages = resource.data;

                        updatePackageView();
                    } else {
                        if (!TextUtils.isEmpty(resource.message)) {
                            UiUtils.showShortToast(MemberVipActivity.this, resource.message);
                        }
                    }
                } else if (status == Status.FAILED) {
                    UiUtils.showShortToast(MemberVipActivity.this, R.string.network_disabled);
                }
            }
        });

        viewModel.getPrivilegesLiveData().observe(this, new Observer<Resource<List<BuyPrivilegeList.PrivilegeBean>>>() {
            @Override
            public void onChanged(Resource<List<BuyPrivilegeList.PrivilegeBean>> resource) {
                Status status = resource.status;
                if (status == Status.SUCCESS) {
                    if (resource.code == 200) {
                        privileges = resource.data;
                        if (privileges != null) {
                            // If several entries match, the last one wins. If none match,
                            // currentPrivilege keeps whatever it held before.
                            for (BuyPrivilegeList.PrivilegeBean item : privileges) {
                                // privilege entry of the VIP membership
                                if (item.getType() == 11) {
                                    currentPrivilege = item;
                                }
                            }
                        }

                        // updateMemberState runs even when the list is null, and then it relies on
                        // the current currentPrivilege.
                        updateMemberState();
                    } else {
                        if (!TextUtils.isEmpty(resource.message)) {
                            UiUtils.showShortToast(MemberVipActivity.this, resource.message);
                        }
                    }
                } else if (status == Status.FAILED) {
                    UiUtils.showShortToast(MemberVipActivity.this, R.string.network_disabled);
                }
            }
        });

        viewModel.getOrderLiveData().observe(this, new Observer<Resource<BuyPrivilegeOrder>>() {
            @Override
            public void onChanged(Resource<BuyPrivilegeOrder> resource) {
                Status status = resource.status;
                if (status == Status.SUCCESS) {
                    if (resource.code == 200) {
                        // Each new order replaces orderNo, which the later status queries read.
                        orderNo = resource.getData().getOrderNo();
                        if(!TextUtils.isEmpty(orderNo)) {
                            reportAppleOrder(orderNo);
                        }

                        BuyPrivilegeOrder.PayParamBean payParam = resource.getData().getPayParam();
                        // The payment path follows the paytype returned by the server, not
                        // payMethod. The weixin branch relies on wxPayHelper having been created
                        // by the weixin pay tap.
                        if ("weixin".equals(payParam.getPaytype())) {
                            wxPayHelper.pay(MemberVipActivity.this,
                                    payParam.getPrepayId(),
                                    payParam.getNonceStr(),
                                    payParam.getTimeStamp(),
                                    payParam.getPaySign());
                        } else if ("alipay".equals(payParam.getPaytype())) {
                            // PayTask.payV2 blocks until the alipay flow ends, so it runs on a new
                            // thread. Its result map is sent back through payHandler, where it is
                            // handled on the main thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(MemberVipActivity.this);
                                    Map<String, String> result = alipay.payV2(payParam.getBody(), true);
                                    Message msg = new Message();
                                    msg.what = MSG_PAY_RESULT;
                                    msg.obj = result;
                                    payHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else {
                        if (!TextUtils.isEmpty(resource.message)) {
                            UiUtils.showShortToast(MemberVipActivity.this, resource.message);
                        }
                    }
                } else if (status == Status.FAILED) {
                    UiUtils.showShortToast(MemberVipActivity.this, R.string.network_disabled);
                }
            }
        });
    }

}
