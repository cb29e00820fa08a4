/*
 * Shows a four-column grid of glyph images with labels for one character, loaded through an
 * activity-scoped WordDetailViewModel. initView reads the character from the arguments, builds the
 * views, registers a local broadcast receiver, gets the view model and starts observing.
 * onViewCreated then asks the model to load entries tagged with compareTag, so it relies on
 * initView having set viewModel first. The observer ignores results carrying another tag, rewrites
 * image paths on success, refills zyzxList in place and toggles the loading, error and empty
 * views. Tapping an image opens WordZyzxDetailFragment for that entry, and a finished media
 * download rebinds the whole grid.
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
import com.kk.dict.dictsw.databinding.FragmentWordZyzxCompareBinding;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.net.netbean.WordZyzxResp;
import com.kk.dict.utils.RxBus;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.ImageLoader2;
import com.kk.dict.utils.UiUtils;

import com.kk.dict.utils.FontHelper;

import java.util.ArrayList;
import java.util.List;

public class WordZyzxCompareFragment extends BaseViewBindingFragment<FragmentWordZyzxCompareBinding> {

    /**
     * Bundle key under which newInstance stores the character and initView reads it back.
     */
    private static final String ARG_WORD = "param_word";

    private String word;
    private int wordKey;
    /**
     * Sent with every loadZyzx call and matched against each result's arg4, so only responses to
     * this fragment's request change its views.
     */
    private final String compareTag = "字形对比";
    private ImageLoader2 imageLoader;

    private WordDetailViewModel viewModel;
    private DownloadReceiver downloadReceiver;

    private View loadingView;
    private View errorView;

    private View emptyView;
    private ZyaxListAdapter adapter;
    private GestureDetector gestureDetector;
    private int itemSpacing;
    /**
     * Backing list read by the adapter and by the click handler; it is cleared and refilled rather
     * than replaced, so both always see the same list object.
     */
    private ArrayList<WordZyzxResp.ZyzxBean> zyzxList = new ArrayList<>();
    private final int spanCount = 4;

    public WordZyzxCompareFragment() {
        // Required empty public constructor
    }

    /**
     * Passes the character through the arguments Bundle instead of a field, so initView can read
     * it after the framework recreates the fragment.
     */
    public static WordZyzxCompareFragment newInstance(String zi) {
        WordZyzxCompareFragment fragment = new WordZyzxCompareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WORD, zi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View rootView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            word = arguments.getString(ARG_WORD);
        }
        wordKey = HashUtils.getFirstCodePoint(word);
        imageLoader = new ImageLoader2(getActivity());

        initViews();
        registerDownloadReceiver();
        // The model is scoped to the activity and may be shared with other fragments there, which
        // is why results are filtered by compareTag.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        observeData();
    }

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kk.dict.dictkx.action.broadcast_download_media_finished");
        downloadReceiver = new DownloadReceiver();
        // Registered on the activity's LocalBroadcastManager; onDestroyView unregisters it, so
        // refreshes stop once the view is gone.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);
    }

    private void unregisterDownloadReceiver() {
        // downloadReceiver is still null if registration never ran.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
        }
    }

    private void initViews() {
        // The 8dp gap is converted to pixels once, then reused by every getItemOffsets call.
        itemSpacing = (int) HashUtils.dipToPx(getActivity(), 8f);
        loadingView = binding.loadingView;
        errorView = binding.failView;
        emptyView = binding.emptyView;
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry sends the same tagged request; its LOADING result hides this error view
                // again.
                viewModel.loadZyzx(word, compareTag);
            }
        });
        gestureDetector = new GestureDetector(getContext(), new SingleTapListener());
        // Touches on the grid itself go to the gesture detector, which turns a single tap into
        // SingleTapListener's event.
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof RecyclerView) {
                    return gestureDetector.onTouchEvent(event);
                } else {
                    return false;
                }
            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only top and bottom are set, so adjacent rows are two spacings apart. At 8dp and
                // density 3 that is 24px each, or 48px between rows, with no horizontal gap added.
                outRect.top = outRect.bottom = itemSpacing;
            }
        };
        binding.recyclerView.addItemDecoration(itemDecoration);
        adapter = new ZyaxListAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterDownloadReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the request each time the view is created; the result reaches observeData's
        // observer.
        viewModel.loadZyzx(word, compareTag);
    }

    private void observeData() {
        viewModel.getZyzxLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<WordZyzxResp>>() {
            @Override
            public void onChanged(Resource<WordZyzxResp> data) {
                if (compareTag.equals(data.arg4)) {
                    // A SUCCESS result only updates the grid when code is 200. Any other code
                    // keeps the old list and at most shows the server message.
                    if (data.status == Status.SUCCESS) {
                        loadingView.setVisibility(View.GONE);
                        if (data.code == 200) {
                            zyzxList.clear();
                            String imgBase = data.data.getImgBase();
                            List<WordZyzxResp.ZyzxBean> items = data.data.getZyzxs();
                            // Each image path is prefixed with imgBase, so "base/" and "a.png"
                            // become "base/a.png". The beans are modified in place, so a path
                            // that already starts with imgBase is left as it is.
                            for (WordZyzxResp.ZyzxBean item : items) {
                                if (imgBase == null || item.getImg() == null || !item.getImg().startsWith(imgBase)) {
                                    item.setImg(imgBase + item.getImg());
                                }
                            }
                            zyzxList.addAll(items);
                            // The whole grid is rebound because the list contents were replaced
                            // wholesale.
                            adapter.notifyDataSetChanged();
                            if (zyzxList.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed code with an empty message gives no feedback beyond hiding
                            // the loading view.
                            if (!TextUtils.isEmpty(data.message)) {
                                UiUtils.showShortToast(getActivity(), data.message);
                            }
                        }
                    } else if (data.status == Status.LOADING) {
                        loadingView.setVisibility(View.VISIBLE);
                        // A new load clears any earlier error view before the result arrives.
                        errorView.setVisibility(View.GONE);
                    } else if (data.status == Status.FAILED) {
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Reads zyzxList directly, so item count and bindings follow whatever the observer last wrote
     * into it.
     */
    public class ZyaxListAdapter extends RecyclerView.Adapter<ZyzxViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ZyzxViewHolder holder, int position) {
            WordZyzxResp.ZyzxBean zyzxBean = zyzxList.get(position);
            // The grid shows mark first and falls back to label. The detail dialog uses the
            // reverse order.
            if (!TextUtils.isEmpty(zyzxBean.getMark())) {
                holder.labelView.setText(zyzxBean.getMark());
            } else if (!TextUtils.isEmpty(zyzxBean.getLabel())) {
                holder.labelView.setText(zyzxBean.getLabel());
            } else {
                holder.labelView.setText("");
            }
            FontHelper.applyFont(getActivity(), holder.labelView);
            imageLoader.loadImage(zyzxBean.getImg(), holder.imageView, R.drawable.news_icon_default);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, because items
                    // may shift after binding; NO_POSITION means the holder no longer maps to an
                    // item.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The character and bean are handed over through setters before show, and the
                    // dialog reads them when it builds its view.
                    WordZyzxDetailFragment dialog = new WordZyzxDetailFragment();
                    dialog.setWord(word);
                    dialog.setZyzxBean(zyzxList.get(holder.getAdapterPosition()));
                    dialog.show(getParentFragmentManager(), "zyzx_detail_fragment");
                }
            });
        }

        @NonNull
        @Override
        public ZyzxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives grid layout params while
            // leaving attachment to RecyclerView.
            View itemView = getLayoutInflater().inflate(R.layout.item_word_zyzx_compare_grid, parent, false);
            return new ZyzxViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return zyzxList.size();
        }

    }

    private class ZyzxViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView labelView;

        public ZyzxViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.word_svg);
            labelView = itemView.findViewById(R.id.text_label);
        }
    }

    /**
     * Listens for the media-download broadcast registered in initView.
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
                // Only a successful download triggers a full rebind, which reloads every visible
                // image from its path.
                if (downloadResult) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Each single tap on the grid posts a fresh WordZyzxViewClickEvent on the RxBus, and
            // returning true marks the tap as handled.
            RxBus.getInstance().post(new WordZyzxViewClickEvent());
            return true;
        }
    }
}
