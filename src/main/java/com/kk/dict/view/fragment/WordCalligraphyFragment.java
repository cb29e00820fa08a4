/*
 * Hosts one word's calligraphy as five tabs over a ViewPager, one WordCalligraphyDetailFragment
 * per entry of styleNames. onViewCreated shows the loading view and asks the activity-scoped
 * WordDetailViewModel for the word's status. The observer reveals the tab line and pager only when
 * the data value is 1, and otherwise shows the fail or empty view. Tab taps and page swipes both
 * go through selectTab, which repaints all tabs and then highlights one. When the view is
 * destroyed, the first file in the calligraphy download folder is handed to the static fileCache.
 */
package com.kk.dict.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.FragmentWordCalligraphyBinding;
import com.kk.dict.download.CalligraphyDownloads;
import com.kk.dict.file.FileConsumer;
import com.kk.dict.file.CountLimitedCleaner;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.utils.HashUtils;

import java.io.File;
import java.io.IOException;

public class WordCalligraphyFragment extends BaseViewBindingFragment<FragmentWordCalligraphyBinding> implements View.OnClickListener {
    private static final String PARAM_WORD = "param_word";
    private String word;
    private int strokeCount;
    /**
     * Static, so it is shared by every instance of this fragment and replaced each time initView
     * runs.
     */
    private static FileConsumer fileCache;
    private ViewPager viewPager;
    private WordCalligraphyPagerAdapter pagerAdapter;
    /**
     * Filled in initView in the same order as styleNames, so a tab index equals its pager position
     * and style entry.
     */
    private TextView[] tabViews = new TextView[]{null, null, null, null, null};
    /**
     * Each entry's index matches its tab and page, and the string itself is the type handed to
     * that page's detail fragment.
     */
    private String[] styleNames = new String[]{"\u884C", "\u8349", "\u96B6", "\u7BC6", "\u6977"};
    private final int maxCachedFiles = 2000;
    private WordDetailViewModel viewModel;

    public static WordCalligraphyFragment newInstance(String word) {
        WordCalligraphyFragment fragment = new WordCalligraphyFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            word = bundle.getString(PARAM_WORD);
        }
        strokeCount = HashUtils.getStrokeCount(word);
        tabViews[0] = binding.buttonXing;
        tabViews[1] = binding.buttonCao;
        tabViews[2] = binding.buttonLi;
        tabViews[3] = binding.buttonZhuan;
        tabViews[4] = binding.buttonKai;
        tabViews[0].setOnClickListener(this);
        tabViews[1].setOnClickListener(this);
        tabViews[2].setOnClickListener(this);
        tabViews[3].setOnClickListener(this);
        tabViews[4].setOnClickListener(this);
        viewPager = binding.contentViewpager;
        // With five pages, a limit of 4 on each side keeps every page alive once it has been
        // created, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        // Only the visible page is moved to the resumed state; the others stay created but not
        // resumed.
        pagerAdapter = new WordCalligraphyPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the tab highlight in step with swipes, not just with tab taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The same activity-scoped instance the detail fragments use.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        observeStatus();

        // fileCache is static and is replaced with a new CountLimitedCleaner of limit 2000 each
        // time a view is built.
        fileCache = new CountLimitedCleaner(maxCachedFiles);
    }

    private void observeStatus() {
        viewModel.getStatusLiveData().observe(getViewLifecycleOwner(),
                new Observer<Resource<Integer>>() {
                    @Override
                    public void onChanged(Resource<Integer> integerResource) {
                        // Hidden for every status that reaches the observer.
                        binding.loadingView.setVisibility(View.GONE);
                        Status status = integerResource.status;
                        if (status == Status.SUCCESS) {
                            if (integerResource.code == 200) {
                                // data is unboxed in the comparison below, so a 200 success must
                                // carry a non-null value.
                                Integer value = integerResource.data;
                                if (value == 1) {
                                    binding.failView.setVisibility(View.GONE);
                                    binding.emptyView.setVisibility(View.GONE);
                                    binding.tabLine.setVisibility(View.VISIBLE);
                                    viewPager.setVisibility(View.VISIBLE);
                                } else {
                                    binding.failView.setVisibility(View.VISIBLE);
                                    binding.emptyView.setVisibility(View.GONE);
                                }
                            } else {
                                binding.failView.setVisibility(View.VISIBLE);
                                binding.emptyView.setVisibility(View.GONE);
                            }
                        } else if (status == Status.FAILED) {
                            binding.failView.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tabViews[0])) {
            selectTab(0);
            // If the page changes, setCurrentItem also fires onPageSelected, which repaints the
            // same tab a second time.
            viewPager.setCurrentItem(0);
        } else if (v.equals(tabViews[1])) {
            selectTab(1);
            viewPager.setCurrentItem(1);
        } else if (v.equals(tabViews[2])) {
            selectTab(2);
            viewPager.setCurrentItem(2);
        } else if (v.equals(tabViews[3])) {
            selectTab(3);
            viewPager.setCurrentItem(3);
        } else if (v.equals(tabViews[4])) {
            selectTab(4);
            viewPager.setCurrentItem(4);
        }
    }

    /**
     * Requires all five tab slots to be filled, which initView does before any click or page
     * change can arrive.
     */
    private void resetTabs() {
        for (TextView view : tabViews) {
            view.setBackgroundColor(getResources().getColor(R.color.white));
            view.setTextColor(getResources().getColor(R.color.text_gray_333333));
        }
    }

    private void selectTab(int position) {
        resetTabs();
        highlightTab(position);
    }

    private void highlightTab(int position) {
        tabViews[position].setBackgroundColor(getResources().getColor(R.color.text_red_ff3b30));
        tabViews[position].setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Acts only if the folder exists and listFiles returns a non-empty array, and passes just
     * files[0] to fileCache. IOException is swallowed so view teardown continues.
     */
    private void clearCache() {
        String cacheFolder = CalligraphyDownloads.getCalligraphyDir();
        File folder = new File(cacheFolder);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null && files.length  > 0) {
                File file = files[0];
                try {
                    fileCache.accept(file);
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays visible until the status observer fires.
        binding.loadingView.setVisibility(View.VISIBLE);
        viewModel.loadStatus(word);
    }

    private class WordCalligraphyPagerAdapter extends FragmentPagerAdapter {
        public WordCalligraphyPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Example: position 1 builds a detail fragment for styleNames[1] and this fragment's
            // word.
            String type = styleNames[position];
            return WordCalligraphyDetailFragment.newInstance(word, type);
        }

        @Override
        public int getCount() {
            // Always 5, the length of styleNames.
            return styleNames.length;
        }
    }

}
