/*
 * Wraps the wxentry layout, whose RelativeLayout root has no child views bound by ID, so the
 * binding carries only that root.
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

/**
 * bind here performs no child lookups, so it cannot report a missing view ID; it fails only on a
 * null or wrongly typed root.
 */
public final class WxentryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  private WxentryBinding(@NonNull RelativeLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WxentryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxentryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wxentry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxentryBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException whose message is just the parameter name. A non-null root of
    // another class fails instead with ClassCastException in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WxentryBinding((RelativeLayout) rootView);
  }
}
