/*
 * Builds the extra detail page for one word from two sources and keeps it in step with package
 * downloads. For members, onViewCreated asks the activity-scoped WordDetailViewModel for Kangxi
 * data, and its observer formats four fields into the text block. It also calls
 * checkResourcePackage, which either sets a footer state or queries ZyzxQuery so that onResult
 * hands the picture groups to bindPictureGroups. DownloadReceiver listens for local download
 * broadcasts for the "zyzx" package, moves the footer through its states and re-runs the check
 * after a successful download. onViewCreated uses the viewModel that initView assigns, so initView
 * has to run first.
 */
package com.kk.dict.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.db.BaseDbService;
import com.kk.dict.db.ZyzxQuery;
import com.kk.dict.db.zyzx.ZyzxDatabase;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.FragmentWordOtherBinding;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.net.netbean.KangxiWordDetail;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DictModels.ZyzxItem;
import com.kk.dict.utils.DictModels.ZyzxNote;
import com.kk.dict.view.DetailContentView;
import com.kk.dict.view.FooterViewOfDetail;
import com.kk.dict.view.PictureLineView;

import com.kk.dict.utils.FontHelper;

import java.util.List;

/**
 * Shows two collapsible blocks for one word: a text block filled from Kangxi data and a picture
 * block filled from the "zyzx" function package through ZyzxQuery. The footer view reports
 * the package state and download progress.
 */
public class WordOtherFragment extends BaseViewBindingFragment<FragmentWordOtherBinding> implements BaseDbService.ResultCallback, DetailContentView.WebLoadFinishedListener {

    /**
     * Bundle key shared by newInstance, which stores the word, and initView, which reads it back.
     */
    private static final String PARAM_WORD = "param_word";

    private ToggleButton toggleButtonHeader;
    private TextView textMinshuDetail;
    private LinearLayout ziyuanzixingLinearLayout;
    private FooterViewOfDetail framePaddingZiyuanzixingView;
    private ToggleCheckedListener toggleCheckedListener;
    private ToggleButton ziyuanzixingToggleButtonHeader;
    private View lineDotMinshu;
    private View lineDotZiyuanzixing;
    /**
     * Created and registered in registerDownloadReceivers and unregistered in onDestroyView; it
     * stays null until initView has registered it.
     */
    private DownloadReceiver mDownloadReceiver;
    /**
     * Obtained with the activity as owner, so it is the same instance that any other fragment of
     * that activity gets for WordDetailViewModel.
     */
    private WordDetailViewModel viewModel;

    private String word;
    /**
     * First code point of word, computed once in initView.
     */
    private int wordCode;

    /**
     * Passing the word through setArguments rather than a field lets it survive fragment
     * recreation, because the framework restores the arguments bundle.
     */
    public static WordOtherFragment newInstance(String word) {
        WordOtherFragment fragment = new WordOtherFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    public WordOtherFragment() {
    }

    @Override
    public void onResult(int requestCode, Object data) {
        // 8000 is the request code that checkResourcePackage passes to ZyzxQuery.query, and
        // results for any other code are ignored. The unchecked cast assumes that query delivers a
        // List of ZyzxItem.
        if (requestCode == 8000) {
            List<ZyzxItem> pictureGroups = (List<ZyzxItem>) data;
            bindPictureGroups(pictureGroups);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View rootView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, word stays null and is passed as null to getFirstCodePoint,
            // loadKangxi and the picture query.
            word = arguments.getString(PARAM_WORD);
        }
        wordCode = HashUtils.getFirstCodePoint(word);
        toggleButtonHeader = binding.togglebuttonHeaderMinshuId;
        ziyuanzixingToggleButtonHeader = binding.detailOtherTogglebuttonHeaderZiyuanzixingId;
        textMinshuDetail = binding.textMinshuDetail;
        ziyuanzixingLinearLayout = binding.detailOtherZiyuanzixingLineId;
        framePaddingZiyuanzixingView = binding.framePaddingZiyuanzixingId;
        // The name given here is the same resource name that DownloadReceiver compares against in
        // each broadcast.
        framePaddingZiyuanzixingView.setNeedDownloadFunctionPackage("zyzx");
        // Supplies the footer with six package-specific prompt string resources; what each one is
        // used for is fixed by its position in setPromptTexts.
        framePaddingZiyuanzixingView.setPromptTexts(R.string.mobiledata_download_ziyuanzixing_package, R.string.mobiledata_upgrade_ziyuanzixing_package,
                R.string.ziyuanzixing_function_package_download_prompt, R.string.download_ziyuanzixing_prompt,
                R.string.upgrade_ziyuanzixing_prompt, R.string.nullcontent_ziyuanzixing_prompt);

        lineDotMinshu = binding.lineDotMinshuId;
        lineDotZiyuanzixing = binding.detailOtherLineDotZiyuanzixingId;

        // initToggles sets the checked states before it attaches the listener, so these initial
        // states do not run updateBlockVisibility and the first visibility of each block comes
        // from the layout.
        initToggles();
        FontHelper.applyFont(getActivity(), toggleButtonHeader, ziyuanzixingToggleButtonHeader);
        // getActivity must be non-null here; using the activity as owner shares the model with the
        // page that hosts this fragment.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        // Must come after the view exists, since observeWordDetail binds to getViewLifecycleOwner.
        observeWordDetail();
        // Pairs with the unregister in onDestroyView, so each new view registers a new receiver.
        registerDownloadReceivers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDownloadReceiver != null) {
            // The null check covers a view that is destroyed before registerDownloadReceivers ran.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mDownloadReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Non-members trigger neither the Kangxi request nor the package check, so the text block
        // is not filled and the footer state is not set here.
        if (MemberInfo.isMember()) {
            viewModel.loadKangxi(word);
            checkResourcePackage();
        }
    }

    private void observeWordDetail() {
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // and LiveData redelivers its latest value when a new view observes again.
        viewModel.getKangxiLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<KangxiWordDetail.KangxiWordBean>>() {
            @Override
            public void onChanged(Resource<KangxiWordDetail.KangxiWordBean> resource) {
                // Only SUCCESS is handled; LOADING and error resources leave the text block as it
                // is.
                if (resource.status == Status.SUCCESS) {
                    if (resource.code == 200) {
                        // Unchecked means expanded, so this change runs ToggleCheckedListener and
                        // shows the text and dot; the explicit VISIBLE below still covers the case
                        // where the toggle was already unchecked and no callback fires.
                        getFirstToggle().setChecked(false);
                        getInfoText().setVisibility(View.VISIBLE);
                        String wuxing = resource.getData().getHanziWuxing();
                        String jixiong = resource.getData().getJixiong();
                        String changyong = resource.getData().getChangYong();
                        String xingming = resource.getData().getXingmingXue();
                        // minshu_detail_text must hold four placeholders, filled in the order
                        // wuxing, jixiong, changyong, xingming.
                        String text = String.format(getString(R.string.minshu_detail_text), wuxing, jixiong, changyong, xingming);
                        getInfoText().setText(text);
                    } else {
                        // Any code other than 200 collapses the text block and hides its text.
                        getFirstToggle().setChecked(true);
                        getInfoText().setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    public void reset() {
    }

    private FooterViewOfDetail getFooterView() {
        return framePaddingZiyuanzixingView;
    }

    private TextView getInfoText() {
        return textMinshuDetail;
    }

    private ToggleButton getFirstToggle() {
        return toggleButtonHeader;
    }

    private ToggleButton getSecondToggle() {
        return ziyuanzixingToggleButtonHeader;
    }

    /**
     * The footer gets STATE_UPGRADE when the package is installed but needs an upgrade, STATE_NONE
     * while the pictures are queried and STATE_DOWNLOAD when the package is not installed.
     */
    private void checkResourcePackage() {
        if (ZyzxDatabase.getInstance().exists()) {
            if (ZyzxDatabase.getInstance().needsUpdate()) {
                getFooterView().setState(FooterViewOfDetail.STATE_UPGRADE);
            } else {
                // The result comes back through onResult with request code 8000.
                ZyzxQuery.getInstance().query(8000, HashUtils.getFirstCodePoint(word), 29L, this);
                getFooterView().setState(FooterViewOfDetail.STATE_NONE);
            }
        } else {
            getFooterView().setState(FooterViewOfDetail.STATE_DOWNLOAD);
        }
    }

    /**
     * Handles the five actions registered in registerDownloadReceivers. Start, step and pause are
     * ignored for background downloads and act only on resource name "zyzx". Finish checks the
     * name but not the background flag. Delete checks no name and acts only when the zyzx database
     * no longer exists. LocalBroadcastManager delivers on the main thread, so the views can be
     * touched directly.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.kk.dict.dictsw.action.broadcast_download_start")) {
                // The default is true, so an intent without the flag counts as background and is
                // ignored.
                boolean isBackground = intent.getBooleanExtra("param_download_background", true);
                if (isBackground) return;
                // Senders must include the resource name extra, since equals is called on it
                // directly.
                String resName = intent.getStringExtra("param_download_resname");
                if (resName.equals("zyzx")) {
                    // A new download starts the footer's progress at 0.
                    getFooterView().setDownloadStep(0);
                    getFooterView().setState(FooterViewOfDetail.STATE_DOWNLOADING);
                }
            } else if (action.equals("com.kk.dict.dictsw.action.broadcast_download_step")) {
                boolean isBackground = intent.getBooleanExtra("param_download_background", true);
                if (isBackground) return;
                // The step value goes to the footer unchanged, or 0 if the extra is missing.
                int downloadedSize = intent.getIntExtra("param_download_step", 0);
                String resName = intent.getStringExtra("param_download_resname");
                if (resName.equals("zyzx")) {
                    getFooterView().setDownloadStep(downloadedSize);
                    getFooterView().setState(FooterViewOfDetail.STATE_DOWNLOADING);
                }
            } else if (action.equals("com.kk.dict.dictsw.action.broadcast_download_paused")) {
                boolean isBackground = intent.getBooleanExtra("param_download_background", true);
                if (isBackground) return;
                String resName = intent.getStringExtra("param_download_resname");
                if (resName.equals("zyzx")) {
                    getFooterView().setDownloadStep(0);
                    // After a pause the footer returns to STATE_UPGRADE if a package is already
                    // installed, otherwise to STATE_DOWNLOAD, the same states checkResourcePackage
                    // uses.
                    if (ZyzxDatabase.getInstance().exists()) {
                        getFooterView().setState(FooterViewOfDetail.STATE_UPGRADE);
                    } else {
                        getFooterView().setState(FooterViewOfDetail.STATE_DOWNLOAD);
                    }
                }
            } else if (action.equals("com.kk.dict.dictsw.action.broadcast_download_finished")) {
                // A missing result extra counts as failure.
                boolean result = intent.getBooleanExtra("param_download_result", false);
                String resName = intent.getStringExtra("param_download_resname");
                if (resName.equals("zyzx")) {
                    if (result) {
                        // On success, members get the picture block expanded and
                        // checkResourcePackage re-run, which now queries pictures when the new
                        // package is current; for non-members the footer is not updated here.
                        if (MemberInfo.isMember()) {
                            getSecondToggle().setChecked(false);
                            refreshResourceState();
                        }
                    } else {
                        // A failed download falls back to the same states as a pause.
                        getFooterView().setDownloadStep(0);
                        if (ZyzxDatabase.getInstance().exists()) {
                            getFooterView().setState(FooterViewOfDetail.STATE_UPGRADE);
                        } else {
                            getFooterView().setState(FooterViewOfDetail.STATE_DOWNLOAD);
                        }
                    }
                }
            } else if (action.equals("com.kk.dict.dictsw.action.broadcast_delete_finished")) {
                // With no resource-name check, any delete broadcast clears the pictures and resets
                // the footer, but only once the zyzx database is gone.
                if (!ZyzxDatabase.getInstance().exists()) {
                    ziyuanzixingLinearLayout.removeAllViews();
                    getFooterView().setDownloadStep(0);
                    getFooterView().setState(FooterViewOfDetail.STATE_DOWNLOAD);
                }
            }
        }
    }

    /**
     * Package-private so other classes in this package can re-run the package check.
     */
    void refreshResourceState() {
        checkResourcePackage();
    }

    private void registerDownloadReceivers() {
        // The filter lists every action DownloadReceiver distinguishes; registering through
        // LocalBroadcastManager means only broadcasts sent through the same manager inside this
        // app reach it.
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.kk.dict.dictsw.action.broadcast_download_start");
        downloadFilter.addAction("com.kk.dict.dictsw.action.broadcast_download_step");
        downloadFilter.addAction("com.kk.dict.dictsw.action.broadcast_download_paused");
        downloadFilter.addAction("com.kk.dict.dictsw.action.broadcast_download_finished");
        downloadFilter.addAction("com.kk.dict.dictsw.action.broadcast_delete_finished");
        mDownloadReceiver = new DownloadReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mDownloadReceiver, downloadFilter);
    }

    /**
     * One instance serves both header toggles; updateBlockVisibility tells them apart by identity.
     */
    private class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ToggleButton buttonHeader = (ToggleButton) buttonView;
            updateBlockVisibility(buttonHeader);
        }
    }

    private void initToggles() {
        // The text toggle starts unchecked and the picture toggle checked; bindPictureGroups later
        // reads the picture toggle to decide the list's visibility.
        toggleButtonHeader.setChecked(false);
        ziyuanzixingToggleButtonHeader.setChecked(true);
        toggleCheckedListener = new ToggleCheckedListener();
        toggleButtonHeader.setOnCheckedChangeListener(toggleCheckedListener);
        ziyuanzixingToggleButtonHeader.setOnCheckedChangeListener(toggleCheckedListener);
    }

    /**
     * Checked hides a block and unchecked shows it. For the picture toggle the footer is hidden
     * and shown along with the list and its dot; for example, checking it sets the layout, the dot
     * and the footer to GONE.
     */
    private void updateBlockVisibility(ToggleButton buttonHeader) {
        if (buttonHeader.isChecked()) {
            if (buttonHeader.equals(toggleButtonHeader)) {
                textMinshuDetail.setVisibility(View.GONE);
                lineDotMinshu.setVisibility(View.GONE);
            } else if (buttonHeader.equals(ziyuanzixingToggleButtonHeader)) {
                ziyuanzixingLinearLayout.setVisibility(View.GONE);
                lineDotZiyuanzixing.setVisibility(View.GONE);
                getFooterView().setVisibility(View.GONE);
            }
        } else {
            if (buttonHeader.equals(toggleButtonHeader)) {
                textMinshuDetail.setVisibility(View.VISIBLE);
                lineDotMinshu.setVisibility(View.VISIBLE);
            } else if (buttonHeader.equals(ziyuanzixingToggleButtonHeader)) {
                ziyuanzixingLinearLayout.setVisibility(View.VISIBLE);
                lineDotZiyuanzixing.setVisibility(View.VISIBLE);
                getFooterView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends PictureLineView rows for each group to ziyuanzixingLinearLayout without clearing it
     * first; only the delete broadcast removes earlier rows. For a group keyed by strYanbian,
     * strDuibi or strYiti, the numbered header line becomes the first row; for any other key, and
     * for a group with no notes, the header line is never added.
     */
    private void bindPictureGroups(List<ZyzxItem> pictureGroups) {
        // A null or empty result sets footer state STATE_NULL_CONTENT and adds no views.
        if (pictureGroups == null || pictureGroups.size() <= 0) {
            getFooterView().setState(FooterViewOfDetail.STATE_NULL_CONTENT);
            return;
        }
        String strYanbian = getString(R.string.detail_ziyuanyanbian);
        String strDuibi = getString(R.string.detail_zixingduibi);
        String strYiti = getString(R.string.detail_yitizi);

        // Headers are numbered from 1, so the third group is labeled "3".
        for (int index = 0, pictureGroupSize = pictureGroups.size(); index < pictureGroupSize; index++) {
            ZyzxItem pictureGroup = pictureGroups.get(index);
            PictureLineView line = new PictureLineView(getActivity());
            line.setHeader((index + 1) + "", pictureGroups.get(index).key);

            List<ZyzxNote> pictures = pictureGroups.get(index).notes;
            // each line shows up to four pictures
            for (int position = 0, picSize = pictures.size(); position < picSize; position += 4) {
                // The header line is reused only at position 0 of the three named groups;
                // strYanbian shows the qiyuanzi part, strDuibi hides it and strYiti leaves it as
                // is. Later rows, and every row of other groups, get a fresh PictureLineView.
                if (pictureGroup.key.equals(strYanbian) && position == 0) {
                    line.showQiyuanzi();
                    ziyuanzixingLinearLayout.addView(line);
                } else if (pictureGroup.key.equals(strDuibi) && position == 0) {
                    line.hideQiyuanzi();
                    ziyuanzixingLinearLayout.addView(line);
                } else if (pictureGroup.key.equals(strYiti) && position == 0) {
                    ziyuanzixingLinearLayout.addView(line);
                } else {
                    line = new PictureLineView(getActivity());
                    ziyuanzixingLinearLayout.addView(line);
                }
                ZyzxNote pictureSrc = pictures.get(position);
                if (pictureGroup.key.equals(strYiti)) {
                    // Variant-character pictures are shown without captions, and the empty caption
                    // is written into the ZyzxNote object itself.
                    pictureSrc.mark = "";
                }
                line.setMark1(pictureSrc.mark, pictureSrc.image);
                // Example: 6 notes give rows at positions 0 and 4; the first row fills all four
                // slots, and the second fills slots 1 and 2, then breaks because position + 2 = 6
                // reaches picSize.
                if (position + 1 >= picSize) {
                    break;
                }
                pictureSrc = pictures.get(position + 1);
                if (pictureGroup.key.equals(strYiti)) {
                    pictureSrc.mark = "";
                }
                line.setMark2(pictureSrc.mark, pictureSrc.image);
                if (position + 2 >= picSize) {
                    break;
                }
                pictureSrc = pictures.get(position + 2);
                if (pictureGroup.key.equals(strYiti)) {
                    pictureSrc.mark = "";
                }
                line.setMark3(pictureSrc.mark, pictureSrc.image);

                if (position + 3 >= picSize) {
                    break;
                }
                pictureSrc = pictures.get(position + 3);
                if (pictureGroup.key.equals(strYiti)) {
                    pictureSrc.mark = "";
                }
                line.setMark4(pictureSrc.mark, pictureSrc.image);
            }
        }

        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        // A blank TextView whose height is the block's bottom padding dimension is added after the
        // rows as spacing.
        int height = getResources().getDimensionPixelSize(R.dimen.dimens_hanzi_detail_other_block_paddingbottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        TextView tipText = new TextView(getActivity());
        tipText.setLayoutParams(layoutParams);
        ziyuanzixingLinearLayout.addView(tipText);
        // Visibility follows the picture toggle as in updateBlockVisibility, but the footer is
        // left as it is.
        if(getSecondToggle().isChecked()) {
            ziyuanzixingLinearLayout.setVisibility(View.GONE);
            lineDotZiyuanzixing.setVisibility(View.GONE);
        } else {
            ziyuanzixingLinearLayout.setVisibility(View.VISIBLE);
            lineDotZiyuanzixing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isContentReady(DetailContentView contentView) {
        return true;
    }

    /**
     * Treats content as shown when it is empty or has been laid out with a nonzero height; a
     * non-empty view of height 0 gives false.
     */
    private boolean isContentShown(DetailContentView contentView) {
        if (contentView.isContentEmpty()) {
            return true;
        }
        if (contentView.getHeight() != 0) {
            return true;
        }
        return false;
    }
}
