/*
 * Wraps the watermark layout, whose root is a LinearLayout, and exposes only that root. No child
 * views are looked up, so bind cannot fail on a missing id; it fails only on a null or wrongly
 * typed view.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kk.dict.dictsw.R;

public final class WatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WatermarkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatermarkBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null view is rejected explicitly here instead of
    // being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than LinearLayout throws ClassCastException.
    return new WatermarkBinding((LinearLayout) rootView);
  }
}
