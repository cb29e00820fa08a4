/*
 * Hosts three tabs (evolution, compare and rare) for one character and shows one at a time in
 * zyzx_content_layout. A tap on a tab button recolors the tab row through selectTab and swaps the
 * child fragment through showTab using that tab's tag. Index 0, 1 and 2 of tabViews matches the
 * evolution, compare and rare tags, and initView opens tab 0.
 */
package com.kk.dict.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.FragmentWordZyzxBinding;
import com.kk.dict.utils.HashUtils;

public class WordZyzxFragment extends BaseViewBindingFragment<FragmentWordZyzxBinding> implements View.OnClickListener {

    private static final String PARAM_WORD = "param_word";

    private FragmentManager fragmentManager;

    private String word;
    private int wordKey;

    private final String evolutionTag = "tag_zyzx_evolution";
    private final String compareTag = "tag_zyzx_compare";
    private final String rareTag = "tag_zyzx_rare";

    /**
     * Filled in initView; resetTabs walks all three slots, so selectTab needs every slot set
     * first.
     */
    private TextView[] tabViews = new TextView[3];

    public WordZyzxFragment() {
    }

    public static WordZyzxFragment newInstance(String word) {
        WordZyzxFragment fragment = new WordZyzxFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    private void resetTabs() {
        for (TextView view : tabViews) {
            view.setBackgroundColor(getResources().getColor(R.color.white));
            view.setTextColor(getResources().getColor(R.color.text_gray_333333));
        }
    }

    /**
     * index must be between 0 and 2.
     */
    private void highlightTab(int index) {
        tabViews[index].setBackgroundColor(getResources().getColor(R.color.text_red_ff3b30));
        tabViews[index].setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Resets every tab first, so exactly one tab is shown in red.
     */
    private void selectTab(int index) {
        resetTabs();
        highlightTab(index);
    }

    /**
     * Reuses a fragment already registered under the tag, otherwise creates the fragment for that
     * tag; an unknown tag adds nothing but still commits. Because replace without a back stack
     * removes the previous tab's fragment, switching back to a tab normally builds a new instance,
     * which loads again.
     */
    private void showTab(String tag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentTransaction.replace(R.id.zyzx_content_layout, fragment, tag);
        } else {
            if (evolutionTag.equals(tag)) {
                fragmentTransaction.replace(R.id.zyzx_content_layout,
                        WordZyzxEvolutionFragment.newInstance(word), evolutionTag);
            } else if (compareTag.equals(tag)) {
                fragmentTransaction.replace(R.id.zyzx_content_layout,
                        WordZyzxCompareFragment.newInstance(word), compareTag);
            } else if (rareTag.equals(tag)) {
                fragmentTransaction.replace(R.id.zyzx_content_layout,
                        WordZyzxRareFragment.newInstance(word), rareTag);
            }
        }
        // Allows the commit even after state saving, at the cost that this change can be lost if
        // the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View containerView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            word = bundle.getString(PARAM_WORD);
        }
        wordKey = HashUtils.getFirstCodePoint(word);

        // Tab fragments go into this fragment's own layout, so into its child manager.
        fragmentManager = getChildFragmentManager();

        tabViews[0] = binding.buttonYanbian;
        tabViews[1] = binding.buttonDuibi;
        tabViews[2] = binding.buttonYiti;

        binding.buttonYanbian.setOnClickListener(this);
        binding.buttonDuibi.setOnClickListener(this);
        binding.buttonYiti.setOnClickListener(this);

        // Runs each time the view is created, so the evolution tab is shown first every time.
        selectTab(0);
        showTab(evolutionTag);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.buttonYanbian)) {
            selectTab(0);
            showTab(evolutionTag);
        } else if (view.equals(binding.buttonDuibi)) {
            selectTab(1);
            showTab(compareTag);
        } else if (view.equals(binding.buttonYiti)) {
            selectTab(2);
            showTab(rareTag);
        }
    }
}
