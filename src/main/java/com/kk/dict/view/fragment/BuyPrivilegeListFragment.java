/*
 * Shows the user's purchased privilege packages in a list and sends purchase and renewal taps to
 * the membership payment screen. After the view is created, loadPrivileges fetches the list from
 * the server. It keeps only entries with status 1 and type 11 in the shared privileges list,
 * records the package privilege type, and refreshes PrivilegeAdapter, which reads that same list
 * for its rows and count. A MemberStatusBean on the RxBus triggers a reload while logged in, and
 * both the request and the subscription end at DESTROY_VIEW. The bottom buy button and each row's
 * renew button both go through onBuyClick, which sends logged-out users to login first.
 */
package com.kk.dict.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.activity.LoginActivity;
import com.kk.dict.bean.MemberStatusBean;
import com.kk.dict.dictsw.R;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.BuyPrivilegeList;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.user.UserManager;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.user.privilege.PrivilegeUtil;
import com.kk.dict.utils.RxBus;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.vip.PayVipActivity;
import com.kk.dict.vip.VipApi;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class BuyPrivilegeListFragment extends RxFragment {
    //列表View
    private RecyclerView recyclerView;
    //适配器
    private PrivilegeAdapter adapter;
    //没有数据的View
    private LinearLayout emptyView;
    //购买按钮
    private TextView buyButton;
    //数据
    private List<BuyPrivilegeList.PrivilegeBean> privileges = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here (false) because the fragment manager attaches the returned
        // root itself.
        View root = inflater.inflate(R.layout.fragment_buy_privilege_list, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.package_listView);
        // The RecyclerView lays out no rows until it has a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PrivilegeAdapter();
        recyclerView.setAdapter(adapter);
        emptyView = (LinearLayout) root.findViewById(R.id.empty_view);
        buyButton = (TextView) root.findViewById(R.id.btn_privilege_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
        // The open-VIP area starts the payment screen with no preselected package (null, 0).
        // Unlike onBuyClick, it skips the login check and leaves the host activity open.
        root.findViewById(R.id.cl_open_vip).setOnClickListener(this::onOpenVipClick);
        return root;
    }

    private void onOpenVipClick(View view) {
        PayVipActivity.Companion.startWithPackage(requireActivity(), null, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, after the views exist, because the response callback writes to
        // adapter and emptyView.
        loadPrivileges();
        // Membership changes posted elsewhere trigger a reload on the main thread. Binding to
        // DESTROY_VIEW disposes the subscription with the view, so a recreated view does not add a
        // second listener. Events that arrive while logged out are ignored.
        RxBus.getInstance().toObservable(MemberStatusBean.class).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MemberStatusBean>() {
            @Override
            public void accept(MemberStatusBean memberStatusBean) throws Exception {
                if (UserManager.getInstance(getActivity()).isLogined()) {
                    loadPrivileges();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadPrivileges() {
        // Requests the list for the fixed key "dictsw". If the view is destroyed before the
        // response arrives, the result is dropped.
        ApiClient.getInstance(getActivity()).create(ApiService.class).getPrivilegeList("dictsw")
                .compose(RxSchedulers.applySchedulers()).compose(
                    bindUntilEvent(FragmentEvent.DESTROY_VIEW)
                ).subscribe(new Consumer<ConvertBasicBean<BuyPrivilegeList>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegeList> buyPrivilegeListConvertBasicBean) throws Exception {
                        // Any status other than 200 keeps the old rows. It shows the server
                        // message, or, when that is empty, a text built from the code, for example
                        // 获取数据失败 code(500).
                        if (buyPrivilegeListConvertBasicBean.getStatus() == 200) {
                            privileges.clear();
                            if (buyPrivilegeListConvertBasicBean.getData() != null && buyPrivilegeListConvertBasicBean.getData().getPrivileges() != null
                                    && !buyPrivilegeListConvertBasicBean.getData().getPrivileges().isEmpty()) {
                                for (BuyPrivilegeList.PrivilegeBean privilege : buyPrivilegeListConvertBasicBean.getData().getPrivileges()) {
                                    // Each kept entry sets the member privilege type to 2 and
                                    // passes its own expiry to PrivilegeUtil. With several
                                    // matches, the last call carries the last matching entry's
                                    // expiry.
                                    if (privilege.getStatus() == 1 && privilege.getType() == 11) {
                                        privileges.add(privilege);
                                        MemberInfo.setMemberPrivilegeType(2);
                                        PrivilegeUtil.setPackagePrivilegeType(getActivity(), 2, privilege.getExpire());
                                    }
                                }
                                // The adapter is notified only after the list is fully refilled,
                                // so the row count and contents match.
                                BuyPrivilegeListFragment.this.adapter.notifyDataSetChanged();
                                if (privileges.isEmpty()) {
                                    emptyView.setVisibility(View.GONE);
                                    // 首次无已购套餐时自动打开开通会员页
                                    if (!GuidePrivacyPrefs.isBuyMember(getActivity())) {
                                        GuidePrivacyPrefs.setBuyMember(getActivity(), true);
                                        PayVipActivity.Companion.start(getActivity());
                                    }
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else if (!TextUtils.isEmpty(buyPrivilegeListConvertBasicBean.getMessage())) {
                            UiUtils.showShortToast(BuyPrivilegeListFragment.this.getActivity(), buyPrivilegeListConvertBasicBean.getMessage());
                        } else {
                            UiUtils.showShortToast(BuyPrivilegeListFragment.this.getActivity(), "获取数据失败 code(" + buyPrivilegeListConvertBasicBean.getStatus() + ")");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing failure shows only the generic network toast and
                        // leaves the list unchanged.
                        BuyPrivilegeListFragment.this.onLoadError(throwable);
                    }
                });
    }

    private void onLoadError(Throwable throwable) throws Exception {
        UiUtils.showShortToast(getActivity(), R.string.network_disabled);
    }

    /**
     * Reads the outer privileges list directly, so it must be notified whenever loadPrivileges
     * changes that list.
     */
    private class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeViewHolder> {

        @Override
        public PrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = getLayoutInflater().inflate(R.layout.item_buy_privilege_list, parent, false);
            return new PrivilegeViewHolder(root);
        }

        @Override
        public void onBindViewHolder(PrivilegeViewHolder itemViewHolder, int position) {
            final BuyPrivilegeList.PrivilegeBean bean = privileges.get(position);
            // The privilege name is hidden on every row; only the package name is shown.
            itemViewHolder.privilegeNameText.setVisibility(View.GONE);
            itemViewHolder.packageNameText.setText(bean.getName());
            // The discount fee goes through HashUtils.formatFee and is wrapped as ¥…元.
            itemViewHolder.feeText.setText("¥" + HashUtils.formatFee(bean.getDiscountFee()) + "元");
            // Auto-renewing entries get a label that depends on their billing cycle, compared
            // against VipApi.EBillingCycle values. Any other cycle falls back to plain 自动续费.
            if (bean.getAutoRenewal() == 1) {
                if (bean.getBillingCycle() == VipApi.EBillingCycle.MONTHLY.getValue()) {
                    itemViewHolder.timeText.setText("连续包月，自动续费");
                } else if (bean.getBillingCycle() == VipApi.EBillingCycle.QUARTERLY.getValue()) {
                    itemViewHolder.timeText.setText("连续包季，自动续费");
                } else if (bean.getBillingCycle() == VipApi.EBillingCycle.YEARLY.getValue()) {
                    itemViewHolder.timeText.setText("连续包年，自动续费");
                } else {
                    itemViewHolder.timeText.setText("自动续费");
                }
            } else {
                // A non-renewing entry with a positive expire shows its formatted date plus 到期. If
                // its name contains 连续, the sign-failure notice is put in front, giving
                // 签约失败或已取消自动续费  •  <date>到期. An expire of 0 or less clears the text, which a
                // reused holder needs.
                if (bean.getExpire() > 0) {
                    String expireStr = HashUtils.formatDate(bean.getExpire()) + "到期";
                    String tips;
                    if (bean.getName().contains("连续")) {
                        tips = "签约失败或已取消自动续费";
                        expireStr = tips + "  •  " + expireStr;
                    }
                    itemViewHolder.timeText.setText(expireStr);
                } else {
                    itemViewHolder.timeText.setText("");
                }
            }
            // Renewal is disabled for auto-renewing entries. Text and enabled state are set in
            // both branches because a recycled holder keeps the previous row's state.
            if (bean.getAutoRenewal() == 1) {
                itemViewHolder.buyAgainButton.setText("自动续费");
                itemViewHolder.buyAgainButton.setEnabled(false);
            } else {
                itemViewHolder.buyAgainButton.setText("续费");
                itemViewHolder.buyAgainButton.setEnabled(true);
            }
            // Every row's renew button calls the same onBuyClick, so no row-specific package is
            // passed to the payment screen.
            itemViewHolder.buyAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBuyClick();
                }
            });
        }

        @Override
        public int getItemCount() {
            return privileges.size();
        }
    }

    /**
     * Logged-out users are sent to LoginActivity and this screen stays open. Logged-in users get
     * the payment screen with no preselected package, and the host activity is then finished, so
     * going back from payment does not return here.
     */
    private void onBuyClick() {
        if (!UserManager.getInstance(getActivity()).isLogined()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            PayVipActivity.Companion.startWithPackage(requireActivity(), null, 0);

            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Looks up each row's views once per holder, so binding a row only sets values on them.
     */
    private class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        public TextView privilegeNameText;
        public TextView packageNameText;
        public TextView timeText;
        public TextView feeText;
        public TextView buyAgainButton;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            privilegeNameText = (TextView) itemView.findViewById(R.id.privilege_name_text);
            packageNameText = (TextView) itemView.findViewById(R.id.package_name_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            feeText = (TextView) itemView.findViewById(R.id.fee_text);
            buyAgainButton = (TextView) itemView.findViewById(R.id.btn_buy_again);
        }
    }
}
