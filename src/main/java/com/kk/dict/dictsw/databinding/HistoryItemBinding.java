/*
 * Binds the `history_item` layout, a `LinearLayout` root with four `TextView`s, to final fields.
 * Both `inflate` overloads build the tree and route it through `bind`. `bind` requires all four
 * views and fails on the first one missing. Each instance keeps the root it was built from,
 * returned by `getRoot`.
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

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCizu;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textSearch;

  private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textCizu,
      @NonNull TextView textContent, @NonNull TextView textDetail, @NonNull TextView textSearch) {
    this.rootView = rootView;
    this.textCizu = textCizu;
    this.textContent = textContent;
    this.textDetail = textDetail;
    this.textSearch = textSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step, so `root` stays
    // the item's own root.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // Lookups run cizu, content, detail, search. If the first two are found and detail is not,
    // `id` is left at `R.id.text_detail`, and the thrown message names that id.
    missingId: {
      id = R.id.text_cizu;
      TextView textCizu = ViewBindings.findChildViewById(rootView, id);
      if (textCizu == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.text_search;
      TextView textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`, or this cast throws `ClassCastException`.
      return new HistoryItemBinding((LinearLayout) rootView, textCizu, textContent, textDetail,
          textSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
