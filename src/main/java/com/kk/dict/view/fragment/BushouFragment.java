/*
 * Shows a bottom-anchored dialog whose header is a radical name and whose body is a vertical list
 * of stroke-count groups, each holding a horizontal list of characters. Tapping the header or any
 * character starts WordDetailActivity with that text under the "zi" extra. onCreateDialog builds a
 * titleless, cancelable dialog, onCreateView fills the header and lists from the bushou field, and
 * onStart sizes the window once it exists. A prompt offers to download the full typeface while
 * TypefaceDatabase reports it is not loaded.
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.activity.WordDetailActivity;
import com.kk.dict.bean.BushouBean;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.FragmentBushouFragmentBinding;
import com.kk.dict.download.DownloadHelper;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.UiUtils;

import typeface.TypefaceDatabase;
import com.kk.dict.utils.FontHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the characters of one radical, grouped by stroke count. setBushou must be
 * called before the view is created; when bushou is not set, the list adapter shows no rows.
 */
public class BushouFragment extends DialogFragment {
    /**
     * Set in onCreateView and read later by the header click listener and the download button
     * listener.
     */
    private FragmentBushouFragmentBinding binding;
    private BushouBean.BushousBean bushou;

    public void setBushou(BushouBean.BushousBean bushou) {
        this.bushou = bushou;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned root view into the
        // dialog itself.
        binding = FragmentBushouFragmentBinding.inflate(inflater, container, false);

        if (bushou != null && !TextUtils.isEmpty(bushou.getName())) {
            // Removes every "部" from the name, so "木部" shows as "木", and that stripped text is
            // what a header tap sends to the detail screen.
            String bushouName = bushou.getName().replace("部", "");
            binding.bushouName.setText(bushouName);
        }
        // The font is applied even when no name was set, so the header keeps its layout text with
        // this font.
        FontHelper.applyFont(getActivity(), binding.bushouName);
        binding.bushouName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the displayed text rather than bushou, so the stripped name is opened; an
                // empty header opens nothing.
                String text = binding.bushouName.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    openWordDetail(text);
                }
            }
        });

        // Overriding the default layout params makes each stroke-group row fill the width and wrap
        // its height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.bushouRecyclerview.setLayoutManager(linearLayoutManager);
        // Declares that the RecyclerView's own size does not depend on how many rows the adapter
        // holds.
        binding.bushouRecyclerview.setHasFixedSize(true);
        binding.bushouRecyclerview.setItemAnimator(new DefaultItemAnimator());
        binding.bushouRecyclerview.setAdapter(new BushouListAdapter());

        // Visibility is chosen once when the view is created and is not updated if the typeface
        // finishes loading while the dialog is open.
        if (TypefaceDatabase.getInstance().isLoaded()) {
            binding.typefacePromptView.setVisibility(View.GONE);
        } else { // 没有全字库
            binding.typefacePromptView.setVisibility(View.VISIBLE);
        }

        binding.btnStartDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts nothing if a download with this key is already running or the HashUtils
                // space check fails; in that case the tap shows no toast and the prompt stays.
                if (!DownloadHelper.isDownloading("kkdict_typeface_full")
                        && HashUtils.checkSpaceBeforeDownload(getActivity(), "kkdict_typeface_full")) {
                    DownloadHelper.download(getActivity(), "kkdict_typeface_full", false);
                    // The prompt is hidden as soon as the download is started.
                    binding.typefacePromptView.setVisibility(View.GONE);

                    UiUtils.showShortToast(getActivity(), R.string.download_start);
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * One row per catalog entry of bushou; the field is read at bind time, not copied.
     */
    public class BushouListAdapter extends RecyclerView.Adapter<BushouBihuaHolder> {

        @Override
        public void onBindViewHolder(BushouBihuaHolder holder, int position) {
            // Only reached when getItemCount is above zero, which requires bushou to be non-null.
            BushouBean.CatalogsBean catalogsBean = bushou.getCatalogs().get(position);
            // A catalog with bihua 5 is labelled "5画".
            holder.bihuaText.setText(catalogsBean.getBihua() + "画");
            // Each bind gives the recycled holder a new layout manager and adapter, replacing
            // those of the row it showed before.
            holder.wordList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            holder.wordList.setHasFixedSize(true);
            holder.wordList.setAdapter(new BihuaItemAdapter(catalogsBean.getZis()));
        }

        @Override
        public BushouBihuaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_bushou_bihua, parent, false);
            return new BushouBihuaHolder(view);
        }

        @Override
        public int getItemCount() {
            // With no bushou set the list has zero rows.
            return bushou == null ? 0 : bushou.getCatalogs().size();
        }
    }

    private class BushouBihuaHolder extends RecyclerView.ViewHolder {
        private TextView bihuaText;
        private RecyclerView wordList;

        public BushouBihuaHolder(View itemView) {
            super(itemView);
            bihuaText = itemView.findViewById(R.id.text_bihua);
            wordList = itemView.findViewById(R.id.bihua_recyclerview);
        }
    }

    public class BihuaItemAdapter extends RecyclerView.Adapter<BushouWordHolder> {
        /**
         * Holds its own copy of the character list, so later changes to the caller's list do not
         * change this row.
         */
        private ArrayList<String> words = new ArrayList<>();

        public BihuaItemAdapter(List<String> stringList) {
            words.addAll(stringList);
        }

        @Override
        public void onBindViewHolder(final BushouWordHolder holder, int position) {
            holder.wordText.setText(words.get(position));
            FontHelper.applyFont(getActivity(), holder.wordText);
            holder.wordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time from the holder, since the holder can be
                    // rebound to another position after this bind.
                    openWordDetail(words.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public BushouWordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_bushou_bihua_word, parent, false);
            return new BushouWordHolder(view);
        }

        @Override
        public int getItemCount() {
            return words.size();
        }
    }

    private class BushouWordHolder extends RecyclerView.ViewHolder {
        private TextView wordText;

        public BushouWordHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.text_word);
        }
    }

    /**
     * Shared by the header and every character cell to open the detail screen for one string.
     */
    private void openWordDetail(String zi) {
        Intent intent = new Intent(getActivity(), WordDetailActivity.class);
        intent.putExtra("zi", zi);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set here because the dialog's window is available once the dialog
        // is started.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Multiplies before dividing in integers, so a 2000-pixel screen gives a 1500-pixel
            // dialog.
            params.height = HashUtils.getScreenHeight(getActivity()) * 3 / 4;
            dialogWindow.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
