/*
 * Hosts two swipeable tabs, one for purchased privileges and one for payment history, linked to a
 * TabLayout. A close button finishes the screen and a feedback button opens the feedback activity.
 * When created, it also asks VipModule for the VIP status.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kk.dict.dictsw.R;
import com.kk.dict.view.fragment.BuyPrivilegeHistoryFragment;
import com.kk.dict.view.fragment.BuyPrivilegeListFragment;
import com.kk.dict.vip.VipModule;

public class MinePrivilegeListActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PrivilegeListPagerAdapter pagerAdapter;
    /**
     * The two tab labels; their count also sets the number of pages the adapter reports.
     */
    private String[] titles = {"我的购买", "支付记录"};
    private ImageButton closeButton;
    private View feedbackButton;

    @Override
    public void onClick(View v) {
        if (v.equals(closeButton)) {
            finish();
        } else if (v.equals(feedbackButton)) {
            startActivity(new Intent(this, TCFeedbackActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_privilege_list);
        closeButton = (ImageButton) findViewById(R.id.setting_close_button_id);
        closeButton.setOnClickListener(this);
        feedbackButton = findViewById(R.id.setting_feedback);
        feedbackButton.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.privilege_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.privilege_viewpager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state; off-screen pages stay started.
        pagerAdapter = new PrivilegeListPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // Builds one tab per adapter page, using getPageTitle for the labels, and keeps the tab
        // selection and swipe position in step.
        tabLayout.setupWithViewPager(viewPager);
        // Sizes the indicator to the tab's content instead of the full tab width.
        tabLayout.setTabIndicatorFullWidth(false);

        VipModule.INSTANCE.fetchVipStatus(vipStatus -> {

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Maps pager positions to fragments; FragmentPagerAdapter calls getItem only when it has no
     * fragment yet for that position.
     */
    private class PrivilegeListPagerAdapter extends FragmentPagerAdapter {

        public PrivilegeListPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the purchase list; every other position, which with two titles means
            // only 1, is the payment history.
            if(position == 0) {
                return new BuyPrivilegeListFragment();
            } else {
                return new BuyPrivilegeHistoryFragment();
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
