/*
 * Binds the dialog_vip_newbie layout, whose root is a ConstraintLayout, to 18 child references.
 * These are ImageViews, TextViews, one nested ConstraintLayout and plain Views. The inflate
 * overloads build the view tree and delegate to bind. bind fetches every child by id in
 * declaration order and builds the binding only when all are found. Otherwise it throws an
 * exception naming the first absent id.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DialogVipNewbieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Plain View type, so bind accepts any view class for btn_upgrade_background.
   */
  @NonNull
  public final View btnUpgradeBackground;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * imgSnow0, imgSnow1 and imgSnow2 each have their own id and lookup; nothing in bind iterates
   * over them.
   */
  @NonNull
  public final ImageView imgSnow0;

  @NonNull
  public final ImageView imgSnow1;

  @NonNull
  public final ImageView imgSnow2;

  @NonNull
  public final View topBackground;

  @NonNull
  public final TextView txtNewbie;

  @NonNull
  public final TextView txtNewbiePrice;

  @NonNull
  public final TextView txtNewbiePriceUnit;

  @NonNull
  public final TextView txtNewbieTip1;

  @NonNull
  public final TextView txtNewbieTip2;

  @NonNull
  public final TextView txtNewbieTip3;

  /**
   * Bound to txt_newbie_tips, a different id from the numbered txt_newbie_tip1 to txt_newbie_tip3.
   */
  @NonNull
  public final TextView txtNewbieTips;

  @NonNull
  public final TextView txtRules;

  @NonNull
  public final TextView txtUpgrade;

  @NonNull
  public final TextView txtValuable;

  @NonNull
  public final View viewBottom;

  /**
   * Private, so instances are created only by bind once all 19 arguments are found.
   */
  private DialogVipNewbieBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull View btnUpgradeBackground, @NonNull ConstraintLayout clContent,
      @NonNull ImageView imgSnow0, @NonNull ImageView imgSnow1, @NonNull ImageView imgSnow2,
      @NonNull View topBackground, @NonNull TextView txtNewbie, @NonNull TextView txtNewbiePrice,
      @NonNull TextView txtNewbiePriceUnit, @NonNull TextView txtNewbieTip1,
      @NonNull TextView txtNewbieTip2, @NonNull TextView txtNewbieTip3,
      @NonNull TextView txtNewbieTips, @NonNull TextView txtRules, @NonNull TextView txtUpgrade,
      @NonNull TextView txtValuable, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUpgradeBackground = btnUpgradeBackground;
    this.clContent = clContent;
    this.imgSnow0 = imgSnow0;
    this.imgSnow1 = imgSnow1;
    this.imgSnow2 = imgSnow2;
    this.topBackground = topBackground;
    this.txtNewbie = txtNewbie;
    this.txtNewbiePrice = txtNewbiePrice;
    this.txtNewbiePriceUnit = txtNewbiePriceUnit;
    this.txtNewbieTip1 = txtNewbieTip1;
    this.txtNewbieTip2 = txtNewbieTip2;
    this.txtNewbieTip3 = txtNewbieTip3;
    this.txtNewbieTips = txtNewbieTips;
    this.txtRules = txtRules;
    this.txtUpgrade = txtUpgrade;
    this.txtValuable = txtValuable;
    this.viewBottom = viewBottom;
  }

  /**
   * Returns the same view that inflate attached to the parent when attaching was requested.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipNewbieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipNewbieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent only supplies layout params and addView attaches below.
    // A true attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_vip_newbie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipNewbieBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves it holding the first absent id. For
    // example, if img_snow0 is found but img_snow1 is not, id is R.id.img_snow1 and the remaining
    // 13 lookups never run.
    missingId: {
      id = R.id.btn_close;
      // The result type is inferred from the assignment, so a view of the wrong class fails with
      // ClassCastException here rather than taking the missing-id path.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_upgrade_background;
      View btnUpgradeBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeBackground == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.img_snow0;
      ImageView imgSnow0 = ViewBindings.findChildViewById(rootView, id);
      if (imgSnow0 == null) {
        break missingId;
      }

      id = R.id.img_snow1;
      ImageView imgSnow1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSnow1 == null) {
        break missingId;
      }

      id = R.id.img_snow2;
      ImageView imgSnow2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSnow2 == null) {
        break missingId;
      }

      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.txt_newbie;
      TextView txtNewbie = ViewBindings.findChildViewById(rootView, id);
      if (txtNewbie == null) {
        break missingId;
      }

      id = R.id.txt_newbie_price;
      TextView txtNewbiePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtNewbiePrice == null) {
        break missingId;
      }

      id = R.id.txt_newbie_price_unit;
      TextView txtNewbiePriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtNewbiePriceUnit == null) {
        break missingId;
      }

      id = R.id.txt_newbie_tip1;
      TextView txtNewbieTip1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNewbieTip1 == null) {
        break missingId;
      }

      id = R.id.txt_newbie_tip2;
      TextView txtNewbieTip2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNewbieTip2 == null) {
        break missingId;
      }

      id = R.id.txt_newbie_tip3;
      TextView txtNewbieTip3 = ViewBindings.findChildViewById(rootView, id);
      if (txtNewbieTip3 == null) {
        break missingId;
      }

      id = R.id.txt_newbie_tips;
      TextView txtNewbieTips = ViewBindings.findChildViewById(rootView, id);
      if (txtNewbieTips == null) {
        break missingId;
      }

      id = R.id.txt_rules;
      TextView txtRules = ViewBindings.findChildViewById(rootView, id);
      if (txtRules == null) {
        break missingId;
      }

      id = R.id.txt_upgrade;
      TextView txtUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgrade == null) {
        break missingId;
      }

      id = R.id.txt_valuable;
      TextView txtValuable = ViewBindings.findChildViewById(rootView, id);
      if (txtValuable == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogVipNewbieBinding((ConstraintLayout) rootView, btnClose,
          btnUpgradeBackground, clContent, imgSnow0, imgSnow1, imgSnow2, topBackground, txtNewbie,
          txtNewbiePrice, txtNewbiePriceUnit, txtNewbieTip1, txtNewbieTip2, txtNewbieTip3,
          txtNewbieTips, txtRules, txtUpgrade, txtValuable, viewBottom);
    }
    // getResourceName converts the numeric id to a package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
