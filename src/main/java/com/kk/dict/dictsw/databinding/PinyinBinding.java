/*
 * Binds the pinyin layout, whose root must be a LinearLayout, to a typed reference to its one
 * required child, the Button with id button_title. inflate builds the layout and passes it to
 * bind. bind also works on an already-inflated root and throws a NullPointerException naming
 * button_title if that button is absent.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class PinyinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTitle;

  private PinyinBinding(@NonNull LinearLayout rootView, @NonNull Button buttonTitle) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinyinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinyinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent, if any, only provides
    // layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pinyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinyinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      return new PinyinBinding((LinearLayout) rootView, buttonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
