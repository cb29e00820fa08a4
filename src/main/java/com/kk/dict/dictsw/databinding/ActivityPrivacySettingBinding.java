/*
 * Holds typed references to the views of the activity_privacy_setting layout. Both inflate
 * overloads create the layout detached, attach it only on request and then hand its root to bind.
 * bind looks up thirteen child views by id in a fixed order. It throws a NullPointerException
 * naming the first id that is absent. Only a complete set builds the immutable binding, and
 * getRoot returns the LinearLayout root those lookups ran under.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  /**
   * Handed out only through getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cameraSettingButton;

  @NonNull
  public final LinearLayout notificationSettingButton;

  @NonNull
  public final LinearLayout overlaySettingButton;

  @NonNull
  public final LinearLayout privacyWithdrawButton;

  @NonNull
  public final LinearLayout storageSettingButton;

  @NonNull
  public final TextView cameraText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView storageLine;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView overlayText;

  /**
   * Typed as Button, so the view with id setting_close_button_id must be a Button or subclass.
   * Because findChildViewById has a generic return type, a mismatch fails with ClassCastException
   * at the assignment in bind rather than returning null.
   */
  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView storageText;

  /**
   * Private, so only bind creates instances, and only after all thirteen lookups have returned
   * non-null views.
   */
  private ActivityPrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraSettingButton, @NonNull LinearLayout notificationSettingButton,
      @NonNull LinearLayout overlaySettingButton, @NonNull LinearLayout privacyWithdrawButton,
      @NonNull LinearLayout storageSettingButton, @NonNull TextView cameraText,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView storageLine,
      @NonNull TextView notificationText, @NonNull TextView overlayText, @NonNull Button closeButton,
      @NonNull TextView titleText, @NonNull TextView storageText) {
    this.rootView = rootView;
    this.cameraSettingButton = cameraSettingButton;
    this.notificationSettingButton = notificationSettingButton;
    this.overlaySettingButton = overlaySettingButton;
    this.privacyWithdrawButton = privacyWithdrawButton;
    this.storageSettingButton = storageSettingButton;
    this.cameraText = cameraText;
    this.headerLayout = headerLayout;
    this.storageLine = storageLine;
    this.notificationText = notificationText;
    this.overlayText = overlayText;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.storageText = storageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout parameters are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind always receives the right view. Attachment happens only through addView below.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in the order below, so when several views are missing only the first in this
    // order is reported. The code after the block runs only after a break.
    missingId: {
      id = R.id.button_camera_setting;
      LinearLayout cameraSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingButton == null) {
        break missingId;
      }

      id = R.id.button_notification_setting;
      LinearLayout notificationSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingButton == null) {
        break missingId;
      }

      id = R.id.button_overlay_setting;
      LinearLayout overlaySettingButton = ViewBindings.findChildViewById(rootView, id);
      if (overlaySettingButton == null) {
        break missingId;
      }

      id = R.id.button_privacy_withdraw;
      LinearLayout privacyWithdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyWithdrawButton == null) {
        break missingId;
      }

      id = R.id.button_storage_setting;
      LinearLayout storageSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (storageSettingButton == null) {
        break missingId;
      }

      id = R.id.camera_text;
      TextView cameraText = ViewBindings.findChildViewById(rootView, id);
      if (cameraText == null) {
        break missingId;
      }

      id = R.id.header_id;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.line_storage_setting;
      ImageView storageLine = ViewBindings.findChildViewById(rootView, id);
      if (storageLine == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.overlay_text;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.storage_text;
      TextView storageText = ViewBindings.findChildViewById(rootView, id);
      if (storageText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; otherwise this cast throws ClassCastException even
      // with every child present.
      return new ActivityPrivacySettingBinding((LinearLayout) rootView, cameraSettingButton,
          notificationSettingButton, overlaySettingButton, privacyWithdrawButton,
          storageSettingButton, cameraText, headerLayout, storageLine, notificationText, overlayText,
          closeButton, titleText, storageText);
    }
    // getResourceName yields the full package:type/name form. For example, a missing storage_text
    // view is reported as com.kk.dict.dictsw:id/storage_text rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
