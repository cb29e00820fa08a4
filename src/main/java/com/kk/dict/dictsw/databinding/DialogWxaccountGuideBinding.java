/*
 * Binds the dialog_wxaccount_guide layout, whose root is a FrameLayout, without looking up any
 * child views.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kk.dict.dictsw.R;

public final class DialogWxaccountGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout guideBg;

  private DialogWxaccountGuideBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout guideBg) {
    this.rootView = rootView;
    this.guideBg = guideBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWxaccountGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWxaccountGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a true attachToParent with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_wxaccount_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWxaccountGuideBinding bind(@NonNull View rootView) {
    // Without a child lookup, this check is the only guard; a null root fails here with a message
    // naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // guideBg is the root itself, so guideBg and getRoot return the same FrameLayout; a root of
    // another class throws ClassCastException here.
    FrameLayout guideBg = (FrameLayout) rootView;

    return new DialogWxaccountGuideBinding((FrameLayout) rootView, guideBg);
  }
}
