/*
 * Declares the abstract data-binding type for the activity_pay_vip layout: public final fields
 * hold each view that has an id, and a subclass fills them through the protected constructor. The
 * static inflate and bind methods do no view lookups themselves. They pass the layout id to
 * ViewDataBinding, which builds the binding class registered for that layout, and the casts here
 * rely on that class being an ActivityPayVipBinding. The overloads without a component argument
 * use DataBindingUtil's default component and forward to the deprecated variants that take one.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.dictsw.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityPayVipBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView btnRefreshPackages;

  @NonNull
  public final ImageView checkboxAlipay;

  @NonNull
  public final ImageView checkboxWechat;

  @NonNull
  public final ConstraintLayout clAlipay;

  @NonNull
  public final ConstraintLayout clAutoRenewalTips;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * Filled from the constructor parameter clContainer; the subclass passes the layout's root view
   * here, slot 0 of its mapped bindings.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ConstraintLayout clNavi;

  @NonNull
  public final ConstraintLayout clWechat;

  @NonNull
  public final ImageView imgCheckbox;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final ProgressBar progressPackages;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View topBackground;

  @NonNull
  public final TextView txtAlipay;

  @NonNull
  public final TextView txtAutoRenewalTips;

  @NonNull
  public final TextView txtChooseChannel;

  @NonNull
  public final TextView txtExpire;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtRules;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVipAds;

  @NonNull
  public final TextView txtVipBenefits;

  @NonNull
  public final TextView txtVipDocs;

  @NonNull
  public final TextView txtVipOcr;

  @NonNull
  public final TextView txtVipOffline;

  @NonNull
  public final TextView txtVipPlan;

  @NonNull
  public final TextView txtVipSearch;

  @NonNull
  public final TextView txtWechat;

  @NonNull
  public final View viewAvatarBorder;

  /**
   * Arguments are stored strictly by position, so a subclass must pass the views in exactly this
   * order. _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields
   * from it.
   */
  protected ActivityPayVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, ImageView btnBack, TextView btnPay, TextView btnRefreshPackages,
      ImageView checkboxAlipay, ImageView checkboxWechat, ConstraintLayout clAlipay,
      ConstraintLayout clAutoRenewalTips, ConstraintLayout clBottom, ConstraintLayout clContainer,
      ConstraintLayout clContent, ConstraintLayout clHead, ConstraintLayout clNavi,
      ConstraintLayout clWechat, ImageView imgCheckbox, View lineLeft, View lineRight,
      ProgressBar progressPackages, RecyclerView recyclerView, NestedScrollView scrollView,
      View topBackground, TextView txtAlipay, TextView txtAutoRenewalTips,
      TextView txtChooseChannel, TextView txtExpire, TextView txtName, TextView txtNumber,
      TextView txtRules, TextView txtTitle, TextView txtVipAds, TextView txtVipBenefits,
      TextView txtVipDocs, TextView txtVipOcr, TextView txtVipOffline, TextView txtVipPlan,
      TextView txtVipSearch, TextView txtWechat, View viewAvatarBorder) {
    // The base class records the binding component and root view before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.btnRefreshPackages = btnRefreshPackages;
    this.checkboxAlipay = checkboxAlipay;
    this.checkboxWechat = checkboxWechat;
    this.clAlipay = clAlipay;
    this.clAutoRenewalTips = clAutoRenewalTips;
    this.clBottom = clBottom;
    this.containerLayout = clContainer;
    this.clContent = clContent;
    this.clHead = clHead;
    this.clNavi = clNavi;
    this.clWechat = clWechat;
    this.imgCheckbox = imgCheckbox;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.progressPackages = progressPackages;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.topBackground = topBackground;
    this.txtAlipay = txtAlipay;
    this.txtAutoRenewalTips = txtAutoRenewalTips;
    this.txtChooseChannel = txtChooseChannel;
    this.txtExpire = txtExpire;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
    this.txtRules = txtRules;
    this.txtTitle = txtTitle;
    this.txtVipAds = txtVipAds;
    this.txtVipBenefits = txtVipBenefits;
    this.txtVipDocs = txtVipDocs;
    this.txtVipOcr = txtVipOcr;
    this.txtVipOffline = txtVipOffline;
    this.txtVipPlan = txtVipPlan;
    this.txtVipSearch = txtVipSearch;
    this.txtWechat = txtWechat;
    this.viewAvatarBorder = viewAvatarBorder;
  }

  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set app-wide through DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPayVipBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; the layout is identified by id, not by searching for
    // each child as the view-binding classes do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which registered binding class to create for this view.
    return (ActivityPayVipBinding) ViewDataBinding.bind(component, view, R.layout.activity_pay_vip);
  }

  @Deprecated
  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal both inflates the layout and binds the result, so the caller needs no
    // separate bind call.
    return (ActivityPayVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pay_vip, root,
        attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false leaves the root detached, and the caller must add it to a
    // parent itself.
    return (ActivityPayVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pay_vip, null, false,
        component);
  }
}
