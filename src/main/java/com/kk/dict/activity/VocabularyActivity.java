/*
 * A hub screen that inflates its layout through view binding and routes taps on its eight views to
 * one click handler, which closes the screen, opens another screen, asks for a download or shows a
 * dialog. The handler tells views apart by equality with the binding's fields, so it relies on
 * onCreate having set binding before any click can arrive.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kk.dict.dictsw.databinding.VocabularyBinding;
import com.kk.dict.user.UserManager;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.view.WxFollowDialog;

/**
 * 生字本：查字记录、我的收藏、会员特权、推荐应用和公众号。
 */
public class VocabularyActivity extends BaseActivity implements View.OnClickListener {
    // The download URLs that DownloadRequestReceiver names the recommended apps' files by.
    private static final String KKDICT_URL = "http://updates.example/client/dispatch.do?app=kkcpub&resource=dictsign&channel=official&versionCode=1";
    private static final String KKPOEM_URL = "http://updates.example/client/dispatch.do?app=kkcpub&resource=kkpoemsign&channel=official&versionCode=1";
    private static final String KKYUWEN_URL = "http://updates.example/client/dispatch.do?app=kkcpub&resource=kkyuwen&channel=official&versionCode=1";

    /**
     * Set in onCreate and read by onClick to match the clicked view, so it is null until onCreate
     * has run.
     */
    private VocabularyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VocabularyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // All eight views share this activity as listener, so a view added to the layout needs
        // both a line here and a branch in onClick.
        binding.buttonTitle.setOnClickListener(this);
        binding.buttonNewWord.setOnClickListener(this);
        binding.myNewWordViewId.setOnClickListener(this);
        binding.tequanViewId.setOnClickListener(this);
        binding.recommendKkdictViewId.setOnClickListener(this);
        binding.recommendKkpoemViewId.setOnClickListener(this);
        binding.recommendKkyuwenViewId.setOnClickListener(this);
        binding.recommendWxAccountViewId.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are checked in a fixed order, and a view that matches none of the branches does
        // nothing.
        if (v.equals(binding.buttonTitle)) {
            // The title button acts as back and finishes this screen.
            finish();
        } else if (v.equals(binding.buttonNewWord)) {
            startActivity(new Intent(this, NewWordActivity.class));
        } else if (v.equals(binding.myNewWordViewId)) {
            startActivity(new Intent(this, MyNewWordActivity.class));
        } else if (v.equals(binding.tequanViewId)) {
            // The privilege list needs a login, as on the mine page.
            if (UserManager.getInstance(this).isLogined()) {
                startActivity(new Intent(this, MinePrivilegeListActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (v.equals(binding.recommendKkdictViewId)) {
            // Each recommended-app view hands its own URL constant to
            // HashUtils.startDownloadBroadcast, and this screen stays open.
            HashUtils.startDownloadBroadcast(this, KKDICT_URL);
        } else if (v.equals(binding.recommendKkpoemViewId)) {
            HashUtils.startDownloadBroadcast(this, KKPOEM_URL);
        } else if (v.equals(binding.recommendKkyuwenViewId)) {
            HashUtils.startDownloadBroadcast(this, KKYUWEN_URL);
        } else if (v.equals(binding.recommendWxAccountViewId)) {
            // A new dialog is built on every tap, with this activity as its context.
            new WxFollowDialog(this).show();
        }
    }
}
