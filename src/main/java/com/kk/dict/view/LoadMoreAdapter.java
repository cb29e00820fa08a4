/*
 * Base RecyclerView adapter that adds one footer row after the data rows and triggers load-more
 * requests. Subclasses supply the data count, item view types, holders and binding. The final
 * getItemCount, getItemViewType and onCreateViewHolder send the extra last position to
 * FooterViewHolder. A scroll listener added on attach tracks whether the list reached the bottom.
 * When autoLoadMore is on and scrolling settles there, the listener calls OnLoadMoreListener.
 * Tapping the footer text also calls it while isLoadingMore() is true. The footer's content
 * follows isLoadingMore, isAutoLoadMore and isFooterHiddenWhenShort, which subclasses override.
 */
package com.kk.dict.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.Logger;

import java.util.List;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onAttachedToRecyclerView. Footer inflation and the short-list check read it.
     */
    protected RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView.OnScrollListener scrollListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreAdapter() {
    }

    /**
     * 获取数据部分的数量
     * @return
     */
    public abstract int getDataCount();

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    // 主动管理是否加载更多
    protected boolean isLoadingMore() {
        // Subclasses return true while more data is, or can be, loaded. That makes the footer show
        // the loading or tap prompt and makes a footer tap request loading. The default false
        // always shows the no-more text.
        return false;
    }

    protected boolean isFooterHiddenWhenShort(){
        // When true, a no-more footer is made invisible if the content is not taller than the
        // RecyclerView.
        return false;
    }

    private boolean autoLoadMore = false;

    /**
     * 获取Item的数量
     * @return
     */
    @Override
    public final int getItemCount() {
        int dataCount = getDataCount();
        // With no data there are 0 rows, so the empty state shows no footer. With 20 data items
        // there are 21 rows, and position 20 is the footer.
        if(dataCount == 0){
            // 空布局时不设置footerview
            return 0;
        }
        else{
            // +1 ： footerview
            return dataCount + 1;
        }
    }

    /**
     * 获取RecyclerView布局类型
     * 默认按普通Item处理
     *
     * @return
     */
    public int getBaseItemViewType(int position) {
        // RecyclerView.Adapter's default returns 0 for every position.
        return super.getItemViewType(position);
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    protected void notifyLoadMore() {
        // 在FooterViewHolder点击或者自动回调
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    //添加加载更多回调
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;

        scrollListener = new RecyclerView.OnScrollListener() {

            // Updated on every scroll callback and read when scrolling becomes idle.
            boolean atBottom = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A request goes out only when scrolling settles, and again each time it settles
                // at the bottom, not once per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (atBottom) {
                        // 滚动到底部的时候才加
                        if (autoLoadMore) {
                            notifyLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The list is at the bottom when visible extent plus offset reaches the total
                // range. Example: extent 1000, offset 3000, range 4000 counts as the bottom.
                if ((LoadMoreAdapter.this.recyclerView.computeVerticalScrollExtent() + LoadMoreAdapter.this.recyclerView
                        .computeVerticalScrollOffset()) >= LoadMoreAdapter.this.recyclerView.computeVerticalScrollRange()) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }
        };
        // The listener is kept in a field so onDetachedFromRecyclerView can remove it.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * View type for the footer row. Subclass view types must differ from this value, because
     * onCreateViewHolder builds a footer for it.
     */
    private final int footerViewType = 666666;

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView tipText;
        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tipText = itemView.findViewById(R.id.footer_tip);
            progressBar = itemView.findViewById(R.id.footer_progress);
        }
    }

    // 使用final 控制子类不可重写该方法
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;

            // The progress bar follows auto mode here; the no-more branch below hides it again.
            if (isAutoLoadMore()) {
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                footerHolder.progressBar.setVisibility(View.GONE);
            }

            if (isLoadingMore()) {
                footerHolder.itemView.setVisibility(View.VISIBLE);
                if (isAutoLoadMore()) {
                    footerHolder.tipText.setText(R.string.footer_view_loading);
                } else {
                    footerHolder.tipText.setText(R.string.footer_view_check_load_more);
                }
            } else {
                // Hides the footer only when the scroll range does not exceed the view height. For
                // example, a range of 1800 in a 1920-tall view makes it invisible. INVISIBLE still
                // keeps its space.
                if (isFooterHiddenWhenShort() && recyclerView != null) {
                    // recyclerView 高度不足
                    if (recyclerView.computeVerticalScrollRange() > recyclerView.getHeight()) {
                        footerHolder.itemView.setVisibility(View.VISIBLE);
                    } else {
                        footerHolder.itemView.setVisibility(View.INVISIBLE);
                        // Returns before the no-more text and progress reset, so the hidden footer
                        // keeps its previous content.
                        return;
                    }
                } else {
                    footerHolder.itemView.setVisibility(View.VISIBLE);
                }

                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.tipText.setText(R.string.footer_view_no_more);
            }

        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    /**
     * 创建 item view 对应的holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (footerViewType == viewType) {
            // Inflated with the attached RecyclerView's context, so this relies on
            // onAttachedToRecyclerView having run.
            View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.recyclerview_footer_view, parent, false);
            final FooterViewHolder footerHolder = new FooterViewHolder(view);
            footerHolder.tipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap requests loading only while isLoadingMore() is true. The text switches
                    // to loading before the callback runs.
                    if (isLoadingMore()) {
                        footerHolder.tipText.setText(R.string.footer_view_loading);
                        notifyLoadMore();
                    }
                }
            });
            return footerHolder;
        }

        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * 获取item类型
     *
     * @param position
     * @return
     */
    @Override
    public final int getItemViewType(int position) {

        // Any position at or past the data count is the footer. Given getItemCount, that is only
        // the last position.
        if (position >= getDataCount()) {
            return footerViewType;
        }

        int baseItemViewType = getBaseItemViewType(position);
        if (baseItemViewType == footerViewType) {
            Logger.log();
        }

        return baseItemViewType;
    }

    /**
     * 绑定带 payloads 的数据 item
     */
    public abstract  void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

    /**
     * RecyclerView binds through this three-argument form, so this override runs for every bind;
     * full binds pass an empty payload list. Its footer handling repeats the final two-argument
     * method, and both must be kept in step. Data rows go to the payload-aware abstract method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof LoadMoreAdapter.FooterViewHolder) {
            final LoadMoreAdapter.FooterViewHolder footerHolder = (LoadMoreAdapter.FooterViewHolder) holder;

            if (isAutoLoadMore()) {
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                footerHolder.progressBar.setVisibility(View.GONE);
            }

            if (isLoadingMore()) {
                footerHolder.itemView.setVisibility(View.VISIBLE);
                if (isAutoLoadMore()) {
                    footerHolder.tipText.setText(R.string.footer_view_loading);
                } else {
                    footerHolder.tipText.setText(R.string.footer_view_check_load_more);
                }
            } else {
                if (isFooterHiddenWhenShort() && recyclerView != null) {
                    // recyclerView 高度不足
                    if (recyclerView.computeVerticalScrollRange() > recyclerView.getHeight()) {
                        footerHolder.itemView.setVisibility(View.VISIBLE);
                    } else {
                        footerHolder.itemView.setVisibility(View.INVISIBLE);
                        return;
                    }
                } else {
                    footerHolder.itemView.setVisibility(View.VISIBLE);
                }

                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.tipText.setText(R.string.footer_view_no_more);
            }

        } else {
            onBindItemViewHolder(holder, position, payloads);
        }
    }
}
