/*
 * Binds the activity_bushou layout to typed references for five child views: an ImageView, a
 * LinearLayout, a ScrollView, a TextView and a LoadingView. The static inflate methods create the
 * tree from the layout resource and hand it to bind. bind searches for each child by id in a fixed
 * order and fails fast if one is absent. Instances come only from bind, since the constructor is
 * private.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.LoadingView;

public final class ActivityBushouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBushouChange;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView headerBackButtonId;

  @NonNull
  public final LoadingView requestingImage;

  private ActivityBushouBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBushouChange,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView contentScroll,
      @NonNull TextView headerBackButtonId, @NonNull LoadingView requestingImage) {
    this.rootView = rootView;
    this.btnBushouChange = btnBushouChange;
    this.contentLayout = contentLayout;
    this.contentScroll = contentScroll;
    this.headerBackButtonId = headerBackButtonId;
    this.requestingImage = requestingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which inflate may already have added to a
    // parent.
    return rootView;
  }

  @NonNull
  public static ActivityBushouBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_* attributes get no parent LayoutParams, because
    // LayoutInflater ignores them when it has no root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBushouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bushou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBushouBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed; with btn_bushou_change present but
    // content_layout absent, the message names content_layout.
    missingId: {
      id = R.id.btn_bushou_change;
      // findChildViewById is generic, so a view of the wrong class shows up as a
      // ClassCastException on this assignment, not as a missing id.
      ImageView btnBushouChange = ViewBindings.findChildViewById(rootView, id);
      if (btnBushouChange == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.header_back_button_id;
      TextView headerBackButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButtonId == null) {
        break missingId;
      }

      id = R.id.requesting_image;
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      return new ActivityBushouBinding((LinearLayout) rootView, btnBushouChange, contentLayout,
          contentScroll, headerBackButtonId, requestingImage);
    }
    // Reached only through a break; the success path returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
