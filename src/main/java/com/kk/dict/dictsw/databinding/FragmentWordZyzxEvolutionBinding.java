/*
 * Binds the fragment_word_zyzx_evolution layout, rooted at a LinearLayout, to an object holding
 * six required views: a RecyclerView, a header LinearLayout, and loading, empty and failure views
 * with a loading text. Inflation hands the new root to bind, which checks each id in a fixed
 * order. bind builds the object only when all six are found and otherwise throws, naming the first
 * missing id. The fields are final and set once, so the object is only a fixed set of references
 * into one view tree.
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

public final class FragmentWordZyzxEvolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cizuOnlineDetailLoadingText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView failView;

  /**
   * Unlike the compare and rare bindings, this layout also requires group_header_layout, and its
   * root is a LinearLayout rather than a FrameLayout.
   */
  @NonNull
  public final LinearLayout groupHeaderLayout;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentWordZyzxEvolutionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cizuOnlineDetailLoadingText, @NonNull TextView emptyView,
      @NonNull TextView failView, @NonNull LinearLayout groupHeaderLayout,
      @NonNull LinearLayout loadingView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cizuOnlineDetailLoadingText = cizuOnlineDetailLoadingText;
    this.emptyView = emptyView;
    this.failView = failView;
    this.groupHeaderLayout = groupHeaderLayout;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordZyzxEvolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordZyzxEvolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_word_zyzx_evolution, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since a true attachToParent with a null parent throws at
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordZyzxEvolutionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cizu_online_detail_loading_text;
      TextView cizuOnlineDetailLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (cizuOnlineDetailLoadingText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fail_view;
      TextView failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      // Checked fourth, so a layout lacking only this view still passes the first three lookups
      // and then reports R.id.group_header_layout.
      id = R.id.group_header_layout;
      LinearLayout groupHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups pass; any other root type
      // throws ClassCastException.
      return new FragmentWordZyzxEvolutionBinding((LinearLayout) rootView,
          cizuOnlineDetailLoadingText, emptyView, failView, groupHeaderLayout, loadingView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
