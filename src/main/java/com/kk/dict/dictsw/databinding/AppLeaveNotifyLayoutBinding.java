/*
 * Wraps the app_leave_notify_layout root, a LinearLayout with no children bound by id, so bind
 * only checks for null and casts; both inflate overloads go through it.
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

public final class AppLeaveNotifyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AppLeaveNotifyLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLeaveNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLeaveNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false returns the inflated root itself and lets the inflater derive its
    // layout params from parent; attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.app_leave_notify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLeaveNotifyLayoutBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at run time, so a null root is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new AppLeaveNotifyLayoutBinding((LinearLayout) rootView);
  }
}
