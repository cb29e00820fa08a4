/*
 * Inflates or wraps the view_flowlayout layout and keeps typed references to its FrameLayout root
 * and the FlowLayout found under bushou_flowlayout. Both inflate overloads hand the parsed view to
 * bind, which looks up the child by id and either builds the holder or throws with the missing
 * id's resource name.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.internal.FlowLayout;
import com.kk.dict.dictsw.R;

public final class ViewFlowlayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlowLayout bushouFlowlayout;

  private ViewFlowlayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FlowLayout bushouFlowlayout) {
    this.rootView = rootView;
    this.bushouFlowlayout = bushouFlowlayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlowlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlowlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated view itself comes back rather than parent; a
    // non-null parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_flowlayout, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlowlayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      FlowLayout bushouFlowlayout = ViewBindings.findChildViewById(rootView, R.id.bushou_flowlayout);
      if (bushouFlowlayout == null) {
        id = R.id.bushou_flowlayout;
        break missingId;
      }
      // The cast requires the layout's root to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new ViewFlowlayoutBinding((FrameLayout) rootView, bushouFlowlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
