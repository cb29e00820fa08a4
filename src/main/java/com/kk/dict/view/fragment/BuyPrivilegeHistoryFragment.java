/*
 * Shows a paged history of privilege purchases fetched from ApiService with page size 10 and the
 * identifier "dictsw", together with the VIP auto-renewal state. onViewCreated loads page 1
 * replacing the list; the LoadMoreAdapter's callback increments page and appends the next one. The
 * histories list, page and hasMore are shared between the response handler and the adapter, which
 * reads hasMore through isLoadingMore. Both subscriptions end when the view is destroyed, and
 * tapping the VIP settings row opens a close-contract dialog only while auto-renewal is on.
 */
package com.kk.dict.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.dictsw.R;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.BuyPrivilegeHistory;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.view.LoadMoreAdapter;
import com.kk.dict.vip.CloseContractDialog;
import com.kk.dict.vip.VipApi;
import com.kk.dict.vip.VipModule;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class BuyPrivilegeHistoryFragment extends RxFragment {
    private RecyclerView historyList;
    private HistoryAdapter adapter;
    /**
     * Backing list of the adapter; it is cleared only by a successful non-append load.
     */
    private List<BuyPrivilegeHistory.HistoryBean> histories = new ArrayList<>();
    /**
     * Set to 1 by loadFirstPage and incremented before each next-page request; it is not rolled
     * back when a request fails or returns a status other than 200.
     */
    private int page;
    private final int firstPage = 1;
    private final int pageSize = 10;
    /**
     * Starts true and no method here sets it back to true, so once a short or empty page arrives
     * the adapter stops asking for more for the life of this instance.
     */
    private boolean hasMore = true;

    @SuppressLint("AutoDispose")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_privilege_history, container, false);
        historyList = view.findViewById(R.id.history_listView);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HistoryAdapter();
        adapter.setAutoLoadMore(true);
        // LoadMoreAdapter invokes this listener to fetch the following page.
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestNextPage();
            }
        });
        historyList.setAdapter(adapter);

        view.findViewById(R.id.cl_vip_settings).setOnClickListener(this::openVipContract);

        // Status updates are rendered on the main thread into the view captured here, and the
        // subscription is disposed when the view is destroyed.
        VipModule.INSTANCE.getVipStatusObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(vipStatus -> updateVipStatus(view, vipStatus));

        return view;
    }

    private void requestNextPage() {
        // Pre-increment: after page 1, the first load-more requests page 2.
        loadHistory(++page, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request is issued after the adapter exists, so its response can be shown
        // through notifyDataSetChanged.
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = firstPage;
        loadHistory(firstPage, false);
    }

    private void openVipContract(View v) {
        // 解约
        boolean autoRenewal = VipModule.INSTANCE.isAutoRenewal();

        // When auto-renewal is off the tap does nothing.
        if (autoRenewal) {
            CloseContractDialog.Companion.showDialog(getChildFragmentManager());
        }

    }

    /**
     * The vipStatus argument is not read; the text comes from VipModule.isAutoRenewal, "已开启" when
     * on and "未开启" otherwise.
     */
    private static void updateVipStatus(View view, VipApi.VipStatus vipStatus) throws Exception {
        TextView txtVipStatus = view.findViewById(R.id.txt_vip_status);
        txtVipStatus.setText(VipModule.INSTANCE.isAutoRenewal() ? "已开启" : "未开启");
    }

    private void loadHistory(int page, final boolean append) {
        ApiClient.getInstance(getActivity()).create(ApiService.class)
                .getBuyPrivilegeHistory(page, pageSize, "dictsw")
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<BuyPrivilegeHistory>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegeHistory> historyConvertBasicBean) throws Exception {
                        // Any other status leaves the list, page and hasMore unchanged and does
                        // not refresh the adapter.
                        if (historyConvertBasicBean.getStatus() == 200) {
                            // A first-page load clears the old rows so a reload replaces rather
                            // than duplicates them.
                            if (!append) {
                                histories.clear();
                            }
                            if (historyConvertBasicBean.getData() != null && historyConvertBasicBean.getData().getHistorys() != null) {
                                // A page of 7 items (under 10) ends paging; a full page of 10
                                // keeps hasMore true, so one more request is made, and an empty
                                // reply then ends it.
                                if (historyConvertBasicBean.getData().getHistorys().size() < pageSize) {
                                    hasMore = false;
                                }
                                histories.addAll(historyConvertBasicBean.getData().getHistorys());
                            } else {
                                // A missing data object or missing list is treated as the end of
                                // the history.
                                hasMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped: nothing on screen changes and hasMore stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private class HistoryAdapter extends LoadMoreAdapter {

        @Override
        protected boolean isFooterHiddenWhenShort() {
            return true;
        }

        @Override
        public int getDataCount() {
            return histories.size();
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            HistoryViewHolder viewholder = (HistoryViewHolder) holder;
            BuyPrivilegeHistory.HistoryBean historyBean = histories.get(position);
            viewholder.nameText.setText(historyBean.getName());
            // A non-positive time shows an empty string, which also clears any time left in a
            // recycled holder.
            if (historyBean.getCreateTime() > 0) {
                viewholder.timeText.setText(HashUtils.formatDateTime(historyBean.getCreateTime()));
            } else {
                viewholder.timeText.setText("");
            }

            viewholder.feeText.setText(HashUtils.formatFee(historyBean.getFee()));
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payload) {
            // Payloads are ignored; every partial update rebinds the whole row.
            onBindItemViewHolder(holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_buy_privilege_history, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        protected boolean isLoadingMore() {
            // Reports hasMore to the base adapter, so loading continues only while more pages are
            // expected.
            return hasMore;
        }

    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView feeText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            timeText = itemView.findViewById(R.id.time_text);
            feeText = itemView.findViewById(R.id.fee_text);
        }
    }
}
