/*
 * A bottom-sheet dialog that lists characters having a given stroke count. onViewCreated starts a
 * request for the index of strokeCount. On success, groups is filled and a vertical list is shown,
 * with one row per group: a pinyin title and a horizontal list of characters. Tapping a character
 * opens WordDetailActivity. setStrokeCount must be called before the dialog is shown, because
 * onCreateView reads the count back from the arguments that setStrokeCount creates. If the full
 * typeface database is not loaded, a prompt offers to download it.
 */
package com.kk.dict.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.activity.WordDetailActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.FragmentBihuashuBinding;
import com.kk.dict.download.DownloadHelper;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.netbean.BihuaIndexResp;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.UiUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import app.analytics.UmengReporter;

import typeface.TypefaceDatabase;
import com.kk.dict.utils.FontHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BihuashuFragment extends RxDialogFragment {


    /**
     * Assigned only in onCreateView. Both request callbacks and the click listeners reach views
     * through it.
     */
    private FragmentBihuashuBinding binding;
    private int strokeCount; //笔画数

    private BihuaListAdapter listAdapter;


    /**
     * Backing list for BihuaListAdapter. loadBihuaIndex appends to it and onBindViewHolder reads
     * from it.
     */
    private List<BihuaIndexResp.BihuaGroupBean> groups = new ArrayList<>();

    /**
     * The character is passed under the "zi" extra, and an analytics event is recorded after the
     * activity starts.
     */
    private void openWordDetail(String zi) {
        Intent intent = new Intent(getActivity(), WordDetailActivity.class);
        intent.putExtra("zi", zi);
        startActivity(intent);
        UmengReporter.onEvent(getActivity(), "bihua_result_bushou_click");
    }

    /**
     * The request uses the current strokeCount, so it must run after onCreateView has read the
     * count from the arguments.
     */
    private void loadBihuaIndex() {
        ApiService apiService = ApiClient.getInstance(getActivity()).create(ApiService.class);
        // Disposed at DESTROY_VIEW, so neither callback touches binding after the views are gone.
        apiService.getBihuaIndex(strokeCount)
            .compose(RxSchedulers.applySchedulers())
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(new Consumer<ConvertBasicBean<BihuaIndexResp>>() {
                @Override
                public void accept(ConvertBasicBean<BihuaIndexResp> resp) throws Exception {

                    // The loading view is hidden in both outcomes of a delivered response.
                    binding.loadingView.setVisibility(View.GONE);
                    // The status here is a field in the response body. Transport failures go to
                    // the error consumer instead. A non-200 body shows only an optional toast,
                    // with neither the empty view nor the fail view.
                    if (resp.getStatus() == 200) {
                        groups.addAll(resp.getData().getGroups());

                        // The adapter is created only when there is at least one group. Otherwise
                        // the empty view takes the list's place.
                        if (!groups.isEmpty()) {
                            listAdapter = new BihuaListAdapter();
                            binding.bihuashuRecyclerView.setAdapter(listAdapter);
                        } else {
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (!TextUtils.isEmpty(resp.getMessage())) {
                            UiUtils.showShortToast(getActivity(), resp.getMessage());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any request error, as opposed to a non-200 body, shows the fail view.
                    binding.loadingView.setVisibility(View.GONE);
                    binding.failView.setVisibility(View.VISIBLE);

                }
            });
    }


    /**
     * Replaces any earlier arguments bundle with one that holds only the count.
     */
    public void setStrokeCount(int strokeCount) {
        this.strokeCount = strokeCount;
        // kept in the arguments too, so a sheet rebuilt by the system shows the same count
        Bundle arguments = new Bundle();
        arguments.putInt("stroke_count", strokeCount);
        setArguments(arguments);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike the privacy dialogs, this sheet can be closed with Back or by tapping outside it.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBihuashuBinding.inflate(inflater, container, false);
        // getArguments() is null unless setStrokeCount ran first, and this call would then throw.
        strokeCount = getArguments().getInt("stroke_count");
        // The "" + int concatenation makes a String. Passing the int directly would call
        // setText(int), which treats the value as a string resource id.
        binding.bihuashuName.setText("" + strokeCount);
        // The default LinearLayoutManager params wrap content in both directions. Overriding them
        // makes each group row fill the list's width.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.bihuashuRecyclerView.setLayoutManager(layoutManager);

        // The download prompt stays visible until TypefaceDatabase reports that it has loaded.
        if (TypefaceDatabase.getInstance().isLoaded()) {
            binding.typefacePromptView.setVisibility(View.GONE);
        } else {
            binding.typefacePromptView.setVisibility(View.VISIBLE);
        }
        binding.btnStartDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading starts only when no download with that key is running and the space
                // check passes. Otherwise the tap does nothing visible and the prompt stays.
                boolean isDownloading = DownloadHelper.isDownloading("kkdict_typeface_full");
                if (!isDownloading && HashUtils.checkSpaceBeforeDownload(getActivity(), "kkdict_typeface_full")) {
                    DownloadHelper.download(getActivity(), "kkdict_typeface_full", false);
                    binding.typefacePromptView.setVisibility(View.GONE);
                    UiUtils.showShortToast(getActivity(), R.string.download_start);
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengReporter.onEvent(getActivity(), "bihua_result_resume");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists and is shown by the time DialogFragment reaches onStart, so its size
        // is set here. For example, a 2000 px screen gives a 1500 px tall sheet at the bottom, at
        // full width.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = HashUtils.getScreenHeight(getActivity()) * 3 / 4;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view and binding exist at this point, so the request can start with the loading view
        // already showing.
        binding.loadingView.setVisibility(View.VISIBLE);
        loadBihuaIndex();
    }

    public class BihuaListAdapter extends RecyclerView.Adapter<GroupViewHolder> {

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            BihuaIndexResp.BihuaGroupBean bihuaGroupBean = groups.get(position);
            // A group with an empty py gets "#" as its title.
            if (TextUtils.isEmpty(bihuaGroupBean.getPy())) {
                holder.titleText.setText("#");
            } else {
                holder.titleText.setText(bihuaGroupBean.getPy());
            }


            // Each bind gives the nested list a new horizontal layout manager and a new adapter
            // for this group. A recycled row therefore never shows the previous group's
            // characters.
            holder.wordsRecycler.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
            );
            holder.wordsRecycler.setHasFixedSize(true);

            holder.wordsRecycler.setAdapter(new BihuaItemAdapter(bihuaGroupBean.getZis()));

        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_bushou_bihua, parent, false);
            return new GroupViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RecyclerView wordsRecycler;

        public GroupViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.text_bihua);
            wordsRecycler = (RecyclerView) itemView.findViewById(R.id.bihua_recyclerview);
        }
    }

    private class WordViewHolder extends RecyclerView.ViewHolder {
        private TextView wordText;

        public WordViewHolder(View itemView) {
            super(itemView);

            wordText = (TextView) itemView.findViewById(R.id.text_word);

        }
    }

    public class BihuaItemAdapter extends RecyclerView.Adapter<WordViewHolder> {
        /**
         * Copies the group's characters, so later changes to the source list do not reach this
         * adapter.
         */
        private ArrayList<BihuaIndexResp.BihuaZiBean> items = new ArrayList();

        public BihuaItemAdapter(List<BihuaIndexResp.BihuaZiBean> bihuaZiBeans) {
            items.addAll(bihuaZiBeans);
        }

        @Override
        public void onBindViewHolder(final WordViewHolder holder, int position) {
            holder.wordText.setText((items.get(position)).getZi());
            // The font is applied on every bind because recycled views may come from before the
            // typeface loaded.
            FontHelper.applyFont(getActivity(), holder.wordText);
            holder.wordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time through the holder rather than captured
                    // at bind time, so it follows any later position changes.
                    openWordDetail(items.get(holder.getAdapterPosition()).getZi());
                }
            });
        }

        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_bushou_bihua_word, parent, false);
            return new WordViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
