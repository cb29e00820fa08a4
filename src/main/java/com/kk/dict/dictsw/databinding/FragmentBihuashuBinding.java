/*
 * Wraps the fragment_bihuashu layout in typed fields. Its LinearLayout root holds a name text, a
 * RecyclerView, loading, empty and fail views, a download text and a typeface prompt container.
 * inflate creates the tree and passes its root to bind, which resolves eight descendants by id and
 * constructs the holder. A missing view stops bind with a NullPointerException carrying the view's
 * resource name.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class FragmentBihuashuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bihuashuName;

  /**
   * Filled from the constructor parameter bihuashuRecyclerview and the id bihuashu_recyclerview;
   * only the field spells it with a capital V.
   */
  @NonNull
  public final RecyclerView bihuashuRecyclerView;

  /**
   * Typed TextView, so only TextView API is reachable through this field, even though the id is
   * btnStartDownload.
   */
  @NonNull
  public final TextView btnStartDownload;

  @NonNull
  public final TextView cizuOnlineDetailLoadingText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView failView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RelativeLayout typefacePromptView;

  /**
   * Private, so bind is the only caller. Arguments arrive in the same order as the lookups there.
   */
  private FragmentBihuashuBinding(@NonNull LinearLayout rootView, @NonNull TextView bihuashuName,
      @NonNull RecyclerView bihuashuRecyclerview, @NonNull TextView btnStartDownload,
      @NonNull TextView cizuOnlineDetailLoadingText, @NonNull TextView emptyView,
      @NonNull TextView failView, @NonNull LinearLayout loadingView,
      @NonNull RelativeLayout typefacePromptView) {
    this.rootView = rootView;
    this.bihuashuName = bihuashuName;
    this.bihuashuRecyclerView = bihuashuRecyclerview;
    this.btnStartDownload = btnStartDownload;
    this.cizuOnlineDetailLoadingText = cizuOnlineDetailLoadingText;
    this.emptyView = emptyView;
    this.failView = failView;
    this.loadingView = loadingView;
    this.typefacePromptView = typefacePromptView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBihuashuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBihuashuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, so the returned root is always the layout's own
    // LinearLayout, whatever the flag.
    View root = inflater.inflate(R.layout.fragment_bihuashu, parent, false);
    // A null parent combined with true reaches addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBihuashuBinding bind(@NonNull View rootView) {
    // When a required child view is missing, id holds its resource id for the error message.
    int id;
    // Each id is recorded before its lookup. A break therefore names the first of the eight views
    // not found below rootView, and the remaining views are skipped.
    missingId: {
      id = R.id.bihuashu_name;
      TextView bihuashuName = ViewBindings.findChildViewById(rootView, id);
      if (bihuashuName == null) {
        break missingId;
      }

      id = R.id.bihuashu_recyclerview;
      RecyclerView bihuashuRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (bihuashuRecyclerview == null) {
        break missingId;
      }

      id = R.id.btnStartDownload;
      TextView btnStartDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDownload == null) {
        break missingId;
      }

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

      id = R.id.typefacePromptView;
      RelativeLayout typefacePromptView = ViewBindings.findChildViewById(rootView, id);
      if (typefacePromptView == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed, and it fails with a
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentBihuashuBinding((LinearLayout) rootView, bihuashuName, bihuashuRecyclerview,
          btnStartDownload, cizuOnlineDetailLoadingText, emptyView, failView, loadingView,
          typefacePromptView);
    }
    // Converts the recorded id to its package:type/name resource name. For example, an absent
    // empty view yields a message ending in id/empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
