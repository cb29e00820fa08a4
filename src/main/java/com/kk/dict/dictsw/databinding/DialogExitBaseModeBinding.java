/*
 * Wraps the dialog_exit_base_mode layout, a CardView root holding three TextViews, two of them
 * named as agree and refuse buttons. The inflate overloads create the layout and pass it to bind,
 * which finds the three views by id in a fixed order and throws naming the first absent one.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DialogExitBaseModeBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnRefuse;

  @NonNull
  public final TextView textContent;

  private DialogExitBaseModeBinding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull TextView btnAgree, @NonNull TextView btnRefuse, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBaseModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBaseModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater; addView below attaches by hand
    // and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_exit_base_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBaseModeBinding bind(@NonNull View rootView) {
    // "id" holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id first, so a null result breaks out with id naming that view. Example: if
    // only text_content is missing, both button lookups succeed and the exception names
    // text_content.
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_refuse;
      TextView btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // The root is reached by cast, so a layout whose root is not a CardView fails here with
      // ClassCastException.
      return new DialogExitBaseModeBinding((androidx.cardview.widget.CardView) rootView, btnAgree,
          btnRefuse, textContent);
    }
    // getResourceName converts the failed id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
