/*
 * Binds activity_user_collect, a LinearLayout root with one ImageView, three RelativeLayouts and
 * one TextView looked up by id. inflate produces the tree, and bind resolves btn_back,
 * setting_service_content, setting_user_collect, tag_name_text and title_bar in that order,
 * stopping at the first one that is absent.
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

public final class ActivityUserCollectBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the supplied root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout settingServiceContent;

  @NonNull
  public final RelativeLayout settingUserCollect;

  @NonNull
  public final TextView tagNameText;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityUserCollectBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RelativeLayout settingServiceContent, @NonNull RelativeLayout settingUserCollect,
      @NonNull TextView tagNameText, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.settingServiceContent = settingServiceContent;
    this.settingUserCollect = settingUserCollect;
    this.tagNameText = tagNameText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, so the returned root stays the LinearLayout;
    // attaching is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCollectBinding bind(@NonNull View rootView) {
    // id holds the view currently being looked up, for the error message.
    int id;
    // Breaking out of this block skips the constructor and lands on the throw; because the block
    // ends in a return, the code after it runs only after a break.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        // Leaves id as R.id.btn_back, so the exception names that view.
        break missingId;
      }

      id = R.id.setting_service_content;
      RelativeLayout settingServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (settingServiceContent == null) {
        break missingId;
      }

      id = R.id.setting_user_collect;
      RelativeLayout settingUserCollect = ViewBindings.findChildViewById(rootView, id);
      if (settingUserCollect == null) {
        break missingId;
      }

      id = R.id.tag_name_text;
      TextView tagNameText = ViewBindings.findChildViewById(rootView, id);
      if (tagNameText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityUserCollectBinding((LinearLayout) rootView, btnBack,
          settingServiceContent, settingUserCollect, tagNameText, titleBar);
    }
    // getResourceName turns the int id back into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
