/*
 * Binds the fragment_word_zyzx_compare layout, rooted at a FrameLayout, to an object holding five
 * required views: a RecyclerView together with loading, empty and failure views and a loading
 * text. Either inflate overload creates the tree and hands it to bind, which checks each id in a
 * fixed order and throws at the first one not found. A returned object therefore never has a null
 * field, and it keeps no other state.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class FragmentWordZyzxCompareBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, unlike the LinearLayout roots of the shiyi, zyzx and evolution
   * bindings. bind's cast fails with ClassCastException if the layout's top element is not one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cizuOnlineDetailLoadingText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView failView;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * The lookup result is cast to RecyclerView on assignment, so the view under recycler_view must
   * be of that type.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentWordZyzxCompareBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cizuOnlineDetailLoadingText, @NonNull TextView emptyView,
      @NonNull TextView failView, @NonNull LinearLayout loadingView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cizuOnlineDetailLoadingText = cizuOnlineDetailLoadingText;
    this.emptyView = emptyView;
    this.failView = failView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordZyzxCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordZyzxCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so this call returns the new root itself rather than
    // the parent, which bind needs. A true attachToParent with a null parent then throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_word_zyzx_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordZyzxCompareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if loading_view is missing, the three lookups before it pass, the break leaves id
    // at R.id.loading_view, and the message ends with its resource name.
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

      return new FragmentWordZyzxCompareBinding((FrameLayout) rootView, cizuOnlineDetailLoadingText,
          emptyView, failView, loadingView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
