/*
 * Binds the activity_thirdparty_bind_phone layout to eleven typed view fields under a LinearLayout
 * root: eight TextViews, two EditTexts and one RelativeLayout. inflate builds the tree and passes
 * its root to bind. bind resolves each id in a fixed order and either returns a fully populated
 * instance or throws, naming the first id it could not find. The fields are final and set only
 * through the private constructor, so an instance never holds a partial set of views.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class ActivityThirdpartyBindPhoneBinding implements ViewBinding {
  /**
   * The root handed to bind, returned unchanged by getRoot; it is not itself one of the looked-up
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPhoneCancle;

  @NonNull
  public final TextView btnResend;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final TextView headerBackButtonId;

  @NonNull
  public final RelativeLayout lineAuthCode;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView tvCountDown;

  /**
   * Private, so the only route to an instance is bind, which has already checked every argument
   * for null.
   */
  private ActivityThirdpartyBindPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPhoneCancle, @NonNull TextView btnResend, @NonNull TextView btnSend,
      @NonNull TextView btnSkip, @NonNull TextView btnStart, @NonNull EditText etCode,
      @NonNull EditText etPhoneNumber, @NonNull TextView headerBackButtonId,
      @NonNull RelativeLayout lineAuthCode, @NonNull TextView settingTitle,
      @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.btnPhoneCancle = btnPhoneCancle;
    this.btnResend = btnResend;
    this.btnSend = btnSend;
    this.btnSkip = btnSkip;
    this.btnStart = btnStart;
    this.etCode = etCode;
    this.etPhoneNumber = etPhoneNumber;
    this.headerBackButtonId = headerBackButtonId;
    this.lineAuthCode = lineAuthCode;
    this.settingTitle = settingTitle;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdpartyBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdpartyBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own LinearLayout rather than the
    // parent, which the cast in bind relies on; attaching is left to addView, which fails if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_thirdparty_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdpartyBindPhoneBinding bind(@NonNull View rootView) {
    // id holds the view currently being looked up, for the error message.
    int id;
    // Each step overwrites id before searching, so after a break id holds the first missing view
    // in this order; if both et_code and tv_count_down were absent, only et_code would be
    // reported.
    missingId: {
      id = R.id.btn_phone_cancle;
      // findChildViewById searches beneath the root and returns null when the id is absent; its
      // return type is taken from the declared local, so a view of another class under this id
      // fails with ClassCastException here instead.
      TextView btnPhoneCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneCancle == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      TextView btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.header_back_button_id;
      TextView headerBackButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButtonId == null) {
        break missingId;
      }

      id = R.id.line_auth_code;
      RelativeLayout lineAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (lineAuthCode == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the LinearLayout cast on the root is the
      // last check.
      return new ActivityThirdpartyBindPhoneBinding((LinearLayout) rootView, btnPhoneCancle,
          btnResend, btnSend, btnSkip, btnStart, etCode, etPhoneNumber, headerBackButtonId,
          lineAuthCode, settingTitle, tvCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, so a layout without btn_send yields text ending
    // in ":id/btn_send".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
