/*
 * Binds the `item_buy_privilege_history` layout, a `LinearLayout` root with three `TextView`s.
 * `inflate` builds the tree and passes it to `bind`. `bind` finds fee, name and time in that order
 * and builds the holder only when all three exist. Otherwise it throws, naming the first missing
 * id.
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

public final class ItemBuyPrivilegeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  private ItemBuyPrivilegeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feeText, @NonNull TextView nameText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.feeText = feeText;
    this.nameText = nameText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyPrivilegeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyPrivilegeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps `root` as the row's own root; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_buy_privilege_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyPrivilegeHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // Ids such as `R.id.fee_text` may appear in other layouts too. The search stays under this
    // `rootView`, so only this row's views match. If fee is found and name is not, `id` holds
    // `R.id.name_text` for the message.
    missingId: {
      id = R.id.fee_text;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`, or this cast throws `ClassCastException`.
      return new ItemBuyPrivilegeHistoryBinding((LinearLayout) rootView, feeText, nameText,
          timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
