/*
 * Home screen of the dictionary app. It routes taps to the search, vocabulary, radical and stroke
 * screens, and while the global base-mode flag AppGlobals.isBaseMode is set it sends most of those
 * taps to an exit dialog instead. onCreate starts push, services and downloads, loads the cookie
 * and registers a local auth receiver. It also subscribes to RxBus member-status and
 * exit-base-mode events, then fetches notices and, for a logged-in user, privileges. Privilege
 * responses update MemberInfo and the stored privilege type, may show an expiring or ended dialog,
 * and are reported back through pushAction; codes -597 and -305 log the user out and broadcast
 * ACTION_LOGOUT, which resets the avatar. The RxBus subscriptions and the API calls in
 * fetchNotices, loadPrivileges and the two post methods end at ActivityEvent.DESTROY.
 */
package com.kk.dict.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.UmengReporter;
import com.google.gson.Gson;
import com.kk.dict.bean.ExitBaseModeEvent;
import com.kk.dict.bean.MemberStatusBean;
import com.kk.dict.dictsw.R;
import com.kk.dict.download.DownloadLauncher;
import com.kk.dict.kt.ActivityHelper;
import com.kk.dict.member.AppNoticeManager;
import com.kk.dict.member.bean.AppNoticeBean;
import com.kk.dict.member.bean.AppNoticeResp;
import com.kk.dict.member.image.ImageLoader;
import com.kk.dict.member.view.AppNoticeDialog;
import com.kk.dict.member.view.MemberEndPromptDialog;
import com.kk.dict.member.view.MemberExpiringPromptDialog;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.BuyPrivilegeList;
import com.kk.dict.net.netbean.CommonResp;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.service.PushManager;
import com.kk.dict.service.ServiceLauncher;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.UserManager;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.user.privilege.PrivilegeUtil;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.ImageLoader3;
import com.kk.dict.utils.NetworkUtils;
import com.kk.dict.utils.ResourceCleaner;
import com.kk.dict.utils.RxBus;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.utils.UuidManager;
import com.kk.dict.view.ExitBaseModeDialog;
import com.kk.dict.vip.PayVipActivity;
import com.kk.dict.vip.RenewableVipDialog;
import com.kk.dict.vip.VipApi;
import com.kk.dict.vip.VipModule;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener so that one onClick dispatches every tappable entry wired in
 * onCreate.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private Button searchButton;
    private View favLayout;
    private ImageView bushouButton;
    private ImageView bihuashuButton;
    private View bushouDetailView;
    private AuthStateReceiver authStateReceiver;
    private ImageView avatarView;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always gives a difference above 2000 and shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Kept as a field, not a local, so that observeMemberStatus can dismiss a still-open end
     * prompt before reloading privileges.
     */
    private MemberEndPromptDialog memberEndPromptDialog;
    private AppNoticeManager appNoticeManager;
    /**
     * First notice from the latest successful fetchNotices response; both showNoticeDialog and
     * openNoticeTarget read it.
     */
    private AppNoticeBean appNoticeBean;
    /**
     * Exit-base-mode row, visible only while AppGlobals.isBaseMode is true; onCreate, onNewIntent,
     * onResume, the exit dialog and the RxBus event all set its visibility.
     */
    private LinearLayout mBaseModeLl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.INSTANCE.setupWindow(this);
        setContentView(R.layout.main);
        searchButton = (Button) findViewById(R.id.main_search_btn_id);
        favLayout = findViewById(R.id.fav_layout);
        bushouButton = (ImageView) findViewById(R.id.btn_bushou);
        bihuashuButton = (ImageView) findViewById(R.id.btn_bihuashu);
        bushouDetailView = findViewById(R.id.btn_bushou_detail);
        mBaseModeLl = (LinearLayout) findViewById(R.id.main_setting_base_mode);
        // The row starts out matching the current value of the global flag.
        if(AppGlobals.isBaseMode){
            mBaseModeLl.setVisibility(View.VISIBLE);
        } else {
            mBaseModeLl.setVisibility(View.GONE);
        }
        avatarView = (ImageView) findViewById(R.id.portraitView);
        findViewById(R.id.setting_layout).setOnClickListener(this);
        favLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        bushouButton.setOnClickListener(this);
        bihuashuButton.setOnClickListener(this);
        bushouDetailView.setOnClickListener(this);
        mBaseModeLl.setOnClickListener(this);

        PushManager.start(this);
        ServiceLauncher.start(this);
        // Downloads start here only when the privacy guide has already been shown and a network is
        // connected; otherwise none start in this instance.
        if(GuidePrivacyPrefs.isPrivacyGuideShown(this) && NetworkUtils.isNetworkConnected(this)) {
            DownloadLauncher.startDownloads(this);
        }

        // Loads the cookie before any request in this method runs; postPrivilegeCode later reads
        // it through getCurrentCookie.
        CookieManager.loadCookie(this);
        // The receiver is registered before loadPrivileges can run, so the ACTION_LOGOUT that
        // loadPrivileges broadcasts on -597 or -305 reaches it and resets the avatar.
        registerAuthReceiver();
        observeMemberStatus();

        // For a logged-in user the stored privilege type is put into MemberInfo at once, so the
        // cached value applies before the server answer, which loadPrivileges then applies.
        if(UserManager.getInstance(this).isLogined()) {
            ImageLoader3.loadImage(this, UserManager.getInstance(this).getCurrentLoginUserInfo().getAvatar(), R.drawable.home_mine_default_head_portrait, avatarView);
            MemberInfo.setMemberPrivilegeType(PrivilegeUtil.getPackagePrivilegeType(this));
            loadPrivileges();
        }

        appNoticeManager = new AppNoticeManager(this);
        // AppNoticeManager is created before the fetch because the response handler calls
        // isNoticeShouldPrompt on it.
        fetchNotices();
        // This subscription ends at DESTROY. It only hides the base-mode row when an
        // ExitBaseModeEvent arrives.
        RxBus.getInstance().toObservable(ExitBaseModeEvent.class)
                .compose(this.<ExitBaseModeEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ExitBaseModeEvent>() {
            @Override
            public void accept(ExitBaseModeEvent exitBaseModeEvent) throws Exception {
                mBaseModeLl.setVisibility(View.GONE);
            }
        });
        VipModule vipModule = VipModule.INSTANCE;
        // The status stream is subscribed only when isLogined2 is true, and its values go to a
        // no-op. fetchVipStatus is called in either case.
        if (vipModule.isLogined2()) {
            vipModule.getVipStatusObservable().subscribe(MainActivity::ignoreVipStatus);
        }
        vipModule.fetchVipStatus(null);
    }

    /**
     * Requests notices for "dictsw" with the app version and device UUID. A dialog appears only
     * when the status is 200, the list is non-empty and the manager reports that the first notice
     * should prompt. Later notices are ignored and errors are swallowed.
     */
    private void fetchNotices(){
        ApiService service = ApiClient.getInstance(this).create(ApiService.class);
        Observable<ConvertBasicBean<AppNoticeResp>> observable = service.getNotices("dictsw", AppGlobals.versionName, new UuidManager().getUuid(this));
        observable.compose(RxSchedulers.<ConvertBasicBean<AppNoticeResp>>applySchedulers())
                .compose(this.<ConvertBasicBean<AppNoticeResp>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConvertBasicBean<AppNoticeResp>>() {
                    @Override
                    public void accept(ConvertBasicBean<AppNoticeResp> respConvertBasicBean) throws Exception {
                        if(respConvertBasicBean.getStatus() == 200){
                            if(respConvertBasicBean.getData().getNotices() != null && !respConvertBasicBean.getData().getNotices().isEmpty()){
                                appNoticeBean = respConvertBasicBean.getData().getNotices().get(0);
                                if(appNoticeBean != null && appNoticeManager.isNoticeShouldPrompt(appNoticeBean)){
                                    showNoticeDialog();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Fetches the privilege list and acts on status 200, -597 or -305; any other status, and any
     * error, changes nothing. It is called from onCreate, after a login broadcast, and on every
     * MemberStatusBean event.
     */
    private void loadPrivileges(){

        ApiService service = ApiClient.getInstance(getApplication()).create(ApiService.class);
        Observable<ConvertBasicBean<BuyPrivilegeList>> observable = service.getPrivilegeList("dictsw");
        observable .compose(RxSchedulers.<ConvertBasicBean<BuyPrivilegeList>>applySchedulers())

                .compose(this.<ConvertBasicBean<BuyPrivilegeList>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConvertBasicBean<BuyPrivilegeList>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegeList> basicBean) throws Exception {
                        if(basicBean.getStatus() == 200){
                            List<BuyPrivilegeList.PrivilegeBean> privileges = basicBean.getData().getPrivileges();
                            BuyPrivilegeList.PrivilegeBean privilegeBean = null;
                            if(privileges != null){
                                // The first entry with type 11 is used; any later entries with
                                // that type are skipped by the break.
                                for(BuyPrivilegeList.PrivilegeBean privilege : privileges){
                                    if(privilege.getType() == 11) {
                                        privilegeBean = privilege;
                                        break;
                                    }
                                }
                            }

                            if(privilegeBean != null){
                                // Status 1 stores type 2 with the server expiry and may warn about
                                // expiry. Status -1 stores type 0 with expiry 0 and may show the
                                // end prompt. Other status values change nothing locally.
                                if(privilegeBean.getStatus() == 1){
                                    MemberInfo.setMemberPrivilegeType(2);
                                    PrivilegeUtil.setPackagePrivilegeType(MainActivity.this, 2, privilegeBean.getExpire());
                                    showExpiringPrompt(privilegeBean.getExpire());

                                } else if(privilegeBean.getStatus() == -1){
                                    MemberInfo.setMemberPrivilegeType(0);
                                    PrivilegeUtil.setPackagePrivilegeType(MainActivity.this, 0, 0L);
                                    showMemberEndPrompt();
                                }
                                // Runs for any matched entry, whatever its status, so the reported
                                // status may be one that was not acted on above.
                                postPrivilegeStatus(privilegeBean.getStatus(), privilegeBean.getExpire());
                            }

                        } else if(basicBean.getStatus() == -597){
                            postPrivilegeCode(-597);
                            UserManager.getInstance(MainActivity.this).logout();
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(AuthStateReceiver.ACTION_LOGOUT));
                            UiUtils.showLongToast(MainActivity.this, R.string.login_expired);
                        } else if(basicBean.getStatus() == -305){
                            postPrivilegeCode(-305);
                            UserManager.getInstance(MainActivity.this).logout();
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(AuthStateReceiver.ACTION_LOGOUT));
                            UiUtils.showLongToast(MainActivity.this, R.string.login_expired);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Uses LocalBroadcastManager, so only in-process broadcasts of the two actions arrive. The
     * receiver is held in a field so onDestroy can unregister it.
     */
    private void registerAuthReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AuthStateReceiver.ACTION_PARAM_LOGIN_SUCCESS_GETUSERINFO);
        filter.addAction(AuthStateReceiver.ACTION_LOGOUT);
        authStateReceiver = new AuthStateReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(authStateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate setup: it unregisters the receiver, stops push and services, cancels
        // downloads, resets the RxBus and releases shared resources.
        super.onDestroy();
        if (authStateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(authStateReceiver);
        }

        PushManager.stop(this);
        ServiceLauncher.stop(this);

        DownloadLauncher.cancelDownloads();

        RxBus.getInstance().reset();
        ResourceCleaner.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(AppGlobals.isBaseMode){
            mBaseModeLl.setVisibility(View.VISIBLE);
        } else {
            mBaseModeLl.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class, so it can update avatarView and call loadPrivileges on this
     * activity. Its action names are the ones this class both broadcasts and filters on.
     */
    private class AuthStateReceiver extends BroadcastReceiver {
        public static final String ACTION_PARAM_LOGIN_SUCCESS_GETUSERINFO = "com.kk.dict.dictsw.action_param_login_success_getuserinfo";
        public static final String ACTION_LOGOUT = "com.kk.dict.dictsw.action_broadcast_logout";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only these two actions, so action is one of them here. A login
            // reloads the avatar and refreshes privileges; a logout only restores the default
            // avatar.
            if (action.equals(ACTION_PARAM_LOGIN_SUCCESS_GETUSERINFO)) {
                ImageLoader3.loadImage(MainActivity.this, UserManager.getInstance(MainActivity.this).getCurrentLoginUserInfo().getAvatar(), R.drawable.home_mine_default_head_portrait, avatarView);
                loadPrivileges();
            } else if(action.equals(ACTION_LOGOUT)){
                avatarView.setImageResource(R.drawable.home_mine_default_head_portrait);
            }
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            Toast.makeText(this, R.string.main_back_key_up_hint_text, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // While AppGlobals.isBaseMode is true, every entry except search opens the exit dialog
        // instead of its screen.
        if(view.getId() == R.id.setting_layout){
            if(AppGlobals.isBaseMode) {
                showExitBaseModeDialog();
            } else {
                startActivity(new Intent(MainActivity.this, MineMainActivity.class));
                UmengReporter.onEvent(MainActivity.this, "main_setting_click");
            }
        } else if (view.equals(searchButton)) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
            UmengReporter.onEvent(MainActivity.this, "main_search_click");
        } else if (view.getId() == R.id.fav_layout) {
            if(AppGlobals.isBaseMode) {
                showExitBaseModeDialog();
            } else {
                Intent intent = new Intent(MainActivity.this, VocabularyActivity.class);
                // VocabularyActivity receives SHOW_SLIDINGVIEW=true from this entry point.
                intent.putExtra("SHOW_SLIDINGVIEW", true);
                startActivity(intent);
                UmengReporter.onEvent(MainActivity.this, "main_vocabulary_click");
            }
        } else if (view.equals(bushouButton)) {
            if(AppGlobals.isBaseMode) {
                showExitBaseModeDialog();
            } else {
                // Both the radical button and bushouDetailView open BushouActivity.
                Intent intent = new Intent(MainActivity.this, BushouActivity.class);
                startActivity(intent);
            }
        } else if (view.equals(bihuashuButton)) {
            if(AppGlobals.isBaseMode) {
                showExitBaseModeDialog();
            } else {
                Intent intent = new Intent(this, BihuashuActivity.class);
                startActivity(intent);
            }
        } else if (view.equals(bushouDetailView)) {
            if(AppGlobals.isBaseMode) {
                showExitBaseModeDialog();
            } else {
                Intent intent = new Intent(MainActivity.this, BushouActivity.class);
                startActivity(intent);
            }
        } else if(view.equals(mBaseModeLl)){
            //退出基础模式对话框
           showExitBaseModeDialog();
        }
    }


    /**
     * Every MemberStatusBean on the bus triggers a privilege reload for a logged-in user; the
     * bean's contents are not read. An open end prompt is dismissed first, so a prompt from the
     * previous result does not stay on screen over the new one.
     */
    private void observeMemberStatus() {
        RxBus.getInstance().toObservable(MemberStatusBean.class)
                .compose(this.<MemberStatusBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MemberStatusBean>() {
                    @Override
                    public void accept(MemberStatusBean bean) throws Exception {
                        if (UserManager.getInstance(MainActivity.this).isLogined()) {
                            if(memberEndPromptDialog != null && memberEndPromptDialog.isShowing()){
                                memberEndPromptDialog.dismiss();
                            }
                            loadPrivileges();
                        }
                    }
                });
    }


    /**
     * Builds a JSON object of string values, for example status -1 and expire 0 become
     * "status":"-1","expire":"0","from":"main". Key order follows the HashMap and is not fixed. It
     * is sent as pushAction type 3. The 500 ms delay only postpones delivery of the response to
     * the empty consumer; the request starts on subscribe.
     */
    private void postPrivilegeStatus(int status, long expire){
        HashMap<String, String> map = new HashMap<>();
        map.put("status", "" + status);
        map.put("expire", "" + expire);
        map.put("from", "main");
        String data = new Gson().toJson(map);
        ApiService service = ApiClient.getInstance(this).create(ApiService.class);
        Observable<CommonResp> observable = service.pushAction(3, new UuidManager().getUuid(this),  data, "dictsw");
        observable.compose(RxSchedulers.<CommonResp>applySchedulers())
                .compose(this.<CommonResp>bindUntilEvent(ActivityEvent.DESTROY))
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Reports the failing privilege-list path, the current cookie and the error code as pushAction
     * type 4. Callers invoke it before logout(), so the token is read before logout runs. The
     * response and errors are ignored.
     */
    private void postPrivilegeCode(int code){
        HashMap<String, String> map = new HashMap<>();
        map.put("uri", "api/privilege/myPrivilegeList");
        map.put("token", CookieManager.getCurrentCookie());
        map.put("code", code + "");
        String data = new Gson().toJson(map);
        ApiService service = ApiClient.getInstance(this).create(ApiService.class);
        Observable<CommonResp> observable = service.pushAction(4, new UuidManager().getUuid(this),  data, "dictsw");
        observable.compose(RxSchedulers.<CommonResp>applySchedulers())
                .compose(this.<CommonResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * Warns only when the expiry is in the future and at most 5 days away (432,000,000 ms). The
     * flag is stored before the dialog shows, so it appears once while the flag stays set. An
     * expiry already in the past shows nothing.
     */
    private void showExpiringPrompt(long expire){
        long currentTime = System.currentTimeMillis();
        if(expire > currentTime && expire - currentTime <= 5 * 24 * 60 * 60 * 1000L){

            if(!GuidePrivacyPrefs.isVipExpirePrompted(this)){
                GuidePrivacyPrefs.setVipExpirePrompted(this, true);
                final MemberExpiringPromptDialog memberExpiringDialog = new MemberExpiringPromptDialog(this, false);
                // Integer division truncates to whole days. Example: 2.5 days left, which is
                // 216,000,000 ms, gives 2; less than a day gives 0.
                int expring = (int) ((expire - currentTime) / (24 * 60 * 60 * 1000L));
                memberExpiringDialog.setExpireTime(expring);
                memberExpiringDialog.setVipOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PayVipActivity.Companion.start(MainActivity.this);
                        memberExpiringDialog.dismiss();
                    }
                });
                memberExpiringDialog.show();
            }
        }
    }


    /**
     * Shown at most once while the stored end-prompted flag stays true. The field keeps the dialog
     * so a later member-status event can dismiss it.
     */
    private void showMemberEndPrompt(){
        if(!GuidePrivacyPrefs.isVipPrivilegeEndPrompted(this)){
            GuidePrivacyPrefs.setVipPrivilegeEndPrompted(this, true);
            memberEndPromptDialog = new MemberEndPromptDialog(this, false);
            memberEndPromptDialog.setVipOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayVipActivity.Companion.start(MainActivity.this);
                    memberEndPromptDialog.dismiss();
                }
            });
            memberEndPromptDialog.show();
        }
    }

    /**
     * Acts on the notice target type. Type 2 opens the URL in a browser when it is non-empty. Type
     * 3 opens the app's market page when the URL is empty and otherwise starts a download
     * broadcast. Type 4 opens EventActivity with the URL as given. Type 1 and any other value do
     * nothing.
     */
    private void openNoticeTarget(){
        int targetType = appNoticeBean.getTargetType();
        if (1 == targetType) {

        } else if (2 == targetType) {
            if(!TextUtils.isEmpty(appNoticeBean.getTargetUrl())){
                HashUtils.openUrlInBrowser(this, appNoticeBean.getTargetUrl());
            }
        } else if (3 == targetType) {
            if(TextUtils.isEmpty(appNoticeBean.getTargetUrl())){
                HashUtils.openMarketForSelf(this);
            } else {
                HashUtils.startDownloadBroadcast(this, appNoticeBean.getTargetUrl());
            }
        } else if (4 == targetType) {
            Intent intent = new Intent(this, EventActivity.class);
            intent.putExtra("url", appNoticeBean.getTargetUrl());
            startActivity(intent);
        }
    }


    /**
     * The OK button and the image both open the notice target and then dismiss the dialog; cancel
     * only dismisses it. Images load through ImageLoader3 with a gray placeholder.
     */
    private void showNoticeDialog(){
        if(appNoticeBean != null){
            final AppNoticeDialog noticeDialog = new AppNoticeDialog(this, false);
            noticeDialog.setAppNoticeBean(appNoticeBean);
            noticeDialog.setCancelButtonColor(getResources().getColor(R.color.red_ff3b30));
            noticeDialog.setOKButtonColor(getResources().getColor(R.color.white));
            noticeDialog.setCancelButtonShape(R.drawable.shape_circle_stroke_32);
            noticeDialog.setOKButtonShape(R.drawable.shape_circle_fill_32);
            noticeDialog.setAppNoticeListener(new AppNoticeDialog.AppNoticeListener() {
                @Override
                public void onCancelButtonClick() {
                    noticeDialog.dismiss();
                }

                @Override
                public void onOKButtonClick() {
                    openNoticeTarget();
                    noticeDialog.dismiss();
                }

                @Override
                public void onImageClick() {
                    openNoticeTarget();
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setImageLoader(new ImageLoader() {
                @Override
                public void loadImage(ImageView imageView, String url) {
                    ImageLoader3.loadImage(MainActivity.this, url, R.drawable.image_placeholder_rect_gray, imageView);
                }
            });
            noticeDialog.show();
        }
    }

    /**
     * Agreeing stores the privacy guide as shown and base mode as off, clears the global flag and
     * hides the row; refusing only dismisses. It does not start downloads, which in this class
     * begin only in onCreate.
     */
    private void showExitBaseModeDialog() {
        final ExitBaseModeDialog dialog = new ExitBaseModeDialog();
        dialog.setAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidePrivacyPrefs.setPrivacyGuideShown(MainActivity.this, true);
                GuidePrivacyPrefs.setUserBaseMode(MainActivity.this, false);
                AppGlobals.isBaseMode = false;
                mBaseModeLl.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.setRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "exit_base_main");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengReporter.onEvent(this, "main_resume");

        // The row mirrors AppGlobals.isBaseMode. The flag can change while this activity lives, so it
        // is rechecked here, in onNewIntent and in onCreate.
        if(AppGlobals.isBaseMode){
            mBaseModeLl.setVisibility(View.VISIBLE);
        } else {
            mBaseModeLl.setVisibility(View.GONE);
        }

        VipModule vipModule = VipModule.INSTANCE;
        if (vipModule.isLogined2() && vipModule.isVip() && !vipModule.isRenewalTipsDisabled()
                && !vipModule.isAutoRenewal() && !vipModule.isExpired()) {
            vipModule.disableRenewalTips();
            RenewableVipDialog.RenewableVipDialogFactory.showOrReuse(getSupportFragmentManager());
        }
    }

    /**
     * A no-op whose signature fits the Consumer interface, so it can serve as the method reference
     * for the VIP status subscription in onCreate.
     */
    private static void ignoreVipStatus(VipApi.VipStatus status) throws Exception {
    }
}
