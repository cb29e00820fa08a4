/*
 * Shows a paged, three-column grid of calligraphy samples for one word and one style type, loading
 * them through the activity-scoped WordDetailViewModel. initView builds the grid, the load-more
 * adapter and a LiveData observer, and onViewCreated requests the first page. After that, the
 * adapter's load-more callback asks for each following page. All detail fragments of the activity
 * share one LiveData, so the observer drops any result whose arg4 differs from this fragment's
 * type. A failed later page rolls the page counter back so the next load-more retries it, and a
 * local "download finished" broadcast rebinds the grid.
 */
package com.kk.dict.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.activity.WordCalligraphyDetailImageActivity;
import com.kk.dict.activity.WordCalligraphyDetailSVGActivity;
import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.dictsw.R;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.net.netbean.WordCalligraphyList.WordSVGInfo;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.ImageLoader2;
import com.kk.dict.utils.ImageLoader3;
import com.kk.dict.view.LoadMoreAdapter;
import com.kk.dict.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WordCalligraphyDetailFragment extends BaseFragment {
    private static final String PARAM_TYPE = "param_type";
    private static final String PARAM_WORD = "param_word";
    /**
     * Top offset in pixels added above every grid cell; set in initView from 8.0 dip.
     */
    private int itemSpacing;
    /**
     * Backing list read directly by the adapter, the binder and the click listener, so adapter
     * positions index straight into it.
     */
    private List<WordSVGInfo> items = new ArrayList<>();
    private DetailAdapter adapter;
    private RecyclerView recyclerView;
    private View loadingView;
    private View failView;
    private View emptyView;
    private WordDetailViewModel viewModel;
    private ImageLoader2 imageLoader;
    private DownloadFinishedReceiver downloadReceiver;
    private String word;
    private String type;
    private final int spanCount = 3;
    private final int firstPage = 1;
    /**
     * Last page number requested; the observer decrements it when that page fails so a retry asks
     * for the same number.
     */
    private int page;
    /**
     * A response with fewer than this many entries is treated as the last page.
     */
    private final int pageSize = 24;
    /**
     * Starts true and is cleared by the observer once a page comes back null or short; the adapter
     * reports it through isLoadingMore.
     */
    private boolean hasMore = true;
    private GridLayoutManager layoutManager;

    /**
     * Passes word and type through the arguments bundle, which Android restores when it recreates
     * the fragment.
     */
    public static WordCalligraphyDetailFragment newInstance(String word, String type) {
        WordCalligraphyDetailFragment fragment = new WordCalligraphyDetailFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_WORD, word);
        args.putString(PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An SVG URL takes precedence over an image URL, and an entry with neither ignores the tap;
     * both activities receive the word, URL, author and type under the same extra keys.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position comes from getAdapterPosition in the binder, so it matches the current
            // contents of items.
            WordSVGInfo svgInfo = items.get(position);
            if (!TextUtils.isEmpty(svgInfo.getSvg())) {
                Intent intent = new Intent(getActivity(), WordCalligraphyDetailSVGActivity.class);
                intent.putExtra("param_word", word);
                intent.putExtra("param_word_url", svgInfo.getSvg());
                intent.putExtra("param_word_author", svgInfo.getAuthor());
                intent.putExtra("param_word_type", type);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(svgInfo.getImg())) {
                Intent intent = new Intent(getActivity(), WordCalligraphyDetailImageActivity.class);
                intent.putExtra("param_word", word);
                intent.putExtra("param_word_url", svgInfo.getImg());
                intent.putExtra("param_word_author", svgInfo.getAuthor());
                intent.putExtra("param_word_type", type);
                startActivity(intent);
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_word_calligraphy_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            word = bundle.getString(PARAM_WORD);
            type = bundle.getString(PARAM_TYPE);
        }
        itemSpacing = (int) HashUtils.dipToPx(getActivity(), 8.0F);
        imageLoader = new ImageLoader2(getActivity());
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Three columns; the span lookup below lets the footer fill a row.
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        // adapter is assigned further down, but the lookup only runs during layout, which happens
        // after setAdapter. Example: with 24 items, positions 0 to 23 take one column each and the
        // footer at position 24 takes all 3. With no items, the position > 0 check keeps the
        // footer at one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The load-more footer after the last item takes the whole row
                if (position > 0 && position == adapter.getDataCount()) {
                    return spanCount;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only a top offset is set, so rows are separated vertically and columns get no
                // extra gap from this decoration.
                outRect.top = itemSpacing;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new DetailAdapter(itemClickListener);
        adapter.setAutoLoadMore(true);
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request; if that page fails, the observer
                // decrements it back.
                page++;
                loadPage(page, true);
            }
        });
        recyclerView.setAdapter(adapter);
        loadingView = rootView.findViewById(R.id.loading_view);
        failView = rootView.findViewById(R.id.fail_view);
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the fail view always restarts at the first page and passes
                // loadMore false.
                page = firstPage;
                loadPage(page, false);
            }
        });
        emptyView = rootView.findViewById(R.id.empty_view);

        // Scoped to the activity, so this fragment, its siblings and the parent share one instance
        // and one LiveData.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        viewModel.getCalligraphyLiveData().observe(getViewLifecycleOwner(),
                new Observer<Resource<List<WordSVGInfo>>>() {
                    @Override
                    public void onChanged(Resource<List<WordSVGInfo>> listResource) {
                        // arg4 holds the type of the delivered result. A fragment for one style
                        // ignores pages meant for another, and leaves its views untouched.
                        String type = listResource.arg4;
                        if (!WordCalligraphyDetailFragment.this.type.equals(type)) {
                            return;
                        }
                        // Hidden for every outcome that reaches here, whether success or failure.
                        loadingView.setVisibility(View.GONE);
                        Status status = listResource.status;
                        if (status == Status.SUCCESS) {
                            if (listResource.code == 200) {
                                // Example: a page of 24 entries keeps hasMore true, while a page
                                // of 10, or null data, stops further loading.
                                if (listResource.getData() == null || listResource.getData().size() < pageSize) {
                                    hasMore = false;
                                }
                                // When arg3 is false the delivered page replaces the list;
                                // otherwise it is appended after the existing items.
                                if (!listResource.arg3) {
                                    items.clear();
                                }
                                if (listResource.getData() != null) {
                                    items.addAll(listResource.getData());
                                }
                                adapter.notifyDataSetChanged();
                                // The empty view is only considered for a first-page result that
                                // leaves the list with no items.
                                if (listResource.arg1 == firstPage) {
                                    if (items.isEmpty()) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        failView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // A non-200 first page shows the fail view. A later page is rolled
                                // back only if it is still the current one. Example: page 3 fails,
                                // page becomes 2, and the next load-more asks for 3 again.
                                if (listResource.arg1 == firstPage) {
                                    failView.setVisibility(View.VISIBLE);
                                } else if (listResource.arg1 == page) {
                                    page--;
                                }
                            }
                        } else if (status == Status.FAILED) {
                            // A FAILED status is handled the same way as a non-200 success.
                            if (listResource.arg1 == firstPage) {
                                failView.setVisibility(View.VISIBLE);
                            } else if (listResource.arg1 == page) {
                                page--;
                            }
                        }
                    }
                });

        // Registered with each new view and unregistered in onDestroyView, so the receiver lives
        // as long as the view.
        registerDownloadReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterDownloadReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every new view starts over at the first page, replacing any earlier items.
        page = firstPage;
        loadPage(page, false);
    }

    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.kk.dict.dictkx.action.broadcast_download_media_finished");
        downloadReceiver = new DownloadFinishedReceiver();
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(downloadReceiver, intentFilter);
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).
                    unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Only the first page shows the full-screen loading view and hides the fail view; later pages
     * rely on the adapter's footer. The parameter shadows the page field.
     */
    private void loadPage(int page, boolean loadMore) {
        if (page == firstPage) {
            loadingView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
        }

        viewModel.loadCalligraphy(word, type, page, pageSize, loadMore);
    }

    private class DownloadFinishedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Only a successful download triggers a rebind, which reloads every visible cell so
            // images that were missing can now appear.
            if (action.equals("com.kk.dict.dictkx.action.broadcast_download_media_finished")) {
                String url = intent.getStringExtra("param_download_media_url");
                boolean result = intent.getBooleanExtra("param_download_result", false);
                if (result) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Reads the fragment's items and hasMore directly rather than holding its own copy of the
     * data.
     */
    private class DetailAdapter extends LoadMoreAdapter {
        private OnItemClickListener listener;

        public DetailAdapter(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        protected boolean isFooterHiddenWhenShort() {
            return true;
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public GridItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_word_calligraphy_grid, parent, false);
            return new GridItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
            GridItemViewHolder viewHolder = ((GridItemViewHolder) holder);
            WordSVGInfo svgInfo = items.get(position);
            // Holders are recycled, so each branch sets both image views' visibility. SVG entries
            // use ImageLoader2 and the calligraphy background, image entries use ImageLoader3 and
            // a gray background, and entries with neither URL get the default icon.
            if (!TextUtils.isEmpty(svgInfo.getSvg())) {
                viewHolder.svgImage.setVisibility(View.VISIBLE);
                viewHolder.imgView.setVisibility(View.GONE);
                viewHolder.itemLayout.setBackgroundResource(R.drawable.calligraphy_bg);
                imageLoader.load(svgInfo.getSvg(), viewHolder.svgImage,
                        R.drawable.news_icon_default);
            } else if (!TextUtils.isEmpty(svgInfo.getImg())) {
                viewHolder.svgImage.setVisibility(View.GONE);
                viewHolder.imgView.setVisibility(View.VISIBLE);
                viewHolder.itemLayout.setBackgroundColor(getResources().getColor(R.color.gray_e1e1e1));
                ImageLoader3.loadImage(getActivity(), svgInfo.getImg(), R.drawable.news_icon_default, viewHolder.imgView);
            } else {
                viewHolder.svgImage.setVisibility(View.VISIBLE);
                viewHolder.imgView.setVisibility(View.GONE);
                viewHolder.svgImage.setImageResource(R.drawable.news_icon_default);
            }
            viewHolder.authorView.setText(svgInfo.getAuthor());
            // The position is read at click time instead of using the bound position, so a shifted
            // list still opens the right entry; NO_POSITION, meaning the holder is no longer
            // attached to data, is skipped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, adapterPosition);
                    }
                }
            });
        }

        /**
         * Payloads are ignored and a full rebind is done instead.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            onBindItemViewHolder(holder, position);
        }

        @Override
        protected boolean isLoadingMore() {
            return hasMore;
        }
    }

    /**
     * Holds the cell's container, the two alternative image views and the author label, all looked
     * up once per inflated cell.
     */
    private class GridItemViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout itemLayout;
        private ImageView svgImage;
        private ImageView imgView;
        private TextView authorView;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.word_item_layout);
            svgImage = itemView.findViewById(R.id.word_svg);
            imgView = itemView.findViewById(R.id.word_img);
            authorView = itemView.findViewById(R.id.word_author);
        }
    }
}
