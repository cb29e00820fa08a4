/*
 * Binds the dialog_user_privacy_guide layout, whose root is a CardView, to four child TextViews.
 * Both inflate overloads build the view tree and pass it to bind. bind fetches each child by id,
 * in the order the fields are declared, and creates the binding only when all four are found.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DialogUserPrivacyGuideBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnRefuse;

  @NonNull
  public final TextView textUserPrivacyProtocol;

  @NonNull
  public final TextView textUserProtocol;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DialogUserPrivacyGuideBinding(@NonNull CardView rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnRefuse, @NonNull TextView textUserPrivacyProtocol,
      @NonNull TextView textUserProtocol) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.textUserPrivacyProtocol = textUserPrivacyProtocol;
    this.textUserProtocol = textUserProtocol;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserPrivacyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserPrivacyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and addView does
    // the attaching; passing true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_user_privacy_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserPrivacyGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the first missing id. For
    // example, if btn_agree is found but btn_refuse is not, the message names btn_refuse and the
    // last two ids are not checked.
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

      id = R.id.text_user_privacy_protocol;
      TextView textUserPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textUserPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.text_user_protocol;
      TextView textUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textUserProtocol == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView.
      return new DialogUserPrivacyGuideBinding((CardView) rootView, btnAgree, btnRefuse,
          textUserPrivacyProtocol, textUserProtocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
