/*
 * Binds the navigation_popupwindow_item layout, a LinearLayout root with one TextView child, and
 * exposes that child as bushouresultPoppupwindowButtonId. inflate inflates the layout and hands
 * the root to bind. bind looks up the single id and returns the binding when it is found;
 * otherwise it throws a NullPointerException naming that id.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class NavigationPopupwindowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView; bind assigns the view carrying this id, so a view of another class there
   * throws ClassCastException during binding.
   */
  @NonNull
  public final TextView bushouresultPoppupwindowButtonId;

  private NavigationPopupwindowItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bushouresultPoppupwindowButtonId) {
    this.rootView = rootView;
    this.bushouresultPoppupwindowButtonId = bushouresultPoppupwindowButtonId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationPopupwindowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationPopupwindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching happens in the next step and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_popupwindow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationPopupwindowItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bushouresult_poppupwindow_button_id;
      TextView bushouresultPoppupwindowButtonId = ViewBindings.findChildViewById(rootView, id);
      if (bushouresultPoppupwindowButtonId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new NavigationPopupwindowItemBinding((LinearLayout) rootView,
          bushouresultPoppupwindowButtonId);
    }
    // Reached only when the one lookup fails, so the message always names
    // bushouresult_poppupwindow_button_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
