/*
 * Holds typed, non-null references to twenty-one views of the dialog_renewable_vip layout under a
 * ConstraintLayout root: ImageViews, TextViews, plain Views and a ConstraintLayout child. A caller
 * gets an instance from either inflate overload, which inflates the layout and hands its root to
 * bind, or from bind on a root it already has. bind resolves each child once in a fixed order and
 * either returns a fully populated binding or throws, naming the first absent id, so no partly
 * filled instance exists. The fields are final, so the binding always refers to the view instances
 * found at bind time.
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

public final class DialogRenewableVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as plain View, so a view of any class with the btn_upgrade_background id satisfies bind.
   */
  @NonNull
  public final View btnUpgradeBackground;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final View topBackground;

  @NonNull
  public final TextView txtDearVip;

  @NonNull
  public final TextView txtFullBenefits;

  @NonNull
  public final TextView txtOriginal;

  @NonNull
  public final TextView txtOriginalPrice;

  @NonNull
  public final TextView txtRenewal;

  @NonNull
  public final TextView txtRenewalPrice;

  @NonNull
  public final TextView txtRenewalVip;

  @NonNull
  public final TextView txtRules;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final TextView txtTips;

  @NonNull
  public final TextView txtUpgrade;

  @NonNull
  public final TextView txtUpgradeOriginal;

  @NonNull
  public final TextView txtValuable;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewSaveBackground;

  private DialogRenewableVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull View btnUpgradeBackground, @NonNull ConstraintLayout clContent,
      @NonNull ImageView ivArrow, @NonNull ImageView ivCar, @NonNull View topBackground,
      @NonNull TextView txtDearVip, @NonNull TextView txtFullBenefits, @NonNull TextView txtOriginal,
      @NonNull TextView txtOriginalPrice, @NonNull TextView txtRenewal,
      @NonNull TextView txtRenewalPrice, @NonNull TextView txtRenewalVip,
      @NonNull TextView txtRules, @NonNull TextView txtSave, @NonNull TextView txtTips,
      @NonNull TextView txtUpgrade, @NonNull TextView txtUpgradeOriginal,
      @NonNull TextView txtValuable, @NonNull View viewBottom, @NonNull View viewSaveBackground) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUpgradeBackground = btnUpgradeBackground;
    this.clContent = clContent;
    this.ivArrow = ivArrow;
    this.ivCar = ivCar;
    this.topBackground = topBackground;
    this.txtDearVip = txtDearVip;
    this.txtFullBenefits = txtFullBenefits;
    this.txtOriginal = txtOriginal;
    this.txtOriginalPrice = txtOriginalPrice;
    this.txtRenewal = txtRenewal;
    this.txtRenewalPrice = txtRenewalPrice;
    this.txtRenewalVip = txtRenewalVip;
    this.txtRules = txtRules;
    this.txtSave = txtSave;
    this.txtTips = txtTips;
    this.txtUpgrade = txtUpgrade;
    this.txtUpgradeOriginal = txtUpgradeOriginal;
    this.txtValuable = txtValuable;
    this.viewBottom = viewBottom;
    this.viewSaveBackground = viewSaveBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenewableVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenewableVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false because LayoutInflater returns the parent when it
    // attaches, while bind needs the inflated root. The parent is still passed so the root's
    // layout params come from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_renewable_vip, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before any
      // view lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view, including one from a layout inflated elsewhere. findChildViewById
   * searches below the root, not the root itself, so the root cannot satisfy any of these ids.
   */
  @NonNull
  public static DialogRenewableVipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_close;
      // The lookups run in alphabetical order of id name, so when several views are absent, the
      // one earliest in that order is reported.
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
      // The result is assigned to a ConstraintLayout, so a view with cl_content of another class
      // ends in ClassCastException rather than the missing-view message.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.txt_dear_vip;
      TextView txtDearVip = ViewBindings.findChildViewById(rootView, id);
      if (txtDearVip == null) {
        break missingId;
      }

      id = R.id.txt_full_benefits;
      TextView txtFullBenefits = ViewBindings.findChildViewById(rootView, id);
      if (txtFullBenefits == null) {
        break missingId;
      }

      id = R.id.txt_original;
      TextView txtOriginal = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginal == null) {
        break missingId;
      }

      id = R.id.txt_original_price;
      TextView txtOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginalPrice == null) {
        break missingId;
      }

      id = R.id.txt_renewal;
      TextView txtRenewal = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewal == null) {
        break missingId;
      }

      id = R.id.txt_renewal_price;
      TextView txtRenewalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewalPrice == null) {
        break missingId;
      }

      id = R.id.txt_renewal_vip;
      TextView txtRenewalVip = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewalVip == null) {
        break missingId;
      }

      id = R.id.txt_rules;
      TextView txtRules = ViewBindings.findChildViewById(rootView, id);
      if (txtRules == null) {
        break missingId;
      }

      id = R.id.txt_save;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.txt_tips;
      TextView txtTips = ViewBindings.findChildViewById(rootView, id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txt_upgrade;
      TextView txtUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgrade == null) {
        break missingId;
      }

      id = R.id.txt_upgrade_original;
      TextView txtUpgradeOriginal = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgradeOriginal == null) {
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

      id = R.id.view_save_background;
      View viewSaveBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveBackground == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The cast requires the root itself to be
      // a ConstraintLayout; otherwise it throws ClassCastException.
      return new DialogRenewableVipBinding((ConstraintLayout) rootView, btnClose,
          btnUpgradeBackground, clContent, ivArrow, ivCar, topBackground, txtDearVip,
          txtFullBenefits, txtOriginal, txtOriginalPrice, txtRenewal, txtRenewalPrice,
          txtRenewalVip, txtRules, txtSave, txtTips, txtUpgrade, txtUpgradeOriginal, txtValuable,
          viewBottom, viewSaveBackground);
    }
    // id still holds the failing lookup: with btn_close and btn_upgrade_background found but
    // cl_content absent, the message ends with the resource name of cl_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
