/*
 * Gives typed, non-null access to the views of the dialog_nickname layout: a LinearLayout root
 * with two Buttons, an ImageView and an EditText. Both inflate overloads end in bind, and bind can
 * also take a root inflated elsewhere. bind looks up every child once and fails on the first one
 * absent, and the instance keeps those same view objects in final fields.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DialogNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageView imageSplitLine;

  @NonNull
  public final EditText nickNameEdit;

  /**
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private DialogNicknameBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonOk, @NonNull ImageView imageSplitLine, @NonNull EditText nickNameEdit) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.imageSplitLine = imageSplitLine;
    this.nickNameEdit = nickNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false because LayoutInflater would then return the parent
    // rather than the inflated root that bind needs. The parent is still passed so the root gets
    // layout params from it.
    View root = inflater.inflate(R.layout.dialog_nickname, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNicknameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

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

      id = R.id.nick_name_edit;
      EditText nickNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEdit == null) {
        break missingId;
      }

      return new DialogNicknameBinding((LinearLayout) rootView, buttonCancel, buttonOk,
          imageSplitLine, nickNameEdit);
    }
    // id holds the lookup that failed: with button_cancel present and button_ok absent, the
    // message names button_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
