/*
 * Shows the detail page for one character passed in as an argument: a large glyph, up to eight
 * pinyin buttons, radical, stroke and structure fields, and a Shuowen HTML text in a
 * DetailContentView. initView reads the argument, wires the views, asks MovieDb whether the word
 * has an entry, registers a local broadcast receiver and gets an activity-scoped
 * WordDetailViewModel; onViewCreated then calls loadWord, and the LiveData observers bind the
 * result and load the HTML. A members-only toggle switches between the original text from the word
 * result and a simplified text fetched through loadShuowen, with simplifiedShown recording which
 * one is on screen. Tapping the glyph opens BiShunActivity or offers the "movie" pack download,
 * and tapping a pinyin plays audio or offers the "voice" pack download or upgrade. The three movie
 * flags are shared by the background drawing and the click handling, so updatePlayBackground must
 * run after any of them changes.
 */
package com.kk.dict.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.activity.BiShunActivity;
import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.db.DictionaryTextCache;
import com.kk.dict.db.BaseDbService;
import com.kk.dict.db.MovieDb;
import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.FragmentWordShiyiBinding;
import com.kk.dict.download.ResourceDownloads;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.net.netbean.SearchWordWysBean;
import com.kk.dict.net.netbean.ShuowenWordFantiDetail;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.VoicePlayer;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.WordAvailability;
import com.kk.dict.utils.Logger;
import com.kk.dict.utils.NetworkUtils;
import com.kk.dict.utils.PinyinConverter;
import com.kk.dict.utils.TextViewUtils;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.view.CustomAlertDialog;
import com.kk.dict.view.DetailContentView;

import app.analytics.UmengReporter;
import com.kk.dict.utils.FontHelper;

/**
 * Acts as its own click listener, web-load listener and database result callback, so every one of
 * those callbacks lands on this instance and reads the same fields.
 */
public class WordShiyiFragment extends BaseViewBindingFragment<FragmentWordShiyiBinding> implements View.OnClickListener,
        DetailContentView.WebLoadFinishedListener, BaseDbService.ResultCallback {
    /**
     * Bundle key written by newInstance and read back by initView.
     */
    private static final String ARG_WORD = "param_word";

    /**
     * Stays null when the fragment has no arguments.
     */
    private String wordText;
    /**
     * Taken from the first code point of wordText; it is the key for the MovieDb check, the
     * WordAvailability lookup and the "id" extra sent to BiShunActivity.
     */
    private int wordId;
    /**
     * The large glyph view; its background shows whether a tap will play, and its clicks go to
     * onPlayClicked.
     */
    private TextView playArea;
    private DetailContentView contentView;
    /**
     * Read from ResourceDownloads in initView and set to true by the receiver when a "movie"
     * download succeeds; nothing here sets it back to false.
     */
    private boolean movieDownloaded;
    /**
     * Both flags start false and are set only in onResult, so until the database answers, an
     * installed pack draws the plain background.
     */
    private boolean movieInDb = false;
    private boolean movieFavorited = false;
    /**
     * Eight views in layout order; bindWordDetail fills index i with the i-th pinyin of the
     * result.
     */
    private TextView[] pinyinViews;
    private TextView bushouView, strokeCountView, structureView, extraStrokeView, wubiView, fantiView;
    private TextView simplifiedToggle;
    /**
     * True while contentView holds the simplified text; toggleSimplified reads it to decide which
     * way to switch.
     */
    private boolean simplifiedShown;

    /**
     * Null until loadWord returns SUCCESS with code 200.
     */
    private SearchWordWysBean wordWysBean;
    /**
     * Null until the Shuowen request returns status 200.
     */
    private ShuowenWordFantiDetail shuowenDetail;
    /**
     * Taken from the activity's ViewModelProvider, so every fragment of the same activity that
     * asks for this class gets the same instance.
     */
    private WordDetailViewModel viewModel;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WordShiyiFragment.
     */
    public static WordShiyiFragment newInstance(String word) {
        WordShiyiFragment fragment = new WordShiyiFragment();
        // Storing the word in the arguments lets it survive the fragment being recreated by the
        // framework, which calls the no-argument constructor.
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            wordText = bundle.getString(ARG_WORD);
        }
        // Must come after the argument read, since it is derived from wordText.
        wordId = HashUtils.getFirstCodePoint(wordText);

        playArea = binding.textBigWord;
        playArea.setText(wordText);
        FontHelper.applyFont(getActivity(), playArea);
        // Array order fixes which view shows which reading: the first pinyin goes to
        // buttonPinyin0, the second to buttonPinyin1, and so on.
        pinyinViews = new TextView[]{binding.buttonPinyin0, binding.buttonPinyin1, binding.buttonPinyin2, binding.buttonPinyin3,
                binding.buttonPinyin4, binding.buttonPinyin5, binding.buttonPinyin6, binding.buttonPinyin7};
        bushouView = binding.textBushou;
        strokeCountView = binding.textBihua;
        structureView = binding.textJiegou;
        extraStrokeView = binding.textBuwai;
        wubiView = binding.textWubi;
        fantiView = binding.textFanti;
        simplifiedToggle = binding.btnJianfanChange;
        // setPaintFlags replaces the whole flag set, so anti-aliasing is passed in together with
        // the underline to keep it.
        simplifiedToggle.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        contentView = binding.detailKangxiId;

        // The query answer comes back in onResult under the same type 36. There it sets
        // movieInDb and movieFavorited and redraws the play background.
        movieDownloaded = ResourceDownloads.isResourceInstalled("movie");
        MovieDb.getInstance(getActivity()).checkWord(36, wordId, this);

        // First draw uses the flags as they are now; with the pack installed and movieInDb still
        // false, this is the plain background until onResult redraws it.
        updatePlayBackground();
        setClickListeners();
        registerDownloadReceiver();

        // Must be set before observeViewModel, which reads it straight away.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        observeViewModel();
    }

    private void observeViewModel() {
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so binding is not touched after that.
        viewModel.getWordLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<SearchWordWysBean>>() {
            @Override
            public void onChanged(Resource<SearchWordWysBean> resource) {
                // LOADING shows the spinner; SUCCESS branches on resource.code; any other status
                // shows only the fail view, which is clickable for a retry.
                if (resource.status == Status.LOADING) {
                    binding.loadingView.setVisibility(View.VISIBLE);
                } else if (resource.status == Status.SUCCESS) {
                    binding.loadingView.setVisibility(View.GONE);
                    // Fields are bound before the HTML is loaded; both read wordWysBean, which is
                    // set on the line before.
                    if (resource.code == 200) {
                        wordWysBean = resource.data;
                        bindWordDetail();
                        loadDetailContent();
                    } else if (resource.code == -200) {
                        binding.emptyView.setVisibility(View.VISIBLE);
                        binding.failView.setVisibility(View.GONE);
                    } else {
                        binding.emptyView.setVisibility(View.GONE);
                        binding.failView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(resource.message)) {
                            UiUtils.showShortToast(getActivity(), resource.message);
                        }
                    }
                } else {
                    binding.loadingView.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.GONE);
                    binding.failView.setVisibility(View.VISIBLE);
                }
            }
        });
        viewModel.getShuowenLiveData().observe(getViewLifecycleOwner(), new Observer<ConvertBasicBean<ShuowenWordFantiDetail>>() {
            @Override
            public void onChanged(ConvertBasicBean<ShuowenWordFantiDetail> resp) {
                // Hides the spinner that toggleSimplified showed before calling loadShuowen.
                binding.loadingView.setVisibility(View.GONE);
                if (resp.getStatus() == 200) {
                    shuowenDetail = resp.getData();
                    // An empty simplified text leaves the content and simplifiedShown unchanged;
                    // the next toggle then finds no simplified text and requests it again.
                    if (!TextUtils.isEmpty(shuowenDetail.getSimplified())) {
                        simplifiedShown = true;
                        String htmlFile = DictionaryTextCache.getShuowenText(getActivity()) + shuowenDetail.getSimplified();
                        // Uses the font-size-change loader and plain setVisibility, unlike
                        // loadDetailContent, which uses setWebContent and setShow.
                        contentView.setWebContentOfFontSizeChange(htmlFile);
                        contentView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(resp.getMessage())) {
                        UiUtils.showShortToast(getActivity(), resp.getMessage());
                    }
                }
            }
        });
    }

    private void bindWordDetail() {
        // The count comes from the result list, and each index goes straight into pinyinViews;
        // with two readings, views 0 and 1 are shown and views 2 to 7 keep their layout
        // visibility.
        int pinyinCount = wordWysBean.getWordWys().getPinyins().size();
        for (int i = 0; i < pinyinCount; i++) {
            SearchWordWysBean.PinyinBean pinyinBean = wordWysBean.getWordWys().getPinyins().get(i);
            String bracketedPinyin = "[" + pinyinBean.getPinyin() + "]";
            // The raw pinyin is kept as the tag, because PinyinTouchListener turns the tag into a
            // sound file name; the text gets brackets, so "ma" shows as "[ma]".
            pinyinViews[i].setTag(pinyinBean.getPinyin());
            pinyinViews[i].setText(bracketedPinyin);
            pinyinViews[i].setVisibility(View.VISIBLE);
        }
        TextViewUtils.setTextIfNotEmpty(bushouView, wordWysBean.getWordWys().getBushou());
        // The same R.string.bihua format is used for the total stroke count here and for the extra
        // stroke count below.
        strokeCountView.setText(String.format(getResources().getString(R.string.bihua), wordWysBean.getWordWys().getZongbihua()));
        // The structure code from the result becomes display text through
        // HashUtils.getStructureName.
        structureView.setText(HashUtils.getStructureName(getActivity(), wordWysBean.getWordWys().getJiegou()));
        extraStrokeView.setText(String.format(getResources().getString(R.string.bihua), wordWysBean.getWordWys().getBuwaibihua()));
        // wubiView and fantiView get the font here but no text in this method.
        FontHelper.applyFont(getActivity(), bushouView, strokeCountView, structureView, extraStrokeView, wubiView, fantiView);
    }

    private void loadDetailContent() {
        // Registered before any content is set, so isContentReady is asked of this fragment for
        // the load that follows.
        contentView.setOnWebViewLoadFinishedListener(this);
        // An empty swjz hides the content and reuses emptyView, which the -200 case also shows,
        // this time with the content-empty prompt.
        if (TextUtils.isEmpty(wordWysBean.getWordWys().getSwjz())) {
            contentView.setShow(DetailContentView.HIDE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setText(R.string.content_empty_prompt);
        } else {
            String htmlFile = DictionaryTextCache.getShuowenText(getActivity()) + wordWysBean.getWordWys().getSwjz();
            contentView.setWebContent(htmlFile);
            contentView.setShow(DetailContentView.SHOW);
            // Marks the original text as showing, so the next toggle goes to the simplified text.
            simplifiedShown = false;
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    private void updatePlayBackground() {
        // While the pack is being deleted the plain background wins over every flag. Otherwise:
        // not downloaded gives the play selector (a tap offers the download); downloaded with
        // movieInDb or movieFavorited gives the play selector; downloaded with neither gives the
        // plain background.
        if (ResourceDownloads.isDeleting("movie")) {
            playArea.setBackgroundResource(R.drawable.detail_word_bg);
        } else if (movieDownloaded) {
            if (movieInDb || movieFavorited) {
                playArea.setBackgroundResource(R.drawable.detail_word_play_selector);
            } else {
                playArea.setBackgroundResource(R.drawable.detail_word_bg);
            }
        } else {
            playArea.setBackgroundResource(R.drawable.detail_word_play_selector);
        }
    }

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        // The two delete actions are matched in DownloadReceiver by their common prefix rather
        // than one by one.
        filter.addAction("com.kk.dict.dictsw.action.broadcast_download_start");
        filter.addAction("com.kk.dict.dictsw.action.broadcast_download_finished");
        filter.addAction("com.kk.dict.dictsw.action.broadcast_delete_start");
        filter.addAction("com.kk.dict.dictsw.action.broadcast_delete_finished");
        // Kept in a field so that onDestroyView can unregister this same instance.
        downloadReceiver = new DownloadReceiver();
        // LocalBroadcastManager delivers only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);
    }

    private void setClickListeners() {
        playArea.setOnClickListener(this);
        simplifiedToggle.setOnClickListener(this);
        // All three views go to onClick, which compares the clicked view against each one.
        binding.failView.setOnClickListener(this);

        // One listener instance serves all eight views and tells them apart by the view passed to
        // onTouch.
        PinyinTouchListener touchListener = new PinyinTouchListener();
        for (TextView textView: pinyinViews) {
            textView.setOnTouchListener(touchListener);
        }
    }

    /**
     * Assigned in registerDownloadReceiver; onDestroyView checks it for null before unregistering.
     */
    private DownloadReceiver downloadReceiver;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The result arrives through the word observer that observeViewModel registered.
        viewModel.loadWord(wordText);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(playArea)) {
            onPlayClicked();
        } else if (v.equals(simplifiedToggle)) {
            // Only members can switch; the analytics event below is sent for every tap, member or
            // not.
            if (MemberInfo.isMember()) {
                toggleSimplified();
            } else {
                UiUtils.showShortToast(getActivity(), R.string.member_vip_privilege_required);
            }
            UmengReporter.onEvent(getActivity(), "detail_jianfan_click");
        } else if (v.equals(binding.failView)) {
            // Hidden before the reload; the LOADING status that follows shows the spinner.
            binding.failView.setVisibility(View.GONE);
            viewModel.loadWord(wordText);
        }
    }

    /**
     * This reloads the original content with the font size change. simplifiedShown is cleared to
     * match.
     */
    public void refreshSimplifiedContent() {
        // Does nothing when no word result has arrived or its swjz is empty.
        if (wordWysBean != null && !TextUtils.isEmpty(wordWysBean.getWordWys().getSwjz())) {
            simplifiedShown = false;
            String htmlFile = DictionaryTextCache.getShuowenText(getActivity()) + wordWysBean.getWordWys().getSwjz();
            contentView.setWebContentOfFontSizeChange(htmlFile);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private void toggleSimplified() {
        // Three paths: simplified showing goes back to the original, but only when swjz is not
        // empty, otherwise nothing changes and the flag stays true; original showing with a cached
        // simplified text shows it; otherwise the text is requested.
        if (simplifiedShown) {
            // simplified text is shown, switch back to the original text
            if (wordWysBean != null && !TextUtils.isEmpty(wordWysBean.getWordWys().getSwjz())) {
                simplifiedShown = false;
                String htmlFile = DictionaryTextCache.getShuowenText(getActivity()) + wordWysBean.getWordWys().getSwjz();
                contentView.setWebContent(htmlFile);
                contentView.setShow(DetailContentView.SHOW);
            }
        } else {
            // original text is shown, switch to the simplified text
            if (shuowenDetail != null && !TextUtils.isEmpty(shuowenDetail.getSimplified())) {
                simplifiedShown = true;
                String htmlFile = DictionaryTextCache.getShuowenText(getActivity()) + shuowenDetail.getSimplified();
                contentView.setWebContentOfFontSizeChange(htmlFile);
                contentView.setVisibility(View.VISIBLE);
            } else {
                // simplified text not loaded yet, request it
                binding.loadingView.setVisibility(View.VISIBLE);
                // The Shuowen observer finishes the switch: it sets simplifiedShown, shows the
                // text and hides the spinner.
                viewModel.loadShuowen(wordText);
            }
        }
    }

    private void onPlayClicked() {
        // Taps do nothing while the pack is being deleted, which matches the plain background
        // drawn then.
        if (ResourceDownloads.isDeleting("movie")) {
            return;
        }
        if (movieDownloaded) {
            // The "from_db" extra carries movieInDb, so when only movieFavorited is true the
            // activity starts with false.
            if (movieInDb || movieFavorited) {
                Intent intent = new Intent(getActivity(), BiShunActivity.class);
                intent.putExtra("id", wordId);
                intent.putExtra("from_db", movieInDb);
                startActivity(intent);
            } else {
                //movie is not available
                Toast.makeText(getActivity(), R.string.without_movie, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A queued download shows a toast instead of opening a second download dialog.
            if (ResourceDownloads.isResourceQueued("movie")) {
                //movie is downloading
                Toast.makeText(getActivity(), R.string.package_downloading_before_dialog, Toast.LENGTH_SHORT).show();
            } else {
                //show download dialog.
                boolean mobileNetwork = NetworkUtils.isMobile(getActivity());
                int resId;
                if (mobileNetwork) {
                    resId = R.string.mobiledata_download_movie;
                } else if (NetworkUtils.isNetworkConnected(getActivity())) {
                    resId = R.string.wifi_download_movie;
                } else {
                    Toast.makeText(getActivity(), R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
                    return;
                }
                final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
                dialog.setMessageRes(resId);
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
                        // The download starts only if checkSpaceBeforeDownload passes. The dialog
                        // closes either way.
                        if (HashUtils.checkSpaceBeforeDownload(getActivity(), "movie")) {
                            // The "movie" download starts with false as its last argument;
                            // completion is reported through the broadcast that DownloadReceiver
                            // handles.
                            ResourceDownloads.startDownload(getActivity(), "movie", false);
                            Toast.makeText(getActivity(), R.string.package_download_start, Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Follows the same queue, network and space checks as showVoiceDownloadDialog, with upgrade
     * messages; both start a "voice" download.
     */
    private void showVoiceUpgradeDialog() {
        if (ResourceDownloads.isResourceQueued("voice")) {
            //voice is downloading
            Toast.makeText(getActivity(), R.string.package_downloading_before_dialog, Toast.LENGTH_SHORT).show();
        } else {
            //show download dialog.
            boolean mobileNetwork = NetworkUtils.isMobile(getActivity());
            int resId;
            if (mobileNetwork) {
                resId = R.string.mobiledata_upgrade_voice_package;
            } else if (NetworkUtils.isNetworkConnected(getActivity())) {
                resId = R.string.wifi_upgrade_voice;
            } else {
                Toast.makeText(getActivity(), R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
                return;
            }
            final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
            dialog.setMessageRes(resId);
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
                    if (HashUtils.checkSpaceBeforeDownload(getActivity(), "voice")) {
                        ResourceDownloads.startDownload(getActivity(), "voice", false);
                        Toast.makeText(getActivity(), R.string.package_download_start, Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the instance stored by registerDownloadReceiver.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public boolean isContentReady(DetailContentView contentView) {
        // Only this fragment's own content view is checked; any other view is reported ready.
        if (contentView.equals(this.contentView)) {
            return isContentLaidOut(contentView);
        }
        return true;
    }

    private boolean isContentLaidOut(DetailContentView contentView) {
        // Empty content counts as ready at once; otherwise the view is ready once it has a
        // non-zero height, so loaded HTML with height 0 returns false.
        if (contentView.isContentEmpty()) {
            return true;
        } else {
            return contentView.getHeight() != 0;
        }
    }

    private class PinyinTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            // Masking removes the pointer index bits, so the comparison sees only the action.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.color.gray_f6f6f6);
                    // Returning true on ACTION_DOWN is what makes the view receive the matching
                    // ACTION_UP.
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(android.R.color.transparent);
                    // On release the checks run in order: no voice database gives the download
                    // dialog, a needed update gives the upgrade dialog, and only otherwise is the
                    // tagged pinyin played.
                    if (!VoiceDatabase.getInstance().exists()) {
                        //voice package is not ready, show download dialog.
                        showVoiceDownloadDialog();
                    } else {
                        if (VoiceDatabase.getInstance().needsUpdate()) {
                            //a new version of voice package is available, show upgrade dialog.
                            showVoiceUpgradeDialog();
                        } else {
                            VoicePlayer.play(PinyinConverter.toFileName((String) v.getTag()));
                        }
                    }
                    break;
            }
            // ACTION_UP and any other action return false.
            return false;
        }
    }

    private void showVoiceDownloadDialog() {
        if (ResourceDownloads.isResourceQueued("voice")) {
            //voice is downloading
            Toast.makeText(getActivity(), R.string.package_downloading_before_dialog, Toast.LENGTH_SHORT).show();
        } else {
            //show download dialog.
            boolean mobileNetwork = NetworkUtils.isMobile(getActivity());
            int resId;
            if (mobileNetwork) {
                resId = R.string.mobiledata_download_voice_package;
            } else if (NetworkUtils.isNetworkConnected(getActivity())) {
                resId = R.string.wifi_download_voice;
            } else {
                Toast.makeText(getActivity(), R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
                return;
            }
            final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
            dialog.setMessageRes(resId);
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
                    if (HashUtils.checkSpaceBeforeDownload(getActivity(), "voice")) {
                        ResourceDownloads.startDownload(getActivity(), "voice", false);
                        Toast.makeText(getActivity(), R.string.package_download_start, Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onResult(int type, Object data) {
        // Type 36 matches the request type passed to checkWord in initView and in
        // DownloadReceiver; any other type is only logged.
        switch (type) {
            case 36:
                // A payload that is not a Boolean is ignored, and the flags and background stay as
                // they were.
                if (data instanceof Boolean) {
                    movieInDb = (Boolean) data;
                    // movieFavorited is read again on every answer, so both flags are current
                    // before the redraw.
                    movieFavorited = WordAvailability.getInstance().hasFileWord(wordId);
                    updatePlayBackground();
                }
                break;

            default:
                Logger.logUnhandled(type);
                break;
        }
    }

    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.kk.dict.dictsw.action.broadcast_download_start")) {
                boolean isBackground = intent.getBooleanExtra("param_download_background", true);
            } else if (action.startsWith("com.kk.dict.dictsw.action.broadcast_delete_")) {
                // isDeleting follows the pack's delete, so its start and end redraw.
                updatePlayBackground();
            } else if (action.equals("com.kk.dict.dictsw.action.broadcast_download_finished")) {
                boolean result = intent.getBooleanExtra("param_download_result", false);
                String name = intent.getStringExtra("param_download_resname");
                // Only a successful "movie" download changes state: it marks the pack downloaded
                // and asks MovieDb again, and onResult then redraws; a failed download leaves
                // movieDownloaded as it was.
                if ("movie".equals(name)) {
                    if (result) {
                        movieDownloaded = true;
                        // The outer instance is passed because the answer must reach the
                        // fragment's onResult, not this receiver.
                        MovieDb.getInstance(getActivity()).checkWord(36, wordId, WordShiyiFragment.this);
                    }
                } else if ("voice".equals(name)) {
                    if (result) {
                    }
                }
            }
        }
    }
}
