/*
 * Binds the `item_bushou_bihua` layout, a `LinearLayout` root holding a `RecyclerView` and a
 * `TextView`. `inflate` builds the tree and hands it to `bind`. `bind` finds the `RecyclerView`
 * first and the `TextView` second, and builds the holder only if both exist. The binding only
 * holds the `RecyclerView`; any adapter or layout manager is set up elsewhere.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class ItemBushouBihuaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bihuaRecyclerview;

  @NonNull
  public final TextView textBihua;

  private ItemBushouBihuaBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bihuaRecyclerview, @NonNull TextView textBihua) {
    this.rootView = rootView;
    this.bihuaRecyclerview = bihuaRecyclerview;
    this.textBihua = textBihua;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBushouBihuaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBushouBihuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the manual add afterwards needs
    // a non-null parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.item_bushou_bihua, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBushouBihuaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // The `RecyclerView` is checked first. If it is missing, `id` is `R.id.bihua_recyclerview` and
    // the `TextView` is never searched. If only the `TextView` is missing, the message names
    // `R.id.text_bihua`.
    missingId: {
      id = R.id.bihua_recyclerview;
      RecyclerView bihuaRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (bihuaRecyclerview == null) {
        break missingId;
      }

      id = R.id.text_bihua;
      TextView textBihua = ViewBindings.findChildViewById(rootView, id);
      if (textBihua == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`, or this cast throws `ClassCastException`.
      return new ItemBushouBihuaBinding((LinearLayout) rootView, bihuaRecyclerview, textBihua);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
