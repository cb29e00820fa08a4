/*
 * Wraps the dialog_close_contract layout, a ConstraintLayout root holding a nested
 * ConstraintLayout, two ImageViews, a SwitchCompat, a divider View and five TextViews. The inflate
 * overloads create the layout and pass it to bind, which checks ten ids in a fixed order and then
 * calls the private constructor. A missing id stops the checks and is named in a
 * NullPointerException, so a returned binding always has every field set.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DialogCloseContractBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Declared as the androidx SwitchCompat, so the layout element with this id must be that class
   * or a subclass, or the lookup fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat cbAutoRenewal;

  /**
   * Found by id below the root, so it is a separate nested ConstraintLayout, not the root returned
   * by getRoot.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView imgRenewal;

  @NonNull
  public final View line;

  @NonNull
  public final TextView txtRenewal;

  @NonNull
  public final TextView txtRenewalTips;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTule;

  private DialogCloseContractBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull SwitchCompat cbAutoRenewal,
      @NonNull ConstraintLayout clContent, @NonNull ImageView imgRenewal, @NonNull View line,
      @NonNull TextView txtRenewal, @NonNull TextView txtRenewalTips,
      @NonNull TextView txtSubTitle, @NonNull TextView txtTitle, @NonNull TextView txtTule) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cbAutoRenewal = cbAutoRenewal;
    this.clContent = clContent;
    this.imgRenewal = imgRenewal;
    this.line = line;
    this.txtRenewal = txtRenewal;
    this.txtRenewalTips = txtRenewalTips;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.txtTule = txtTule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater, so the parent only supplies layout
    // parameters; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_close_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseContractBinding bind(@NonNull View rootView) {
    // "id" holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, so the first null result breaks out with id holding
    // that view's id and no later view is looked up. Example: if txt_renewal is missing, five
    // lookups succeed and the sixth triggers the exception naming R.id.txt_renewal.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cb_auto_renewal;
      SwitchCompat cbAutoRenewal = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoRenewal == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.img_renewal;
      ImageView imgRenewal = ViewBindings.findChildViewById(rootView, id);
      if (imgRenewal == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_renewal;
      TextView txtRenewal = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewal == null) {
        break missingId;
      }

      id = R.id.txt_renewal_tips;
      TextView txtRenewalTips = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewalTips == null) {
        break missingId;
      }

      id = R.id.txt_sub_title;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_tule;
      TextView txtTule = ViewBindings.findChildViewById(rootView, id);
      if (txtTule == null) {
        break missingId;
      }

      // Unlike clContent, the root is reached by cast, which throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DialogCloseContractBinding((ConstraintLayout) rootView, btnClose, cbAutoRenewal,
          clContent, imgRenewal, line, txtRenewal, txtRenewalTips, txtSubTitle, txtTitle, txtTule);
    }
    // Only reached through a break; getResourceName turns the stored number into a name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
