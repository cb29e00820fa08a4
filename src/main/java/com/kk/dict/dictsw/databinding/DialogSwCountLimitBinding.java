/*
 * Gives typed, non-null access to the views of the dialog_sw_count_limit layout: a CardView root
 * with a LinearLayout and three TextViews. Instances come from bind, called directly or through
 * either inflate overload. bind checks btn_close, btn_vip_open, text_m1 and text_m3 in that order
 * and throws on the first one absent.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DialogSwCountLimitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * A LinearLayout, not a Button, so bind throws ClassCastException if the view with btn_vip_open
   * is of some other class.
   */
  @NonNull
  public final LinearLayout btnVipOpen;

  @NonNull
  public final TextView textM1;

  @NonNull
  public final TextView textM3;

  private DialogSwCountLimitBinding(@NonNull CardView rootView, @NonNull TextView btnClose,
      @NonNull LinearLayout btnVipOpen, @NonNull TextView textM1, @NonNull TextView textM3) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnVipOpen = btnVipOpen;
    this.textM1 = textM1;
    this.textM3 = textM3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwCountLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwCountLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here because LayoutInflater would otherwise return the parent, not the
    // root that bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_sw_count_limit, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwCountLimitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_vip_open;
      LinearLayout btnVipOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnVipOpen == null) {
        break missingId;
      }

      id = R.id.text_m1;
      TextView textM1 = ViewBindings.findChildViewById(rootView, id);
      if (textM1 == null) {
        break missingId;
      }

      id = R.id.text_m3;
      TextView textM3 = ViewBindings.findChildViewById(rootView, id);
      if (textM3 == null) {
        break missingId;
      }

      // The root must itself be a CardView, or the cast throws ClassCastException.
      return new DialogSwCountLimitBinding((CardView) rootView, btnClose, btnVipOpen, textM1,
          textM3);
    }
    // For example, if btn_close is found and btn_vip_open is missing, the message carries the
    // resource name of btn_vip_open.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
