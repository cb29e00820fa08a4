/*
 * Binds the views of the setting_mainpage layout to typed, non-null fields, so callers reach them
 * without their own id lookups. Either inflate overload builds the view tree from
 * R.layout.setting_mainpage and passes its root to bind. A caller that already has the inflated
 * tree can call bind directly. bind resolves each id below that root and calls the private
 * constructor only when all are found, so a returned object never holds a null field. A missing
 * view ends the lookup with a NullPointerException naming its id, and a root that is not a
 * RelativeLayout fails the cast in bind.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

/**
 * Instances never change: every field is final and assigned once, and the constructor is private,
 * so bind is the only way to obtain one.
 */
public final class SettingMainpageBinding implements ViewBinding {
  /**
   * Holds the same view object bind received, not a copy, and is exposed only through getRoot,
   * which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view that bind found below rootView under the matching R.id; for
   * example, commonlyandallwordTv comes from R.id.commonlyandallword_tv.
   */
  @NonNull
  public final TextView commonlyandallwordTv;

  /**
   * The three font-size radio buttons and fontsizeRadiogroupId are bound as separate fields; this
   * class neither reads nor sets their checked state, and bind finds each one by its own id
   * wherever it sits below the root.
   */
  @NonNull
  public final RadioButton fontsizeRadiobuttonBigId;

  @NonNull
  public final RadioButton fontsizeRadiobuttonMediumId;

  @NonNull
  public final RadioButton fontsizeRadiobuttonSmallId;

  @NonNull
  public final RadioGroup fontsizeRadiogroupId;

  @NonNull
  public final TextView fontsizeTitleTextviewId;

  @NonNull
  public final TextView functionBeianTv;

  @NonNull
  public final TextView functionFeedbackTv;

  @NonNull
  public final TextView functionWxDetailTv;

  @NonNull
  public final TextView functionWxTv;

  @NonNull
  public final TextView functionpackagedownloadTv;

  @NonNull
  public final RelativeLayout headerId;

  @NonNull
  public final TextView recordHistoryTv;

  @NonNull
  public final TextView recordNotificationTv;

  /**
   * The RelativeLayout fields named ...ButtonId are typed as containers rather than Button
   * widgets, so only View and ViewGroup methods are available on them without a cast.
   */
  @NonNull
  public final RelativeLayout settingAboutButtonId;

  @NonNull
  public final RelativeLayout settingBeianButtonId;

  @NonNull
  public final Button settingCloseButtonId;

  /**
   * settingCommonlyallwordTogglebuttonId, settingNotificationTogglebuttonId and
   * settingRecordHistoryTogglebuttonId are the only ToggleButton fields; their checked state is
   * never touched here.
   */
  @NonNull
  public final ToggleButton settingCommonlyallwordTogglebuttonId;

  @NonNull
  public final RelativeLayout settingFeedbackButtonId;

  @NonNull
  public final RelativeLayout settingFunctionpackagedownloadButtonId;

  /**
   * settingCloseButtonId and settingGuliButtonId are the only fields typed as plain Button.
   */
  @NonNull
  public final Button settingGuliButtonId;

  @NonNull
  public final RelativeLayout settingLogoffButtonId;

  @NonNull
  public final TextView settingLogoffText;

  @NonNull
  public final ToggleButton settingNotificationTogglebuttonId;

  @NonNull
  public final RelativeLayout settingPrivacyButtonId;

  @NonNull
  public final RelativeLayout settingPrivacySettingButtonId;

  @NonNull
  public final TextView settingPrivacySettingText;

  @NonNull
  public final TextView settingPrivacyText;

  @NonNull
  public final ToggleButton settingRecordHistoryTogglebuttonId;

  @NonNull
  public final RelativeLayout settingSdkSettingButtonId;

  @NonNull
  public final TextView settingSdkSettingText;

  @NonNull
  public final RelativeLayout settingUserCollectSettingButtonId;

  @NonNull
  public final TextView settingUserCollectSettingText;

  @NonNull
  public final RelativeLayout settingWxButtonId;

  /**
   * Takes the views by position in the same order as the fields; many neighbours share a type
   * (TextView, RelativeLayout), so a swapped argument in bind would still compile but point a
   * field at the wrong view.
   */
  private SettingMainpageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commonlyandallwordTv, @NonNull RadioButton fontsizeRadiobuttonBigId,
      @NonNull RadioButton fontsizeRadiobuttonMediumId,
      @NonNull RadioButton fontsizeRadiobuttonSmallId, @NonNull RadioGroup fontsizeRadiogroupId,
      @NonNull TextView fontsizeTitleTextviewId, @NonNull TextView functionBeianTv,
      @NonNull TextView functionFeedbackTv, @NonNull TextView functionWxDetailTv,
      @NonNull TextView functionWxTv, @NonNull TextView functionpackagedownloadTv,
      @NonNull RelativeLayout headerId, @NonNull TextView recordHistoryTv,
      @NonNull TextView recordNotificationTv, @NonNull RelativeLayout settingAboutButtonId,
      @NonNull RelativeLayout settingBeianButtonId, @NonNull Button settingCloseButtonId,
      @NonNull ToggleButton settingCommonlyallwordTogglebuttonId,
      @NonNull RelativeLayout settingFeedbackButtonId,
      @NonNull RelativeLayout settingFunctionpackagedownloadButtonId,
      @NonNull Button settingGuliButtonId, @NonNull RelativeLayout settingLogoffButtonId,
      @NonNull TextView settingLogoffText,
      @NonNull ToggleButton settingNotificationTogglebuttonId,
      @NonNull RelativeLayout settingPrivacyButtonId,
      @NonNull RelativeLayout settingPrivacySettingButtonId,
      @NonNull TextView settingPrivacySettingText, @NonNull TextView settingPrivacyText,
      @NonNull ToggleButton settingRecordHistoryTogglebuttonId,
      @NonNull RelativeLayout settingSdkSettingButtonId, @NonNull TextView settingSdkSettingText,
      @NonNull RelativeLayout settingUserCollectSettingButtonId,
      @NonNull TextView settingUserCollectSettingText, @NonNull RelativeLayout settingWxButtonId) {
    // Stores references only; the views stay in the tree under rootView, and nothing is detached
    // or reparented here.
    this.rootView = rootView;
    this.commonlyandallwordTv = commonlyandallwordTv;
    this.fontsizeRadiobuttonBigId = fontsizeRadiobuttonBigId;
    this.fontsizeRadiobuttonMediumId = fontsizeRadiobuttonMediumId;
    this.fontsizeRadiobuttonSmallId = fontsizeRadiobuttonSmallId;
    this.fontsizeRadiogroupId = fontsizeRadiogroupId;
    this.fontsizeTitleTextviewId = fontsizeTitleTextviewId;
    this.functionBeianTv = functionBeianTv;
    this.functionFeedbackTv = functionFeedbackTv;
    this.functionWxDetailTv = functionWxDetailTv;
    this.functionWxTv = functionWxTv;
    this.functionpackagedownloadTv = functionpackagedownloadTv;
    this.headerId = headerId;
    this.recordHistoryTv = recordHistoryTv;
    this.recordNotificationTv = recordNotificationTv;
    this.settingAboutButtonId = settingAboutButtonId;
    this.settingBeianButtonId = settingBeianButtonId;
    this.settingCloseButtonId = settingCloseButtonId;
    this.settingCommonlyallwordTogglebuttonId = settingCommonlyallwordTogglebuttonId;
    this.settingFeedbackButtonId = settingFeedbackButtonId;
    this.settingFunctionpackagedownloadButtonId = settingFunctionpackagedownloadButtonId;
    this.settingGuliButtonId = settingGuliButtonId;
    this.settingLogoffButtonId = settingLogoffButtonId;
    this.settingLogoffText = settingLogoffText;
    this.settingNotificationTogglebuttonId = settingNotificationTogglebuttonId;
    this.settingPrivacyButtonId = settingPrivacyButtonId;
    this.settingPrivacySettingButtonId = settingPrivacySettingButtonId;
    this.settingPrivacySettingText = settingPrivacySettingText;
    this.settingPrivacyText = settingPrivacyText;
    this.settingRecordHistoryTogglebuttonId = settingRecordHistoryTogglebuttonId;
    this.settingSdkSettingButtonId = settingSdkSettingButtonId;
    this.settingSdkSettingText = settingSdkSettingText;
    this.settingUserCollectSettingButtonId = settingUserCollectSettingButtonId;
    this.settingUserCollectSettingText = settingUserCollectSettingText;
    this.settingWxButtonId = settingWxButtonId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind; on the inflate paths this is the top of the inflated
    // setting_mainpage tree, which the caller must add to a window or container unless
    // attachToParent already did.
    return rootView;
  }

  @NonNull
  public static SettingMainpageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingMainpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params are generated for it;
    // attach is forced to false so that attaching happens at most once, in the step below, and
    // only when requested.
    View root = inflater.inflate(R.layout.setting_mainpage, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id lookups are delegated to bind, so the inflate paths and a direct bind fail the same
    // way when the layout lacks a view.
    return bind(root);
  }

  @NonNull
  public static SettingMainpageBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource id.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried,
    // skipping the return and falling through to the error path below; reaching the end of the
    // block means every lookup succeeded.
    missingId: {
      // Lookups run in alphabetical order of the resource id names and stop at the first miss, so
      // when several views are missing only the alphabetically first is reported; for example,
      // with both function_feedback_tv and setting_wx_button_id absent, the message names
      // function_feedback_tv.
      id = R.id.commonlyandallword_tv;
      // findChildViewById searches below rootView and returns null when no view has this id; if a
      // view of another class carried the id, the assignment to the typed local would fail with a
      // ClassCastException instead of being reported as missing.
      TextView commonlyandallwordTv = ViewBindings.findChildViewById(rootView, id);
      if (commonlyandallwordTv == null) {
        break missingId;
      }

      id = R.id.fontsize_radiobutton_big_id;
      RadioButton fontsizeRadiobuttonBigId = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeRadiobuttonBigId == null) {
        break missingId;
      }

      id = R.id.fontsize_radiobutton_medium_id;
      RadioButton fontsizeRadiobuttonMediumId = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeRadiobuttonMediumId == null) {
        break missingId;
      }

      id = R.id.fontsize_radiobutton_small_id;
      RadioButton fontsizeRadiobuttonSmallId = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeRadiobuttonSmallId == null) {
        break missingId;
      }

      id = R.id.fontsize_radiogroup_id;
      RadioGroup fontsizeRadiogroupId = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeRadiogroupId == null) {
        break missingId;
      }

      id = R.id.fontsize_title_textview_id;
      TextView fontsizeTitleTextviewId = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeTitleTextviewId == null) {
        break missingId;
      }

      id = R.id.function_beian_tv;
      TextView functionBeianTv = ViewBindings.findChildViewById(rootView, id);
      if (functionBeianTv == null) {
        break missingId;
      }

      id = R.id.function_feedback_tv;
      TextView functionFeedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (functionFeedbackTv == null) {
        break missingId;
      }

      id = R.id.function_wx_detail_tv;
      TextView functionWxDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (functionWxDetailTv == null) {
        break missingId;
      }

      id = R.id.function_wx_tv;
      TextView functionWxTv = ViewBindings.findChildViewById(rootView, id);
      if (functionWxTv == null) {
        break missingId;
      }

      id = R.id.functionpackagedownload_tv;
      TextView functionpackagedownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (functionpackagedownloadTv == null) {
        break missingId;
      }

      id = R.id.header_id;
      RelativeLayout headerId = ViewBindings.findChildViewById(rootView, id);
      if (headerId == null) {
        break missingId;
      }

      id = R.id.record_history_tv;
      TextView recordHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (recordHistoryTv == null) {
        break missingId;
      }

      id = R.id.record_notification_tv;
      TextView recordNotificationTv = ViewBindings.findChildViewById(rootView, id);
      if (recordNotificationTv == null) {
        break missingId;
      }

      id = R.id.setting_about_button_id;
      RelativeLayout settingAboutButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingAboutButtonId == null) {
        break missingId;
      }

      id = R.id.setting_beian_button_id;
      RelativeLayout settingBeianButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingBeianButtonId == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      Button settingCloseButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseButtonId == null) {
        break missingId;
      }

      id = R.id.setting_commonlyallword_togglebutton_id;
      ToggleButton settingCommonlyallwordTogglebuttonId = ViewBindings.findChildViewById(rootView, id);
      if (settingCommonlyallwordTogglebuttonId == null) {
        break missingId;
      }

      id = R.id.setting_feedback_button_id;
      RelativeLayout settingFeedbackButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingFeedbackButtonId == null) {
        break missingId;
      }

      id = R.id.setting_functionpackagedownload_button_id;
      RelativeLayout settingFunctionpackagedownloadButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingFunctionpackagedownloadButtonId == null) {
        break missingId;
      }

      id = R.id.setting_guli_button_id;
      Button settingGuliButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingGuliButtonId == null) {
        break missingId;
      }

      id = R.id.setting_logoff_button_id;
      RelativeLayout settingLogoffButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingLogoffButtonId == null) {
        break missingId;
      }

      id = R.id.setting_logoff_text;
      TextView settingLogoffText = ViewBindings.findChildViewById(rootView, id);
      if (settingLogoffText == null) {
        break missingId;
      }

      id = R.id.setting_notification_togglebutton_id;
      ToggleButton settingNotificationTogglebuttonId = ViewBindings.findChildViewById(rootView, id);
      if (settingNotificationTogglebuttonId == null) {
        break missingId;
      }

      id = R.id.setting_privacy_button_id;
      RelativeLayout settingPrivacyButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacyButtonId == null) {
        break missingId;
      }

      id = R.id.setting_privacy_setting_button_id;
      RelativeLayout settingPrivacySettingButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacySettingButtonId == null) {
        break missingId;
      }

      id = R.id.setting_privacy_setting_text;
      TextView settingPrivacySettingText = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacySettingText == null) {
        break missingId;
      }

      id = R.id.setting_privacy_text;
      TextView settingPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacyText == null) {
        break missingId;
      }

      id = R.id.setting_record_history_togglebutton_id;
      ToggleButton settingRecordHistoryTogglebuttonId = ViewBindings.findChildViewById(rootView, id);
      if (settingRecordHistoryTogglebuttonId == null) {
        break missingId;
      }

      id = R.id.setting_sdk_setting_button_id;
      RelativeLayout settingSdkSettingButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingSdkSettingButtonId == null) {
        break missingId;
      }

      id = R.id.setting_sdk_setting_text;
      TextView settingSdkSettingText = ViewBindings.findChildViewById(rootView, id);
      if (settingSdkSettingText == null) {
        break missingId;
      }

      id = R.id.setting_user_collect_setting_button_id;
      RelativeLayout settingUserCollectSettingButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingUserCollectSettingButtonId == null) {
        break missingId;
      }

      id = R.id.setting_user_collect_setting_text;
      TextView settingUserCollectSettingText = ViewBindings.findChildViewById(rootView, id);
      if (settingUserCollectSettingText == null) {
        break missingId;
      }

      id = R.id.setting_wx_button_id;
      RelativeLayout settingWxButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingWxButtonId == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, which matches getRoot's return type; any other root
      // class throws ClassCastException here, even after every child was found.
      return new SettingMainpageBinding((RelativeLayout) rootView, commonlyandallwordTv,
          fontsizeRadiobuttonBigId, fontsizeRadiobuttonMediumId, fontsizeRadiobuttonSmallId,
          fontsizeRadiogroupId, fontsizeTitleTextviewId, functionBeianTv, functionFeedbackTv,
          functionWxDetailTv, functionWxTv, functionpackagedownloadTv, headerId, recordHistoryTv,
          recordNotificationTv, settingAboutButtonId, settingBeianButtonId, settingCloseButtonId,
          settingCommonlyallwordTogglebuttonId, settingFeedbackButtonId,
          settingFunctionpackagedownloadButtonId, settingGuliButtonId, settingLogoffButtonId,
          settingLogoffText, settingNotificationTogglebuttonId, settingPrivacyButtonId,
          settingPrivacySettingButtonId, settingPrivacySettingText, settingPrivacyText,
          settingRecordHistoryTogglebuttonId, settingSdkSettingButtonId, settingSdkSettingText,
          settingUserCollectSettingButtonId, settingUserCollectSettingText, settingWxButtonId);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message, and can itself throw Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means callers never get a partly filled binding; the message carries the resource
    // name, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
