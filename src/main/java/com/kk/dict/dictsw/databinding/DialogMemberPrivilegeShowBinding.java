/*
 * Wraps the dialog_member_privilege_show layout, a LinearLayout root holding an OK Button and an
 * ImageView used as a split line. Either inflate overload builds the layout and passes it to bind,
 * which finds the two children by id and throws naming the first one that is absent.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DialogMemberPrivilegeShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageView imageSplitLine;

  private DialogMemberPrivilegeShowBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonOk, @NonNull ImageView imageSplitLine) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.imageSplitLine = imageSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberPrivilegeShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberPrivilegeShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout parameters, and
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_member_privilege_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberPrivilegeShowBinding bind(@NonNull View rootView) {
    // "id" holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The button is searched first, so if both views are missing the exception names button_ok and
    // the image is never searched.
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.image_split_line;
      ImageView imageSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (imageSplitLine == null) {
        break missingId;
      }

      // The root is reached by cast, which throws ClassCastException if the layout's root is not a
      // LinearLayout.
      return new DialogMemberPrivilegeShowBinding((LinearLayout) rootView, buttonOk,
          imageSplitLine);
    }
    // Reached only through a break; getResourceName turns the stored number into a name of the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
