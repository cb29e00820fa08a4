/*
 * Shows how one character's forms evolved, as a grid of images grouped under vertical header tabs,
 * one tab per mark. onViewCreated asks the activity-scoped WordDetailViewModel to load the word
 * from the arguments, passing sourceTag. The LiveData observer then rebuilds the headers, groups
 * the beans by mark into itemsByMark and copies the first group into items, which is the list the
 * adapter reads. Tapping a header copies that header's group into items. A local broadcast
 * receiver is registered in initView and unregistered in onDestroyView; after a successful media
 * download it rebinds the grid.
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
import android.widget.LinearLayout;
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
import com.kk.dict.dictsw.databinding.FragmentWordZyzxEvolutionBinding;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.net.netbean.WordZyzxResp;
import com.kk.dict.utils.RxBus;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.ImageLoader2;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.view.VerticalTextView;

import com.kk.dict.utils.FontHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WordZyzxEvolutionFragment extends BaseViewBindingFragment<FragmentWordZyzxEvolutionBinding> {

    private static final String ARG_WORD = "param_word";

    private WordDetailViewModel viewModel;

    private String word;
    private int wordKey;

    private View loadingView;
    private View errorView;
    private View emptyView;

    private DownloadReceiver downloadReceiver;

    private ZyaxListAdapter adapter;
    private ImageLoader2 imageLoader;
    private int itemMargin;
    private GestureDetector gestureDetector;

    /**
     * Passed with each load request and compared with arg4 of each response, so this fragment
     * reacts only to results carrying this tag.
     */
    private final String sourceTag = "字源演变";
    /**
     * The header currently shown activated with white text; the click listener sets it back to
     * gray before moving the highlight.
     */
    private View selectedHeader;

    /**
     * items is what the adapter binds and is always refilled from one group of itemsByMark; marks
     * keeps header order as given by the response; itemsByMark maps each bean's mark to its beans
     * in response order.
     */
    private ArrayList<WordZyzxResp.ZyzxBean> items = new ArrayList<>();
    private ArrayList<String> marks = new ArrayList<>();
    private HashMap<String, List<WordZyzxResp.ZyzxBean>> itemsByMark = new HashMap<>();

    /**
     * Number of grid columns.
     */
    private final int spanCount = 3;

    public WordZyzxEvolutionFragment() {
    }

    public static WordZyzxEvolutionFragment newInstance(String word) {
        WordZyzxEvolutionFragment fragment = new WordZyzxEvolutionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Observed with the view lifecycle owner, so updates stop once the view is destroyed and
     * resume for a new view.
     */
    private void observeViewModel() {
        viewModel.getZyzxLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<WordZyzxResp>>() {
            @Override
            public void onChanged(Resource<WordZyzxResp> response) {
                // The view model is shared through the activity, so responses tagged for other
                // requests are skipped here.
                if (!sourceTag.equals(response.arg4)) {
                    return;
                }
                if (response.status == Status.SUCCESS) {
                    loadingView.setVisibility(View.GONE);
                    // A SUCCESS status can still carry a non-200 code; then only the message is
                    // toasted, and the grid, headers and empty view stay as they were.
                    if (response.code == 200) {
                        // Both collections are cleared first; otherwise a second successful
                        // response would append to the old groups and show every item twice.
                        itemsByMark.clear();
                        marks.clear();
                        marks.addAll(response.data.getMarks());
                        buildHeaders();
                        String imgBase = response.data.getImgBase();
                        // Rewrites each bean's img in place by prefixing imgBase, unless it already
                        // starts with it. For example,
                        // "base/" + "a.png" becomes "base/a.png".
                        groupItemsByMark(imgBase, response.data.getZyzxs());
                        // Shows the first group, which matches the header buildHeaders activated;
                        // if the first mark is empty or has no beans, items keeps its previous
                        // contents.
                        if (marks.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            String firstMark = marks.get(0);
                            if (!TextUtils.isEmpty(firstMark)) {
                                List<WordZyzxResp.ZyzxBean> tmpList = itemsByMark.get(firstMark);
                                if (tmpList != null) {
                                    items.clear();
                                    items.addAll(tmpList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            UiUtils.showShortToast(getActivity(), response.message);
                        }
                    }
                } else if (response.status == Status.LOADING) {
                    // Hiding the error view here keeps a retry started from it from showing both
                    // views at once.
                    loadingView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                } else if (response.status == Status.FAILED) {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Replaces the header column with one inflated header per mark, in the order of marks, and
     * stores the mark as the view tag so the click listener can find its group; when marks is
     * empty nothing is touched.
     */
    private void buildHeaders() {
        if (marks.size() > 0) {
            binding.groupHeaderLayout.removeAllViews();
            for (int i = 0; i < marks.size(); i++) {
                String mark = marks.get(i);

                View headerView = getLayoutInflater().inflate(R.layout.item_zyzy_header, null);
                headerView.setOnClickListener(headerClickListener);
                headerView.setTag(mark);

                VerticalTextView markView = (VerticalTextView) headerView.findViewById(R.id.text_group_name);
                markView.setVerticalText(mark);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // This margin is raw pixels, not dp, so the spacing changes with screen density.
                params.topMargin = 30;
                binding.groupHeaderLayout.addView(headerView, params);

                // The first header starts activated, matching the group the observer shows first.
                if (i == 0) {
                    selectedHeader = headerView;
                    headerView.setActivated(true);
                    markView.setVerticalTextColorDynamic(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Appends each bean to the list for its mark, creating that list the first time the mark
     * appears, so each group keeps response order; a null list adds nothing. Example: beans marked
     * A, B, A give A → [first, third] and B → [second].
     */
    private void groupItemsByMark(String imgBase, List<WordZyzxResp.ZyzxBean> list) {
        if (list != null) {
            for (WordZyzxResp.ZyzxBean zyzxBean : list) {
                final String mark = zyzxBean.getMark();
                String img = zyzxBean.getImg();
                if (img == null || imgBase == null || !img.startsWith(imgBase)) {
                    zyzxBean.setImg(imgBase + img);
                }
                if (itemsByMark.containsKey(mark)) {
                    List<WordZyzxResp.ZyzxBean> tmpList = itemsByMark.get(mark);
                    if (tmpList != null) {
                        tmpList.add(zyzxBean);
                    }
                } else {
                    List<WordZyzxResp.ZyzxBean> tmpList = new ArrayList<>();
                    tmpList.add(zyzxBean);
                    itemsByMark.put(mark, tmpList);
                }
            }
        }
    }

    /**
     * Moves the activated state and white text from selectedHeader to the tapped header, then
     * shows the tapped header's group.
     */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedHeader != null) {
                selectedHeader.setActivated(false);
                VerticalTextView markView = (VerticalTextView) selectedHeader.findViewById(R.id.text_group_name);
                markView.setVerticalTextColorDynamic(getResources().getColor(R.color.text_gray_333333));
            }
            selectedHeader = view;
            selectedHeader.setActivated(true);
            VerticalTextView markView = (VerticalTextView) selectedHeader.findViewById(R.id.text_group_name);
            markView.setVerticalTextColorDynamic(getResources().getColor(R.color.white));

            // An empty mark, or one with no group, only moves the highlight and leaves the
            // previous group on screen.
            String mark = (String) view.getTag();
            if (!TextUtils.isEmpty(mark)) {
                List<WordZyzxResp.ZyzxBean> tmpList = itemsByMark.get(mark);
                if (tmpList != null) {
                    items.clear();
                    items.addAll(tmpList);
                    adapter.notifyDataSetChanged();
                    // Without scrolling to 0 the new group would open at the old group's scroll
                    // offset.
                    binding.recyclerView.scrollToPosition(0);
                }
            }
        }
    };

    /**
     * LocalBroadcastManager delivers only intents broadcast through it inside this app process.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kk.dict.dictkx.action.broadcast_download_media_finished");
        downloadReceiver = new DownloadReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);
    }

    private void unregisterDownloadReceiver() {
        // Null if no receiver was ever registered for this fragment.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Must run before observeViewModel and the adapter are used, because it assigns the status
     * views and the adapter they read.
     */
    private void initViews() {
        // 8 dp converted to pixels, e.g. 16 px at a density of 2.0.
        itemMargin = (int) HashUtils.dipToPx(getActivity(), 8.0F);

        loadingView = binding.loadingView;
        errorView = binding.failView;
        emptyView = binding.emptyView;

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the same load with the same tag, so the observer still accepts the
                // result.
                viewModel.loadZyzx(word, sourceTag);
            }
        });

        gestureDetector = new GestureDetector(getContext(), new SingleTapListener());
        // Sends touches on the grid through the gesture detector so that a single tap posts a
        // click event; when the detector reports an event as handled, the RecyclerView does not
        // receive it.
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view instanceof RecyclerView) {
                    return gestureDetector.onTouchEvent(motionEvent);
                }
                return false;
            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only top and bottom get the margin, so neighbouring rows sit two margins apart
                // (32 px at density 2.0), and no horizontal offset is added.
                outRect.top = outRect.bottom = itemMargin;
            }
        };
        binding.recyclerView.addItemDecoration(decoration);

        adapter = new ZyaxListAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View containerView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            word = bundle.getString(ARG_WORD);
        }
        wordKey = HashUtils.getFirstCodePoint(word);
        imageLoader = new ImageLoader2(getActivity());

        initViews();
        registerDownloadReceiver();

        // Scoped to the activity, so other fragments in it that use the same provider get this
        // same instance and its LiveData.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        observeViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration that initView makes each time a view is built.
        unregisterDownloadReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on initView having assigned viewModel; the result arrives through the observer
        // attached in observeViewModel.
        viewModel.loadZyzx(word, sourceTag);
    }

    /**
     * Reads the outer items list directly, so each change to items is followed by
     * notifyDataSetChanged.
     */
    public class ZyaxListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_word_zyzx_grid, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
            WordZyzxResp.ZyzxBean item = items.get(position);
            // The label falls back to the mark and then to an empty string; the empty string
            // matters because holders are reused and would otherwise keep an earlier item's text.
            if (!TextUtils.isEmpty(item.getLabel())) {
                holder.getLabelView().setText(item.getLabel());
            } else if (!TextUtils.isEmpty(item.getMark())) {
                holder.getLabelView().setText(item.getMark());
            } else {
                holder.getLabelView().setText("");
            }
            FontHelper.applyFont(getActivity(), holder.getLabelView());

            // The default drawable is passed as a placeholder for the image URL rewritten in
            // groupItemsByMark.
            imageLoader.loadImage(item.getImg(), holder.getIconView(), R.drawable.news_icon_default);
            holder.getIconView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes the holder's position at tap time rather than the bound position,
                    // which may be out of date after items is replaced; NO_POSITION means the
                    // holder has already left the list.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Opens the detail dialog for the tapped bean on the parent fragment manager.
                    WordZyzxDetailFragment dialog = new WordZyzxDetailFragment();
                    dialog.setWord(word);
                    dialog.setZyzxBean(items.get(holder.getAdapterPosition()));
                    dialog.show(getParentFragmentManager(), "zyzx_detail_fragment");
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up the icon and label views once per holder so binding does not search the layout
     * again.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView labelView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.word_svg);
            labelView = (TextView) itemView.findViewById(R.id.text_label);
        }

        public TextView getLabelView() {
            return labelView;
        }

        public ImageView getIconView() {
            return iconView;
        }
    }

    // 单击事件
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true marks the single tap as handled by the detector.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            RxBus.getInstance().post(new WordZyzxViewClickEvent()); // 通知发送
            return true;
        }
    }

    /**
     * 下载广播接收类
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Only a successful download triggers a full rebind, which calls onBindViewHolder, and
            // through it loadImage, again for the items on screen.
            if (action.equals("com.kk.dict.dictkx.action.broadcast_download_media_finished")) {
                intent.getStringExtra("param_download_media_url");
                boolean result = intent.getBooleanExtra("param_download_result", false);
                if (result && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
