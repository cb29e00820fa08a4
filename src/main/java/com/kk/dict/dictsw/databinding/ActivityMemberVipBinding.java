/*
 * Binds the activity_member_vip layout. It holds the LinearLayout root and twenty required child
 * views, among them btn_pay, two payment-type RelativeLayout rows with a CheckBox each, several
 * member text fields, the user name and head portrait, and a loading container. The inflate
 * overloads create the tree from the layout resource and always go through bind, which looks up
 * each child by id, stops at the first absent one and throws a NullPointerException with that id's
 * resource name. When every lookup succeeds, bind passes all views to the private constructor,
 * which only copies them into final fields; the binding adds no listeners or state of its own.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class ActivityMemberVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMemberServiceProtocol;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView headerBackButtonId;

  @NonNull
  public final CheckBox itemAlipayCheck;

  @NonNull
  public final CheckBox itemWeixinCheck;

  /**
   * Typed as plain View, so the layout may use any view class for this id without breaking the
   * lookup.
   */
  @NonNull
  public final View lineDotMinshuId;

  /**
   * Unlike the other ids here, this one is camelCase in the layout (R.id.memberPrivilegeText);
   * renaming it to snake case would change the R field this lookup uses.
   */
  @NonNull
  public final TextView memberPrivilegeText;

  @NonNull
  public final TextView memberTimeText;

  @NonNull
  public final TextView memberTypeText;

  @NonNull
  public final LinearLayout memberVipBg;

  @NonNull
  public final ScrollView memberVipDetailDesc;

  @NonNull
  public final TextView memberVipPrice;

  @NonNull
  public final LinearLayout payLoadingView;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ImageView userHeadPortrait;

  @NonNull
  public final TextView userLoginToPayText;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPayHistoryText;

  @NonNull
  public final RelativeLayout viewPaytypeAlipay;

  @NonNull
  public final RelativeLayout viewPaytypeWeixin;

  /**
   * Takes twenty-one parameters, all views. Many share the TextView, CheckBox or RelativeLayout
   * types, so the compiler cannot catch a swapped argument, and the call in bind must keep this
   * exact order.
   */
  private ActivityMemberVipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnMemberServiceProtocol, @NonNull TextView btnPay,
      @NonNull TextView headerBackButtonId, @NonNull CheckBox itemAlipayCheck,
      @NonNull CheckBox itemWeixinCheck, @NonNull View lineDotMinshuId,
      @NonNull TextView memberPrivilegeText, @NonNull TextView memberTimeText,
      @NonNull TextView memberTypeText, @NonNull LinearLayout memberVipBg,
      @NonNull ScrollView memberVipDetailDesc, @NonNull TextView memberVipPrice,
      @NonNull LinearLayout payLoadingView, @NonNull RelativeLayout title,
      @NonNull ImageView userHeadPortrait, @NonNull TextView userLoginToPayText,
      @NonNull TextView userName, @NonNull TextView userPayHistoryText,
      @NonNull RelativeLayout viewPaytypeAlipay, @NonNull RelativeLayout viewPaytypeWeixin) {
    this.rootView = rootView;
    this.btnMemberServiceProtocol = btnMemberServiceProtocol;
    this.btnPay = btnPay;
    this.headerBackButtonId = headerBackButtonId;
    this.itemAlipayCheck = itemAlipayCheck;
    this.itemWeixinCheck = itemWeixinCheck;
    this.lineDotMinshuId = lineDotMinshuId;
    this.memberPrivilegeText = memberPrivilegeText;
    this.memberTimeText = memberTimeText;
    this.memberTypeText = memberTypeText;
    this.memberVipBg = memberVipBg;
    this.memberVipDetailDesc = memberVipDetailDesc;
    this.memberVipPrice = memberVipPrice;
    this.payLoadingView = payLoadingView;
    this.title = title;
    this.userHeadPortrait = userHeadPortrait;
    this.userLoginToPayText = userLoginToPayText;
    this.userName = userName;
    this.userPayHistoryText = userPayHistoryText;
    this.viewPaytypeAlipay = viewPaytypeAlipay;
    this.viewPaytypeWeixin = viewPaytypeWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact root passed to bind, not a copy; every view held here is a descendant of
    // it.
    return rootView;
  }

  @NonNull
  public static ActivityMemberVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView after inflation rather than by inflate itself, so bind
    // sees the layout's own root; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_member_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberVipBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still set to the view being
    // sought, so the message after the block names exactly that view.
    missingId: {
      id = R.id.btn_member_service_protocol;
      TextView btnMemberServiceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberServiceProtocol == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.header_back_button_id;
      TextView headerBackButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButtonId == null) {
        break missingId;
      }

      // Both payment CheckBoxes are required, so a layout lacking either item_alipay_check or
      // item_weixin_check cannot be bound.
      id = R.id.item_alipay_check;
      CheckBox itemAlipayCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemAlipayCheck == null) {
        break missingId;
      }

      id = R.id.item_weixin_check;
      CheckBox itemWeixinCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemWeixinCheck == null) {
        break missingId;
      }

      id = R.id.line_dot_minshu_id;
      View lineDotMinshuId = ViewBindings.findChildViewById(rootView, id);
      if (lineDotMinshuId == null) {
        break missingId;
      }

      // Looked up by the camelCase id noted on the field.
      id = R.id.memberPrivilegeText;
      TextView memberPrivilegeText = ViewBindings.findChildViewById(rootView, id);
      if (memberPrivilegeText == null) {
        break missingId;
      }

      id = R.id.member_time_text;
      TextView memberTimeText = ViewBindings.findChildViewById(rootView, id);
      if (memberTimeText == null) {
        break missingId;
      }

      id = R.id.member_type_text;
      TextView memberTypeText = ViewBindings.findChildViewById(rootView, id);
      if (memberTypeText == null) {
        break missingId;
      }

      id = R.id.member_vip_bg;
      LinearLayout memberVipBg = ViewBindings.findChildViewById(rootView, id);
      if (memberVipBg == null) {
        break missingId;
      }

      id = R.id.member_vip_detail_desc;
      ScrollView memberVipDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (memberVipDetailDesc == null) {
        break missingId;
      }

      id = R.id.member_vip_price;
      TextView memberVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (memberVipPrice == null) {
        break missingId;
      }

      id = R.id.pay_loading_view;
      LinearLayout payLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (payLoadingView == null) {
        break missingId;
      }

      // The id named title is a RelativeLayout here, not text; findChildViewById infers the type
      // from the assignment, so a different class at this id throws ClassCastException rather than
      // breaking out.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_head_portrait;
      ImageView userHeadPortrait = ViewBindings.findChildViewById(rootView, id);
      if (userHeadPortrait == null) {
        break missingId;
      }

      id = R.id.user_login_to_pay_text;
      TextView userLoginToPayText = ViewBindings.findChildViewById(rootView, id);
      if (userLoginToPayText == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_pay_history_text;
      TextView userPayHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (userPayHistoryText == null) {
        break missingId;
      }

      id = R.id.view_paytype_alipay;
      RelativeLayout viewPaytypeAlipay = ViewBindings.findChildViewById(rootView, id);
      if (viewPaytypeAlipay == null) {
        break missingId;
      }

      id = R.id.view_paytype_weixin;
      RelativeLayout viewPaytypeWeixin = ViewBindings.findChildViewById(rootView, id);
      if (viewPaytypeWeixin == null) {
        break missingId;
      }

      // Argument order mirrors the constructor: root first, then the twenty views in the same
      // order as the lookups above.
      return new ActivityMemberVipBinding((LinearLayout) rootView, btnMemberServiceProtocol,
          btnPay, headerBackButtonId, itemAlipayCheck, itemWeixinCheck, lineDotMinshuId,
          memberPrivilegeText, memberTimeText, memberTypeText, memberVipBg, memberVipDetailDesc,
          memberVipPrice, payLoadingView, title, userHeadPortrait, userLoginToPayText, userName,
          userPayHistoryText, viewPaytypeAlipay, viewPaytypeWeixin);
    }
    // Reached only through a break, so id is the first of the twenty lookups that came back null;
    // for example, if both btn_pay and user_name are missing, btn_pay is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
