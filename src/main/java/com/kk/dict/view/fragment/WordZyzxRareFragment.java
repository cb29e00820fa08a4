/*
 * Shows a six-column grid of image variants for one word, fetched through an activity-scoped view
 * model under the fixed type tag in variantType. initView reads the word argument, builds the
 * grid, registers a local download receiver and subscribes to the view model's live data, and
 * onViewCreated then asks for the data. The observer refills zyzxBeans, which the adapter reads
 * directly. A tap on a cell image opens a detail dialog, a successful media download redraws the
 * grid, and a single tap on the grid posts a click event on the bus.
 */
package com.kk.dict.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.bean.WordZyzxViewClickEvent;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.FragmentWordZyzxRareBinding;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.net.netbean.WordZyzxResp;
import com.kk.dict.utils.RxBus;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.ImageLoader2;
import com.kk.dict.utils.UiUtils;

import com.kk.dict.utils.FontHelper;

import java.util.ArrayList;
import java.util.List;

public class WordZyzxRareFragment extends BaseViewBindingFragment<FragmentWordZyzxRareBinding> {
    /**
     * Argument key under which newInstance stores the word and initView reads it back.
     */
    private static final String PARAM_WORD = "param_word";
    private final int spanCount = 6;
    /**
     * Sent with every loadZyzx call and compared with resp.arg4, so the observer only reacts to
     * results requested under this tag.
     */
    private final String variantType = "异体字";
    private String word;
    /**
     * Backing list for the adapter. It is cleared and refilled on each successful code-200 result.
     */
    private ArrayList<WordZyzxResp.ZyzxBean> zyzxBeans = new ArrayList<>();
    private ZyaxListAdapter adapter;
    private View loadingView;
    private View errorView;
    private View emptyView;
    /**
     * Pixel size of 8dp, computed once in initViews and added above and below each grid cell.
     */
    private int itemSpacing;
    private int wordLength;
    private WordDetailViewModel viewModel;
    private ImageLoader2 imageLoader;
    private DownloadReceiver downloadReceiver;
    private GestureDetector gestureDetector;
    /**
     * Redraws the whole grid when a media download reports success, so cells whose images were not
     * ready can be loaded again.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("com.kk.dict.dictkx.action.broadcast_download_media_finished")) {
                intent.getStringExtra("param_download_media_url");
                boolean downloadResult = intent.getBooleanExtra("param_download_result", false);
                if (downloadResult && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View contentView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            word = bundle.getString(PARAM_WORD);
        }
        wordLength = HashUtils.getCodePointCount(word);
        imageLoader = new ImageLoader2(getActivity());
        initViews();
        registerDownloadReceiver();

        // Scoped to the activity, so every fragment that uses the activity's provider gets the
        // same instance and the same live data.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        observeData();
    }

    private void observeData() {
        // Bound to the view lifecycle owner, so updates stop when this fragment's view is
        // destroyed.
        viewModel.getZyzxLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<WordZyzxResp>>() {
            @Override
            public void onChanged(Resource<WordZyzxResp> resp) {
                if (!variantType.equals(resp.arg4)) {
                    return;
                }
                if (resp.status == Status.SUCCESS) {
                    loadingView.setVisibility(View.GONE);
                    // Only code 200 replaces the grid. Any other code shows its message as a toast
                    // when one is present and keeps the current items.
                    if (resp.code == 200) {
                        zyzxBeans.clear();
                        String imgBase = resp.data.getImgBase();
                        List<WordZyzxResp.ZyzxBean> zyzxBeanList = resp.data.getZyzxs();
                        for (WordZyzxResp.ZyzxBean zyzxBean : zyzxBeanList) {
                            // Cell image paths arrive relative to imgBase, so each one is
                            // prefixed. For example, a base of "img/" and an image of "u1.png"
                            // become "img/u1.png".
                            zyzxBean.setImg(imgBase + zyzxBean.getImg());
                        }
                        zyzxBeans.addAll(zyzxBeanList);
                        adapter.notifyDataSetChanged();
                        // The empty view follows each result, so a later non-empty one hides it.
                        if (zyzxBeans.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(resp.message)) {
                        UiUtils.showShortToast(getActivity(), resp.message);
                    }
                } else if (resp.status == Status.LOADING) {
                    // Loading hides a previous error, so a retry from the error view replaces it
                    // with the spinner.
                    loadingView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                } else if (resp.status == Status.FAILED) {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initViews() {
        itemSpacing = (int) HashUtils.dipToPx(getActivity(), 8.0F);
        gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
        // Touches on the recycler view go through the gesture detector. When the detector reports
        // an event as handled (a single tap up), this listener consumes that event.
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof RecyclerView) {
                    return gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });

        loadingView = binding.loadingView;
        errorView = binding.failView;
        emptyView = binding.emptyView;
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same request. The observer then moves through the loading
                // state again.
                viewModel.loadZyzx(word, variantType);
            }
        });

        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only vertical offsets are set, so two rows are 2 × itemSpacing apart (16dp for
                // the 8dp value) and columns get no extra gap.
                outRect.top = outRect.bottom = itemSpacing;
            }
        };
        binding.recyclerView.addItemDecoration(itemDecoration);
        adapter = new ZyaxListAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The word is kept in the arguments bundle rather than a field, so it is available again when
     * the system recreates the fragment.
     */
    public static WordZyzxRareFragment newInstance(String word) {
        WordZyzxRareFragment fragment = new WordZyzxRareFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.kk.dict.dictkx.action.broadcast_download_media_finished");
        downloadReceiver = new DownloadReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * The receiver only exists once registerDownloadReceiver has run, so the null check covers a
     * view destroyed before registration.
     */
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in initView, so each view instance holds
        // one receiver.
        unregisterDownloadReceiver();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the fetch once the view exists. The result reaches the grid only through the
        // observer set up in observeData.
        viewModel.loadZyzx(word, variantType);
    }

    public class ZyaxListAdapter extends RecyclerView.Adapter<GridViewHolder> {

        @Override
        @NonNull
        public GridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_word_zyzx_rare_grid, viewGroup, false);
            return new GridViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
            // The mark takes precedence over the label. An empty string is set explicitly because
            // recycled holders would otherwise keep an earlier cell's text.
            WordZyzxResp.ZyzxBean bean = zyzxBeans.get(position);
            if (!TextUtils.isEmpty(bean.getMark())) {
                holder.label.setText(bean.getMark());
            } else if (!TextUtils.isEmpty(bean.getLabel())) {
                holder.label.setText(bean.getLabel());
            } else {
                holder.label.setText("");
            }
            FontHelper.applyFont(getActivity(), holder.label);
            // The default drawable is shown until the image loads, or if it cannot be loaded.
            imageLoader.loadImage(bean.getImg(), holder.icon, R.drawable.news_icon_default);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because the list can be refilled between binding and the tap. NO_POSITION
                    // means the holder no longer maps to an item.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    WordZyzxDetailFragment wordZyzxDetailFragment = new WordZyzxDetailFragment();
                    wordZyzxDetailFragment.setWord(word);
                    wordZyzxDetailFragment.setZyzxBean(zyzxBeans.get(holder.getAdapterPosition()));
                    // The dialog receives the word and the clicked bean, and is shown through the
                    // parent fragment manager under a fixed tag.
                    wordZyzxDetailFragment.show(getParentFragmentManager(), "zyzx_detail_fragment");
                }
            });
        }

        @Override
        public int getItemCount() {
            return zyzxBeans.size();
        }
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView label;

        /**
         * Looks up the cell's image and text views once, so binding only sets their content.
         */
        public GridViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.word_svg);
            label = (TextView) itemView.findViewById(R.id.text_label);
        }
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Fires on every single tap that reaches the grid's touch listener, and the true
            // return marks the tap as handled.
            RxBus.getInstance().post(new WordZyzxViewClickEvent());
            return true;
        }
    }
}
