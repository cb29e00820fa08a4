/*
 * Shows the detail page for one character: a large character button, up to eight pinyin buttons,
 * radical, stroke and structure fields, and an HTML content view. newInstance stores the word in
 * the arguments. initView reads it, derives wordId, binds the views and sends MovieDb.checkWord
 * with request code 36, whose reply reaches onResult and sets the play-button state. onViewCreated
 * then asks the activity-scoped view model for the word detail. Its observer fills the fields and
 * shows the gycd text, or, when that text is empty, requests the word info, which a second
 * observer shows as zhujie text. onViewCreated uses viewModel, which only initView assigns, so
 * initView has to have run before it.
 */
package com.kk.dict.view.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.kk.dict.activity.BiShunActivity;
import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.db.DictionaryTextCache;
import com.kk.dict.db.BaseDbService;
import com.kk.dict.db.MovieDb;
import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.FragmentWordGycdBinding;
import com.kk.dict.download.ResourceDownloads;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.net.netbean.SearchWordWysBean;
import com.kk.dict.utils.VoicePlayer;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.WordAvailability;
import com.kk.dict.utils.Logger;
import com.kk.dict.utils.NetworkUtils;
import com.kk.dict.utils.PinyinConverter;
import com.kk.dict.utils.TextViewUtils;
import com.kk.dict.view.CustomAlertDialog;
import com.kk.dict.view.DetailContentView;
import com.kk.dict.utils.FontHelper;

/**
 * Acts as its own click listener for the play button, as the load-finished listener for
 * contentView, and as the callback for the MovieDb check.
 */
public class WordGycdFragment extends BaseViewBindingFragment<FragmentWordGycdBinding>
        implements android.view.View.OnClickListener,
        DetailContentView.WebLoadFinishedListener,
        BaseDbService.ResultCallback {

    /**
     * Argument key written by newInstance and read back in initView.
     */
    private static final String ARG_WORD = "param_word";

    private String word;
    /**
     * Derived from word in initView; keys the MovieDb check, the WordAvailability lookup in
     * onResult and the "id" extra sent to BiShunActivity.
     */
    private int wordId;
    /**
     * Holds the bean from whichever observer delivered last; the info observer replaces the detail
     * bean, and refreshFontSize does nothing while this is still null.
     */
    private SearchWordWysBean.WordWysBean wordWys;
    private TextView playButton;
    /**
     * Eight fixed slots filled in order by fillCharacterInfo; slots past the pinyin count are not
     * touched there.
     */
    private TextView[] pinyinViews;
    private TextView radicalView; // 部首view
    private TextView strokeCountView; // 总笔画
    private TextView structureView; // 结构
    private TextView extraStrokeView; // 部外笔画
    private TextView wubiView;
    private TextView linkView;
    private DetailContentView contentView;

    /**
     * Read once in initView and not refreshed, so an install or delete made while the fragment is
     * alive is not reflected until the view is rebuilt.
     */
    private boolean movieInstalled;
    /**
     * Obtained with the activity as owner, so any fragment of the same activity asking for this
     * class gets the same instance and the same LiveData.
     */
    private WordDetailViewModel viewModel;
    /**
     * Both flags stay false until the checkWord reply reaches onResult, so the first
     * paint in initView can show the plain background.
     */
    private boolean fromDb = false;
    private boolean hasMovieData = false;

    /**
     * Uses the same conditions as handleMovieClick, so the look matches what a tap does: deleting
     * gives the plain background; installed with fromDb or hasMovieData gives the play selector;
     * installed without either gives the plain background; not installed gives the play selector,
     * because a tap then offers the download.
     */
    private void updatePlayButton() {
        // 动画包处理中时，不允许点击动画播放按钮
        if (ResourceDownloads.isDeleting("movie")) {
            playButton.setBackgroundResource(R.drawable.detail_word_bg);
        } else {
            if (movieInstalled) {
                if (fromDb || hasMovieData) {
                    playButton.setBackgroundResource(R.drawable.detail_word_play_selector);
                } else {
                    playButton.setBackgroundResource(R.drawable.detail_word_bg);
                }
            } else {
                playButton.setBackgroundResource(R.drawable.detail_word_play_selector);
            }
        }
    }

    /**
     * One PinyinTouchListener instance serves all eight slots; it reads the tag of whichever view
     * was touched, so no per-slot state is needed.
     */
    private void bindListeners() {
        playButton.setOnClickListener(this);
        linkView.setOnClickListener(this);

        PinyinTouchListener pinyinTouchListener = new PinyinTouchListener();
        for (TextView pinyinView : pinyinViews) {
            pinyinView.setOnTouchListener(pinyinTouchListener);
        }
    }

    /**
     * Only contentView gets the height check; any other DetailContentView passed in is reported
     * ready at once.
     */
    @Override
    public boolean isContentReady(DetailContentView webView) {
        if (webView.equals(contentView)) {
            return isContentVisible(webView);
        }

        return true;
    }

    @Override
    public void onResult(int event, Object param) {

        switch (event) {
            // This is the same request code that initView passes to checkWord. Only a Boolean
            // reply is used: it sets fromDb, rechecks hasMovieData for wordId, and repaints the
            // play button.
            case 36:
                if (param instanceof Boolean) {
                    fromDb = (Boolean) param;
                    hasMovieData = WordAvailability.getInstance().hasFileWord(wordId);
                    updatePlayButton();
                }
                break;
            default:
                // Any event other than 36 is only logged.
                Logger.logEvent(event);
        }
    }

    /**
     * An empty view counts as ready straight away; otherwise it counts as ready only once layout
     * has given it a nonzero height.
     */
    private boolean isContentVisible(DetailContentView webView) {

        if (webView.isContentEmpty()) {
            return true;
        }

        return webView.getHeight() != 0;
    }

    /**
     * Passing the word through arguments lets the framework recreate the fragment with the same
     * word, since initView reads it back from getArguments.
     */
    public static WordGycdFragment newInstance(String word) {
        WordGycdFragment fragment = new WordGycdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks run in this order: a movie package being deleted blocks the tap entirely. An
     * installed package opens BiShunActivity when either fromDb or hasMovieData is set, otherwise
     * a toast is shown. A missing package leads to the download flow. For example, with the
     * package installed, fromDb false and hasMovieData true, the activity starts with id wordId
     * and from_db false.
     */
    private void handleMovieClick() {

        // 动画包处理中时，不允许点击动画播放按钮
        if (ResourceDownloads.isDeleting("movie")) {
            return;
        }

        if (movieInstalled) {

            if (fromDb || hasMovieData) {
                Intent intent = new Intent(getActivity(), BiShunActivity.class);
                intent.putExtra("id", wordId);
                intent.putExtra("from_db", fromDb);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), com.kk.dict.dictsw.R.string.without_movie, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A package already in the queue only gets a toast, so a second confirm dialog is not
            // opened for the same download.
            if (ResourceDownloads.isResourceQueued("movie")) {
                Toast.makeText(getActivity(), R.string.package_downloading_before_dialog, Toast.LENGTH_SHORT).show();
                return;
            }

            int msgID;
            // Mobile is tested before Wi-Fi, so if both report true the mobile-data wording is
            // used; with neither, a toast is shown and no dialog opens.
            if (NetworkUtils.isMobile(getActivity())) {
                msgID = R.string.mobiledata_download_movie;
            } else if (NetworkUtils.isWifi(getActivity())) {
                msgID = R.string.wifi_download_movie;
            } else {
                Toast.makeText(getActivity(), R.string.without_network_to_download,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            showDownloadMovieDialog(msgID);
        }
    }


    /**
     * This asks to confirm the movie package download, and msgID picks the wording. The download
     * starts only when checkSpaceBeforeDownload passes. The dialog closes on both buttons.
     */
    private void showDownloadMovieDialog(int msgID) {
        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setMessageRes(msgID);
        dialog.setCancelTextRes(R.string.no);
        dialog.setOkTextRes(R.string.yes);
        dialog.setCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (HashUtils.checkSpaceBeforeDownload(getActivity(), "movie")) {
                    ResourceDownloads.startDownload(getActivity(), "movie",
                            false);
                    Toast.makeText(getActivity(),
                            R.string.package_download_start, Toast.LENGTH_SHORT)
                            .show();
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as showDownloadVoiceDialog, differing only in the message wording; confirming
     * starts the same "voice" package download.
     */
    private void showUpgradeVoiceDialog() {
        // 如果正在下载发音包，不允许播放发音
        if (ResourceDownloads.isResourceQueued("voice")) {
            Toast.makeText(getActivity(), R.string.package_downloading_before_dialog, Toast.LENGTH_SHORT).show();
            return;
        }

        int msgID;

        // Mobile data is checked first, then Wi-Fi; with no network the method stops after the
        // toast.
        if (NetworkUtils.isMobile(getActivity())) {
            msgID = R.string.mobiledata_upgrade_voice_package;
        } else if (NetworkUtils.isWifi(getActivity())) {
            msgID = R.string.wifi_upgrade_voice;
        } else {
            Toast.makeText(getActivity(), R.string.without_network_to_download,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setMessageRes(msgID);
        dialog.setCancelTextRes(R.string.no);
        dialog.setOkTextRes(R.string.yes);
        dialog.setCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (HashUtils
                        .checkSpaceBeforeDownload(getActivity(), "voice")) {
                    ResourceDownloads.startDownload(getActivity(), "voice", false);
                    Toast.makeText(getActivity(),
                            com.kk.dict.dictsw.R.string.package_download_start, Toast.LENGTH_SHORT)
                            .show();
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reached from the pinyin touch handler when the voice database does not exist. A queued voice
     * download blocks the dialog, and confirming starts the download only if the space check
     * passes.
     */
    private void showDownloadVoiceDialog() {

        // 如果正在下载发音包，不允许播放发音
        if (ResourceDownloads.isResourceQueued("voice")) {
            Toast.makeText(getActivity(), R.string.package_downloading_before_dialog, Toast.LENGTH_SHORT).show();
            return;
        }

        int msgID;

        if (NetworkUtils.isMobile(getActivity())) {
            msgID = R.string.mobiledata_download_voice_package;
        } else if (NetworkUtils.isWifi(getActivity())) {
            msgID = R.string.wifi_download_voice;
        } else {
            Toast.makeText(getActivity(), R.string.without_network_to_download,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setMessageRes(msgID);
        dialog.setCancelTextRes(R.string.no);
        dialog.setOkTextRes(R.string.yes);
        dialog.setCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On a failed space check nothing starts and no toast appears, but the dialog
                // still closes below.
                if (HashUtils
                        .checkSpaceBeforeDownload(getActivity(), "voice")) {
                    ResourceDownloads.startDownload(getActivity(), "voice", false);
                    Toast.makeText(getActivity(),
                            R.string.package_download_start, Toast.LENGTH_SHORT)
                            .show();
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fields are set up in a fixed order: the word, then wordId, then the view references, then
     * the package state and the asynchronous MovieDb check. After that the first button paint, the
     * listeners and the view model follow.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState, View view) {
        Bundle args = getArguments();
        if (args != null) {
            word = args.getString(ARG_WORD);
        }


        // word stays null if there were no arguments; whatever getFirstCodePoint returns becomes
        // the id used for every movie lookup.
        wordId = HashUtils.getFirstCodePoint(word);

        playButton = binding.textBigWord;
        playButton.setText(word);
        FontHelper.applyFont(getActivity(), playButton);
        pinyinViews = new TextView[]{
                binding.buttonPinyin0,
                binding.buttonPinyin1,
                binding.buttonPinyin2,
                binding.buttonPinyin3,
                binding.buttonPinyin4,
                binding.buttonPinyin5,
                binding.buttonPinyin6,
                binding.buttonPinyin7};

        radicalView = binding.textBushou; // 部首view
        strokeCountView = binding.textBihua; // 总笔画
        structureView = binding.textJiegou; // 结构
        extraStrokeView = binding.textBuwai; // 部外笔画
        wubiView = binding.textWubi;
        linkView = binding.textFanti;
        // Replaces the existing paint flags with underline plus anti-aliasing.
        linkView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        contentView = binding.detailGycdId;


        // 获取MOVIE包是否安装 安装后才能播放动画
        movieInstalled = ResourceDownloads.isResourceInstalled("movie");

        // 获取这个字是否是从数据库中获取的
        MovieDb.getInstance(getActivity()).checkWord(36, wordId, this);

        // 设置Button的背景图
        updatePlayButton();

        // By this point the play button has been painted with fromDb and hasMovieData still false;
        // onResult repaints it once checkWord answers with event 36.
        bindListeners();
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        // Observers are bound to the view lifecycle, so they stop delivering when the view is
        // destroyed.
        observeViewModel();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(playButton)) {
            handleMovieClick();
        }
    }

    /**
     * ACTION_MASK strips the pointer index so multi-touch events still match DOWN and UP. DOWN
     * returns true so the view keeps receiving the gesture through to UP. UP clears the highlight
     * and then picks one of three paths: the download dialog, the upgrade dialog or playback.
     */
    private class PinyinTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.color.gray_f6f6f6);
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(android.R.color.transparent);
                    if (!VoiceDatabase.getInstance().exists()) {
                        // 如果发音包未下载，提示下载
                        showDownloadVoiceDialog();
                    } else if (VoiceDatabase.getInstance().needsUpdate()) {
                        showUpgradeVoiceDialog();

                    } else {
                        // The tag holds the raw pinyin set by fillCharacterInfo, without the
                        // brackets shown in the text; PinyinConverter turns it into the file name
                        // passed to VoicePlayer.
                        String pinyin = (String) v.getTag();

                        VoicePlayer.play(PinyinConverter.toFileName(pinyin));
                    }

                    break;
            }

            return false;
        }

    }

    /**
     * viewModel must already have been set by initView; the result arrives through the observers
     * registered there.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.loadWordDetail(word);
    }

    /**
     * The detail observer drives the loading, fail and content views. For a SUCCESS status, code
     * 200 fills the fields and shows the gycd text, -200 shows the empty view, and any other code
     * shows the fail view.
     */
    private void observeViewModel() {

        // 观察字的基本信息和内容
        viewModel.getWordDetailLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<SearchWordWysBean>>() {
            @Override
            public void onChanged(Resource<SearchWordWysBean> resource) {

                if (resource.status == Status.LOADING) {
                    binding.loadingView.setVisibility(View.VISIBLE);
                    binding.failView.setVisibility(View.GONE);
                    binding.gycdContentView.setVisibility(View.GONE);
                } else if (resource.status == Status.SUCCESS) {
                    binding.loadingView.setVisibility(View.GONE);
                    if (resource.code == 200) {
                        binding.gycdContentView.setVisibility(View.VISIBLE);
                        // With code 200 the data and its wordWys are dereferenced directly, so a
                        // 200 reply is expected to carry them.
                        wordWys = resource.data.wordWys;
                        fillCharacterInfo();
                        showGycdContent();
                    } else if (resource.code == -200) {
                        // The content view keeps the GONE state set during LOADING, so only the
                        // empty view shows.
                        binding.emptyView.setVisibility(View.VISIBLE);
                        binding.failView.setVisibility(View.GONE);
                    } else {
                        binding.emptyView.setVisibility(View.GONE);
                        binding.failView.setVisibility(View.VISIBLE);
                    }
                } else if (resource.status == Status.FAILED) {
                    binding.loadingView.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.GONE);
                    binding.failView.setVisibility(View.VISIBLE);
                    binding.gycdContentView.setVisibility(View.GONE);
                }
            }
        });

        // 观察注解内容
        viewModel.getWordInfoLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<SearchWordWysBean>>() {
            @Override
            public void onChanged(Resource<SearchWordWysBean> resource) {

                // Only SUCCESS is handled, so LOADING or FAILED from this LiveData leaves the
                // loading view as showGycdContent left it.
                if (resource.status == Status.SUCCESS) {
                    binding.loadingView.setVisibility(View.GONE);
                    if (resource.code == 200) {
                        binding.gycdContentView.setVisibility(View.VISIBLE);
                        // Replaces the detail bean, so later calls to refreshFontSize see this
                        // bean's gycd and zhujie fields.
                        wordWys = resource.data.wordWys;
                        showZhujieContent();
                    } else if (resource.code == -200) {
                        binding.emptyView.setVisibility(View.VISIBLE);
                        binding.failView.setVisibility(View.GONE);
                    } else {
                        binding.emptyView.setVisibility(View.GONE);
                        binding.failView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * For each pinyin at index i, slot i gets the bracketed text, the raw pinyin as its tag, and
     * becomes visible; two pinyins fill slots 0 and 1 only. The same bihua format string renders
     * both the total and the extra stroke counts, and setTextIfNotEmpty is applied to each field.
     */
    private void fillCharacterInfo() {

        // 拼音
        int pinyinCnt = wordWys.getPinyins().size();
        for (int i = 0; i < pinyinCnt; i++) {
            SearchWordWysBean.PinyinBean pinyin = wordWys.getPinyins().get(i);
            String pinyinStr = "[" + pinyin.getPinyin() + "]";
            pinyinViews[i].setTag(pinyin.getPinyin());
            pinyinViews[i].setText(pinyinStr);
            pinyinViews[i].setVisibility(View.VISIBLE);
        }

        // 部首
        TextViewUtils.setTextIfNotEmpty(radicalView, wordWys.getBushou()); // 部首view

        // 总笔画
        String bihuaText = getString(R.string.bihua);
        String strokeCountText = String.format(bihuaText, wordWys.getZongbihua());
        TextViewUtils.setTextIfNotEmpty(strokeCountView, strokeCountText); // 总笔画

        // 结构
        String jiegou = HashUtils.getStructureName(getActivity(), wordWys.getJiegou());
        // The structure value from the bean is mapped to a display string by getStructureName
        // before being shown.
        TextViewUtils.setTextIfNotEmpty(structureView, jiegou); // 结构

        // 部外笔画
        String bwStrokeText = String.format(bihuaText, wordWys.getBuwaibihua());
        TextViewUtils.setTextIfNotEmpty(extraStrokeView, bwStrokeText); // 部外笔画

        //设置汉字字体
        FontHelper.applyFont(getActivity(), radicalView);
    }


    /**
     * The load listener is set before the content changes so isContentReady can be consulted.
     * Empty gycd hides the content, shows the loading view and requests the word info, which comes
     * back through the second observer into showZhujieContent. Otherwise the cached Shuowen text
     * is prepended and shown.
     */
    private void showGycdContent() {
        contentView.setOnWebViewLoadFinishedListener(this);
        if (TextUtils.isEmpty(wordWys.getGycd())) {
            contentView.setShow(DetailContentView.HIDE);
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.failView.setVisibility(View.GONE);
            viewModel.loadWordInfo(word);
        } else {
            String html = DictionaryTextCache.getShuowenText(getActivity()) + wordWys.getGycd();
            contentView.setWebContent(html);
            contentView.setShow(DetailContentView.SHOW);

        }
    }

    /**
     * Empty zhujie only hides the content view; unlike the gycd path, it neither shows the empty
     * view nor requests anything more.
     */
    private void showZhujieContent() {
        contentView.setOnWebViewLoadFinishedListener(this);
        if (TextUtils.isEmpty(wordWys.getZhujie())) {
            contentView.setShow(DetailContentView.HIDE);
        } else {
            String html = DictionaryTextCache.getShuowenText(getActivity()) + wordWys.getZhujie();
            contentView.setWebContent(html);
            contentView.setShow(DetailContentView.SHOW);
        }
    }

    /**
     * Reloads through the font-size-change path rather than setWebContent. When both gycd and
     * zhujie are non-empty, both calls run on the same contentView and the zhujie call runs last.
     */
    public void refreshFontSize() {
        if (wordWys != null) {
            if (!TextUtils.isEmpty(wordWys.getGycd())) {
                String html = DictionaryTextCache.getShuowenText(getActivity()) + wordWys.getGycd();
                contentView.setWebContentOfFontSizeChange(html);
                contentView.setVisibility(View.VISIBLE);
            }

            // 注解
            if (!TextUtils.isEmpty(wordWys.getZhujie())) {
                String html = DictionaryTextCache.getShuowenText(getActivity()) + wordWys.getZhujie();
                contentView.setWebContentOfFontSizeChange(html);
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }
}
