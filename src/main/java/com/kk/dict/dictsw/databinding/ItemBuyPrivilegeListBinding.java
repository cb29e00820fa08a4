/*
 * Binds the `item_buy_privilege_list` layout, a `LinearLayout` root with five `TextView`s.
 * `inflate` builds the tree and passes it to `bind`. `bind` finds the views in declaration order
 * and returns the holder only if every one is present. Otherwise it throws, naming the first id
 * not found, so each field is non-null once built.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class ItemBuyPrivilegeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared and looked up as a `TextView`, so only `TextView` behaviour is available through this
   * field.
   */
  @NonNull
  public final TextView btnBuyAgain;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView packageNameText;

  @NonNull
  public final TextView privilegeNameText;

  @NonNull
  public final TextView timeText;

  /**
   * Private, so every instance comes from `bind` after all five lookups have succeeded.
   */
  private ItemBuyPrivilegeListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBuyAgain, @NonNull TextView feeText, @NonNull TextView packageNameText,
      @NonNull TextView privilegeNameText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.btnBuyAgain = btnBuyAgain;
    this.feeText = feeText;
    this.packageNameText = packageNameText;
    this.privilegeNameText = privilegeNameText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyPrivilegeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyPrivilegeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps `root` as this row's own root for the cast in `bind`;
    // `attachToParent` true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_buy_privilege_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyPrivilegeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // Lookups run buy again, fee, package name, privilege name, time. If the first three are found
    // but privilege name is not, `id` is `R.id.privilege_name_text` when the break fires, and time
    // is never searched.
    missingId: {
      id = R.id.btn_buy_again;
      TextView btnBuyAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyAgain == null) {
        break missingId;
      }

      id = R.id.fee_text;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.package_name_text;
      TextView packageNameText = ViewBindings.findChildViewById(rootView, id);
      if (packageNameText == null) {
        break missingId;
      }

      id = R.id.privilege_name_text;
      TextView privilegeNameText = ViewBindings.findChildViewById(rootView, id);
      if (privilegeNameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`, or this cast throws `ClassCastException` after all five
      // lookups succeed.
      return new ItemBuyPrivilegeListBinding((LinearLayout) rootView, btnBuyAgain, feeText,
          packageNameText, privilegeNameText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the full resource name, so the thrown error shows
    // which layout entry was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
