/*
 * A screen with a back button and two rows, each of which opens EventActivity with a different web
 * page URL passed as the "url" extra. Its views come from a generated view binding inflated in
 * onCreate.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kk.dict.dictsw.databinding.ActivityUserCollectBinding;

public class UserCollectActivity extends BaseActivity implements View.OnClickListener {
    private ActivityUserCollectBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserCollectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setClickListeners();
    }

    private void setClickListeners() {
        binding.btnBack.setOnClickListener(this);
        binding.settingUserCollect.setOnClickListener(this);
        binding.settingServiceContent.setOnClickListener(this);
    }

    /**
     * Compares the clicked view with the binding's views. Back finishes the screen, and the two
     * rows differ only in the page path of the URL they send.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(binding.btnBack)) {
            finish();
        } else if (v.equals(binding.settingUserCollect)) {
            Intent intent = new Intent(UserCollectActivity.this, EventActivity.class);
            intent.putExtra("url", "https://static.dictionary.example/user/#/index?app=dictsw");
            startActivity(intent);
        } else if (v.equals(binding.settingServiceContent)) {
            Intent intent = new Intent(UserCollectActivity.this, EventActivity.class);
            intent.putExtra("url", "https://static.dictionary.example/user/#/order?app=dictsw");
            startActivity(intent);
        }
    }
}
