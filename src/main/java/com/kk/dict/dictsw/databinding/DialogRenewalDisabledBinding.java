/*
 * Gives typed, non-null access to the views of the dialog_renewal_disabled layout: a
 * ConstraintLayout root with two ConstraintLayout children, an ImageView and four TextViews. The
 * inflate overloads inflate the layout and pass its root to bind. bind fetches each child in turn
 * and either returns a complete binding or throws on the first absent id. The fields are final and
 * set once from bind's results.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DialogRenewalDisabledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGot;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clMsg;

  @NonNull
  public final ImageView imgTips;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtMsg2;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller, after all seven children have passed their null checks.
   */
  private DialogRenewalDisabledBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGot, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clMsg, @NonNull ImageView imgTips, @NonNull TextView txtMsg,
      @NonNull TextView txtMsg2, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnGot = btnGot;
    this.clContent = clContent;
    this.clMsg = clMsg;
    this.imgTips = imgTips;
    this.txtMsg = txtMsg;
    this.txtMsg2 = txtMsg2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenewalDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenewalDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, since with true LayoutInflater returns the parent
    // instead of the inflated root that bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_renewal_disabled, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenewalDisabledBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_got;
      TextView btnGot = ViewBindings.findChildViewById(rootView, id);
      if (btnGot == null) {
        break missingId;
      }

      id = R.id.cl_content;
      // The result is assigned to a ConstraintLayout, so a view with cl_content of another class
      // throws ClassCastException, not the missing-view error. The cl_msg lookup below behaves the
      // same way.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_msg;
      ConstraintLayout clMsg = ViewBindings.findChildViewById(rootView, id);
      if (clMsg == null) {
        break missingId;
      }

      id = R.id.img_tips;
      ImageView imgTips = ViewBindings.findChildViewById(rootView, id);
      if (imgTips == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txt_msg2;
      TextView txtMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg2 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogRenewalDisabledBinding((ConstraintLayout) rootView, btnGot, clContent, clMsg,
          imgTips, txtMsg, txtMsg2, txtTitle);
    }
    // For example, if btn_got and cl_content are found but cl_msg is absent, id is cl_msg and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
