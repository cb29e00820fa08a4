/*
 * Wraps the more_all_button layout, whose LinearLayout root is itself the view exposed as
 * moreAllButton, so the binding holds one object under two names. No child is looked up, so bind
 * fails only on a null view or on a root of another type.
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

public final class MoreAllButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moreAllButton;

  private MoreAllButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreAllButtonId) {
    this.rootView = rootView;
    // The constructor parameter moreAllButtonId feeds the moreAllButton field; when called from
    // bind, both arguments are the same root.
    this.moreAllButton = moreAllButtonId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreAllButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreAllButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching happens below and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.more_all_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreAllButtonBinding bind(@NonNull View rootView) {
    // An explicit guard, so a null view throws with the message "rootView" instead of yielding a
    // binding of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout moreAllButton = (LinearLayout) rootView;

    return new MoreAllButtonBinding((LinearLayout) rootView, moreAllButton);
  }
}
