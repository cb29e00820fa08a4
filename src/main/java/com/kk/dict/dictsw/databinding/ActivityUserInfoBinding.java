/*
 * Binds activity_user_info to twenty public view fields under a LinearLayout root. Nineteen are
 * found by id beneath the root; rootLayout is the root itself, so it and the private rootView
 * refer to the same object. inflate builds the tree and passes its root to bind. bind checks the
 * ids in alphabetical order of their names and returns an instance only when every one is present;
 * otherwise it throws, naming the first absent id.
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

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Same object as rootLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so when its id is missing the exception names it, whatever later
   * views are also absent.
   */
  @NonNull
  public final ImageView bindPhoneCutLine;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnLogout;

  /**
   * Filled by casting the root itself rather than by an id lookup, since findChildViewById
   * searches only beneath the root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tagNameText;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView userInfoAreaPhone;

  @NonNull
  public final TextView userInfoAreaPhoneNumber;

  @NonNull
  public final LinearLayout userInfoBindPhone;

  @NonNull
  public final TextView userInfoGender;

  @NonNull
  public final LinearLayout userInfoHeadPortarit;

  @NonNull
  public final TextView userInfoHeadPortaritText;

  @NonNull
  public final TextView userInfoName;

  @NonNull
  public final LinearLayout userInfoNickName;

  @NonNull
  public final TextView userInfoNickNameText;

  @NonNull
  public final LinearLayout userInfoNumber;

  @NonNull
  public final TextView userInfoNumberText;

  @NonNull
  public final ImageView userInfoPortrait;

  @NonNull
  public final LinearLayout userInfoSex;

  @NonNull
  public final TextView userInfoSexText;

  /**
   * Receives the root twice, as rootView and as rootLayout; bind passes the same object for both.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bindPhoneCutLine, @NonNull ImageView btnBack, @NonNull TextView btnLogout,
      @NonNull LinearLayout rootLayout, @NonNull TextView tagNameText,
      @NonNull RelativeLayout titleBar, @NonNull TextView userInfoAreaPhone,
      @NonNull TextView userInfoAreaPhoneNumber, @NonNull LinearLayout userInfoBindPhone,
      @NonNull TextView userInfoGender, @NonNull LinearLayout userInfoHeadPortarit,
      @NonNull TextView userInfoHeadPortaritText, @NonNull TextView userInfoName,
      @NonNull LinearLayout userInfoNickName, @NonNull TextView userInfoNickNameText,
      @NonNull LinearLayout userInfoNumber, @NonNull TextView userInfoNumberText,
      @NonNull ImageView userInfoPortrait, @NonNull LinearLayout userInfoSex,
      @NonNull TextView userInfoSexText) {
    this.rootView = rootView;
    this.bindPhoneCutLine = bindPhoneCutLine;
    this.btnBack = btnBack;
    this.btnLogout = btnLogout;
    this.rootLayout = rootLayout;
    this.tagNameText = tagNameText;
    this.titleBar = titleBar;
    this.userInfoAreaPhone = userInfoAreaPhone;
    this.userInfoAreaPhoneNumber = userInfoAreaPhoneNumber;
    this.userInfoBindPhone = userInfoBindPhone;
    this.userInfoGender = userInfoGender;
    this.userInfoHeadPortarit = userInfoHeadPortarit;
    this.userInfoHeadPortaritText = userInfoHeadPortaritText;
    this.userInfoName = userInfoName;
    this.userInfoNickName = userInfoNickName;
    this.userInfoNickNameText = userInfoNickNameText;
    this.userInfoNumber = userInfoNumber;
    this.userInfoNumberText = userInfoNumberText;
    this.userInfoPortrait = userInfoPortrait;
    this.userInfoSex = userInfoSex;
    this.userInfoSexText = userInfoSexText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned root as the layout's own LinearLayout, which bind
    // casts; addView attaches afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any existing tree, not only one from inflate, as long as its root is a LinearLayout
   * and all nineteen ids are present beneath it.
   */
  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // id holds the view currently being looked up, for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first absent view in this
    // sequence; with user_info_gender and user_info_sex both missing, the message reports
    // user_info_gender.
    missingId: {
      id = R.id.bind_phone_cut_line;
      ImageView bindPhoneCutLine = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneCutLine == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // The cast sits right after the btn_logout check, so a root of another type throws
      // ClassCastException here, before the remaining lookups run, and without the missing-view
      // message.
      LinearLayout rootLayout = (LinearLayout) rootView;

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

      id = R.id.user_info_area_phone;
      TextView userInfoAreaPhone = ViewBindings.findChildViewById(rootView, id);
      if (userInfoAreaPhone == null) {
        break missingId;
      }

      id = R.id.user_info_area_phone_number;
      TextView userInfoAreaPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (userInfoAreaPhoneNumber == null) {
        break missingId;
      }

      id = R.id.user_info_bind_phone;
      LinearLayout userInfoBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBindPhone == null) {
        break missingId;
      }

      id = R.id.user_info_gender;
      TextView userInfoGender = ViewBindings.findChildViewById(rootView, id);
      if (userInfoGender == null) {
        break missingId;
      }

      id = R.id.user_info_head_portarit;
      // The declared local type fixes what findChildViewById returns; if the view under this id is
      // not a LinearLayout, the assignment throws ClassCastException rather than yielding null.
      LinearLayout userInfoHeadPortarit = ViewBindings.findChildViewById(rootView, id);
      if (userInfoHeadPortarit == null) {
        break missingId;
      }

      id = R.id.user_info_head_portarit_text;
      TextView userInfoHeadPortaritText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoHeadPortaritText == null) {
        break missingId;
      }

      id = R.id.user_info_name;
      TextView userInfoName = ViewBindings.findChildViewById(rootView, id);
      if (userInfoName == null) {
        break missingId;
      }

      id = R.id.user_info_nick_name;
      LinearLayout userInfoNickName = ViewBindings.findChildViewById(rootView, id);
      if (userInfoNickName == null) {
        break missingId;
      }

      id = R.id.user_info_nick_name_text;
      TextView userInfoNickNameText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoNickNameText == null) {
        break missingId;
      }

      id = R.id.user_info_number;
      LinearLayout userInfoNumber = ViewBindings.findChildViewById(rootView, id);
      if (userInfoNumber == null) {
        break missingId;
      }

      id = R.id.user_info_number_text;
      TextView userInfoNumberText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoNumberText == null) {
        break missingId;
      }

      id = R.id.user_info_portrait;
      ImageView userInfoPortrait = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPortrait == null) {
        break missingId;
      }

      id = R.id.user_info_sex;
      LinearLayout userInfoSex = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSex == null) {
        break missingId;
      }

      id = R.id.user_info_sex_text;
      TextView userInfoSexText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSexText == null) {
        // The last lookup; getting past it means all nineteen id lookups succeeded.
        break missingId;
      }

      // Casts rootView again for the rootView field; it is the same object already held in
      // rootLayout.
      return new ActivityUserInfoBinding((LinearLayout) rootView, bindPhoneCutLine, btnBack,
          btnLogout, rootLayout, tagNameText, titleBar, userInfoAreaPhone, userInfoAreaPhoneNumber,
          userInfoBindPhone, userInfoGender, userInfoHeadPortarit, userInfoHeadPortaritText,
          userInfoName, userInfoNickName, userInfoNickNameText, userInfoNumber, userInfoNumberText,
          userInfoPortrait, userInfoSex, userInfoSexText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking user_info_portrait, for example, produces a message ending in
    // ":id/user_info_portrait".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
