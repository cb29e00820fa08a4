/*
 * Wraps the refresh_header layout, whose root is a RelativeLayout, in a ViewBinding that exposes
 * only that root. Both inflate overloads build the view tree and hand it to bind, which checks the
 * root for null and casts it.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kk.dict.dictsw.R;

public final class RefreshHeaderBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  private RefreshHeaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a parent supply layout parameters without attaching the view; the add
    // happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails here with a ClassCastException.
    return new RefreshHeaderBinding((RelativeLayout) rootView);
  }
}
