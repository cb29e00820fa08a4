/*
 * Binds the fragment_word_zyzx layout, whose root must be a LinearLayout, to an object holding its
 * four required child views: three TextViews and one FrameLayout. Inflating passes the new root
 * straight to bind, which finds each id in turn and throws with the first missing id's name, so a
 * returned object has every field set.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class FragmentWordZyzxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonDuibi;

  @NonNull
  public final TextView buttonYanbian;

  @NonNull
  public final TextView buttonYiti;

  /**
   * Typed as FrameLayout rather than TextView. The lookup result is cast on assignment, so the
   * view under zyzx_content_layout must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout zyzxContentLayout;

  private FragmentWordZyzxBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonDuibi,
      @NonNull TextView buttonYanbian, @NonNull TextView buttonYiti,
      @NonNull FrameLayout zyzxContentLayout) {
    this.rootView = rootView;
    this.buttonDuibi = buttonDuibi;
    this.buttonYanbian = buttonYanbian;
    this.buttonYiti = buttonYiti;
    this.zyzxContentLayout = zyzxContentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordZyzxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordZyzxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout params here, so the
    // call returns the new root that bind needs.
    View root = inflater.inflate(R.layout.fragment_word_zyzx, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordZyzxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, with button_yiti absent, the first two lookups pass, and the break leaves id at
    // R.id.button_yiti for the message below.
    missingId: {
      id = R.id.button_duibi;
      TextView buttonDuibi = ViewBindings.findChildViewById(rootView, id);
      if (buttonDuibi == null) {
        break missingId;
      }

      id = R.id.button_yanbian;
      TextView buttonYanbian = ViewBindings.findChildViewById(rootView, id);
      if (buttonYanbian == null) {
        break missingId;
      }

      id = R.id.button_yiti;
      TextView buttonYiti = ViewBindings.findChildViewById(rootView, id);
      if (buttonYiti == null) {
        break missingId;
      }

      id = R.id.zyzx_content_layout;
      FrameLayout zyzxContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (zyzxContentLayout == null) {
        break missingId;
      }

      // The cast runs only after all four lookups pass; a root of another type throws
      // ClassCastException here.
      return new FragmentWordZyzxBinding((LinearLayout) rootView, buttonDuibi, buttonYanbian,
          buttonYiti, zyzxContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
