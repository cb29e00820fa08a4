/*
 * Shows the "mine" page: the signed-in user's avatar, display name and account number, plus entry
 * rows to favorites, downloads, VIP privileges and settings. refreshProfile repaints the header
 * from the user cached in UserManager, and it runs at creation and whenever a login or logout
 * broadcast arrives. Avatar or name change broadcasts first pull fresh details from the server
 * through fetchUserInfo, then repaint. The local receiver is registered in onCreate and released
 * in onDestroy, so updates only reach this screen while it exists.
 */
package com.kk.dict.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.UmengReporter;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.ActivityMineMainBinding;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.UserInfoDetailResp;
import com.kk.dict.user.UserManager;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.ImageLoader3;
import com.kk.dict.utils.RxSchedulers;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class MineMainActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMineMainBinding binding;
    private UserInfoReceiver receiver;

    @Override
    public void onClick(View v) {
        if (v.equals(binding.headerBackButton)) {
            finish();
        }else if (v.equals(binding.userAvatar) || v.equals(binding.userNameText)) {
            if (isLoggedIn()) {
                startActivity(new Intent(this, UserInfoActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }

        if (v.equals(binding.favoritesLayout)) {
            startActivity(new Intent(this, MyNewWordActivity.class));
        }else if (v.equals(binding.downloadLayout)) {
            startActivity(new Intent(this, DownloadActivity.class));
        }else if (v.equals(binding.payVipLayout)) {
            if(isLoggedIn()) {
                startActivity(new Intent(this, MinePrivilegeListActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }else if (v.equals(binding.settingLayout)) {
            startActivity(new Intent(this, SettingActivity.class));
            // Besides opening settings, this reports the "main_setting_click" event to Umeng
            // analytics.
            UmengReporter.onEvent(this, "main_setting_click");
        }
    }

    private void bindClickListeners() {
        binding.headerBackButton.setOnClickListener(this);
        binding.userAvatar.setOnClickListener(this);
        binding.userNameText.setOnClickListener(this);
        binding.favoritesLayout.setOnClickListener(this);
        binding.downloadLayout.setOnClickListener(this);
        binding.payVipLayout.setOnClickListener(this);
        binding.settingLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before bindClickListeners and refreshProfile, since both read its
        // views.
        binding = ActivityMineMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bindClickListeners();
        // Paints the header from cached user data right away, before any broadcast arrives.
        refreshProfile();
        registerLoginReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before registerLoginReceiver has run.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    private boolean isLoggedIn() {
        return UserManager.getInstance(this).isLogined();
    }

    private void showAvatar() {
        if (!isLoggedIn()) {
            binding.userAvatar.setImageResource(R.drawable.home_mine_default_head_portrait);
            return;
        }
        // Loads the cached avatar URL into the header, showing the default portrait as the
        // placeholder.
        ImageLoader3.loadImage(this, UserManager.getInstance(this).getCurrentLoginUserInfo().getAvatar(),
                R.drawable.home_mine_default_head_portrait, binding.userAvatar);
    }

    /**
     * Refreshes the cached user from the server, then repaints. Nothing happens when logged out,
     * because the request needs a session.
     */
    private void fetchUserInfo() {
        if (!isLoggedIn()) {
            return;
        }
        ApiClient.getInstance(this).create(ApiService.class).getUserInfo()
                .doOnNext(new Consumer<UserInfoDetailResp>() {
                    @Override
                    public void accept(UserInfoDetailResp response) throws Exception {
                        // Only a 200 status overwrites the cached user, so a failed response keeps
                        // the old data while the repaint below still runs.
                        if (response.getStatus() == 200) {
                            UserManager.getInstance(AppGlobals.appContext).setCurrentLoginUserInfo(response.getData());
                        }
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoDetailResp>() {
                    @Override
                    public void accept(UserInfoDetailResp userInfoResp) throws Exception {
                        refreshProfile();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // request errors are ignored
                    }
                });
    }

    /**
     * Fills the header from UserManager: avatar, a name line, and an optional account-number line.
     */
    private void refreshProfile() {
        showAvatar();
        if (isLoggedIn()) {
            String nickName = UserManager.getInstance(this).getCurrentLoginUserInfo().getNickname();
            if (TextUtils.isEmpty(nickName)) {
                // An empty nickname falls back to the numeric id as text; for example, a kkid of
                // 12345 is shown as "12345".
                nickName = "" + UserManager.getInstance(this).getCurrentLoginUserInfo().getKkid();
            }
            binding.userNameText.setText(nickName);
            String kkNumber = UserManager.getInstance(this).getCurrentLoginUserInfo().getKkNumber();
            if (!TextUtils.isEmpty(kkNumber)) {
                // The account number is inserted into the user_number_1 format string, and the
                // line is hidden when there is no number.
                binding.userNumberText.setText(String.format(getString(R.string.user_number_1), kkNumber));
                binding.userNumberText.setVisibility(View.VISIBLE);
            } else {
                binding.userNumberText.setVisibility(View.GONE);
            }
        } else {
            // When logged out, the header shows the default portrait, a login prompt in place of
            // the name, and no number line.
            binding.userAvatar.setImageResource(R.drawable.home_mine_default_head_portrait);
            binding.userNameText.setText(R.string.login_right_now);
            binding.userNumberText.setVisibility(View.GONE);
        }
    }

    /**
     * Listens through LocalBroadcastManager, so only broadcasts sent inside this app process reach
     * the receiver.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kk.dict.dictsw.action_param_login_success_getuserinfo");
        filter.addAction("com.kk.dict.dictsw.action_broadcast_update_portarit");
        filter.addAction("com.kk.dict.dictsw.action_broadcast_update_uname");
        filter.addAction("com.kk.dict.dictsw.action_broadcast_logout");
        receiver = new UserInfoReceiver();

        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private class UserInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.kk.dict.dictsw.action_param_login_success_getuserinfo")) {
                refreshProfile();
            } else if (action.equals("com.kk.dict.dictsw.action_broadcast_logout")) {
                refreshProfile();
            } else if (action.equals("com.kk.dict.dictsw.action_broadcast_update_portarit")) {
                fetchUserInfo();
            } else if (action.equals("com.kk.dict.dictsw.action_broadcast_update_uname")) {
                fetchUserInfo();
            }
        }
    }
}
