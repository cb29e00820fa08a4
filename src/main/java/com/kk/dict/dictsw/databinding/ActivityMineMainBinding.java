/*
 * Holds typed references to the views of the activity_mine_main layout so callers reach them
 * without repeated lookups. Both inflate overloads create the layout and then pass its root to
 * bind, and callers holding an already inflated root can call bind directly. bind looks up nine
 * child views by resource id in a fixed order. At the first absent view it throws a
 * NullPointerException naming that id. Only when all nine are found does it build the immutable
 * binding, whose getRoot returns the LinearLayout the lookups ran under.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class ActivityMineMainBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerBackButton;

  @NonNull
  public final LinearLayout favoritesLayout;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final LinearLayout payVipLayout;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView userNumberText;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityMineMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerBackButton, @NonNull LinearLayout favoritesLayout,
      @NonNull LinearLayout downloadLayout, @NonNull LinearLayout payVipLayout,
      @NonNull LinearLayout settingLayout, @NonNull ImageView userAvatar,
      @NonNull TextView userNameText, @NonNull TextView userNumberText,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.headerBackButton = headerBackButton;
    this.favoritesLayout = favoritesLayout;
    this.downloadLayout = downloadLayout;
    this.payVipLayout = payVipLayout;
    this.settingLayout = settingLayout;
    this.userAvatar = userAvatar;
    this.userNameText = userNameText;
    this.userNumberText = userNumberText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout parameters are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which is what bind needs. attachToParent true therefore requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_mine_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineMainBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // A successful run returns from inside the labelled block, so the code after it runs only
    // after a break.
    missingId: {
      id = R.id.header_back_button_id;
      TextView headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      id = R.id.home_mine_favorites;
      LinearLayout favoritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoritesLayout == null) {
        break missingId;
      }

      id = R.id.home_mine_function_download;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.home_mine_function_pay_vip;
      LinearLayout payVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (payVipLayout == null) {
        break missingId;
      }

      id = R.id.home_mine_setting;
      LinearLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.home_mine_user_head_portrait;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.home_mine_user_name;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.home_mine_user_number;
      TextView userNumberText = ViewBindings.findChildViewById(rootView, id);
      if (userNumberText == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException even though every child was found.
      return new ActivityMineMainBinding((LinearLayout) rootView, headerBackButton, favoritesLayout,
          downloadLayout, payVipLayout, settingLayout, userAvatar, userNameText, userNumberText,
          titleLayout);
    }
    // getResourceName gives the id's full package:type/name form, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
