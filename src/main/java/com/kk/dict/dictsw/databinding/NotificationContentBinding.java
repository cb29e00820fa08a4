/*
 * Binds the notification_content layout, a RelativeLayout root containing two LinearLayouts with
 * ids main_search_btn_id and notification_setting_btn_id. inflate produces the view tree and bind
 * fills the two fields. If an id is not found, bind throws NullPointerException with the resource
 * name of the first missing one.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class NotificationContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mainSearchButton;

  @NonNull
  public final LinearLayout notificationSettingButton;

  private NotificationContentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mainSearchButton,
      @NonNull LinearLayout notificationSettingButton) {
    this.rootView = rootView;
    this.mainSearchButton = mainSearchButton;
    this.notificationSettingButton = notificationSettingButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_content, parent, false);
    // Attaching happens here, not in the inflater, so that bind receives the layout root. A null
    // parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_search_btn_id;
      LinearLayout mainSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchButton == null) {
        break missingId;
      }

      // Reached only once main_search_btn_id was found, so a failure here always names
      // notification_setting_btn_id.
      id = R.id.notification_setting_btn_id;
      LinearLayout notificationSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new NotificationContentBinding((RelativeLayout) rootView, mainSearchButton,
          notificationSettingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
