/*
 * Binds the notification_content_black layout, which uses the same two ids as
 * notification_content, main_search_btn_id and notification_setting_btn_id, under a RelativeLayout
 * root. The two bindings differ only in the layout resource they inflate. bind resolves both
 * LinearLayouts or throws with the name of the first one that is absent.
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

public final class NotificationContentBlackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mainSearchButton;

  @NonNull
  public final LinearLayout notificationSettingButton;

  private NotificationContentBlackBinding(@NonNull RelativeLayout rootView,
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
  public static NotificationContentBlackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is a detached root with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationContentBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater can create layout params for the root without adding it.
    // addView then attaches the root, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.notification_content_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationContentBlackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so the exception below names whichever view was missing
      // first.
      id = R.id.main_search_btn_id;
      LinearLayout mainSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchButton == null) {
        break missingId;
      }

      id = R.id.notification_setting_btn_id;
      LinearLayout notificationSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingButton == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new NotificationContentBlackBinding((RelativeLayout) rootView, mainSearchButton,
          notificationSettingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
