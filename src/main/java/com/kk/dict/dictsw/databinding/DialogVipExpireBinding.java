/*
 * Binds the dialog_vip_expire layout, whose root is a ConstraintLayout, to 28 typed child
 * references. These are ImageViews, TextViews, three nested ConstraintLayouts and several plain
 * Views. The inflate overloads build the view tree and delegate to bind. bind fetches the children
 * by id in a fixed order and calls the private constructor only when every one is found. Otherwise
 * it stops at the first absent id and throws an exception naming it, so a caller never receives a
 * partly filled binding. Every reference is final and assigned once, so the binding keeps pointing
 * at the same views for its whole life.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DialogVipExpireBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type matches the cast applied to the root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnRenewal;

  @NonNull
  public final ImageView btnVip;

  /**
   * clActivity, clContent and clRenewal are typed as ConstraintLayout, so bind fails with
   * ClassCastException if any of those ids belongs to another view class.
   */
  @NonNull
  public final ConstraintLayout clActivity;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clRenewal;

  /**
   * Plain View type: bind accepts any view class for count_down_bottom.
   */
  @NonNull
  public final View countDownBottom;

  /**
   * Only day and hour have these ImageViews; there is no minute counterpart among the fields.
   */
  @NonNull
  public final ImageView dotDay;

  @NonNull
  public final ImageView dotHour;

  @NonNull
  public final ImageView ivActivity;

  @NonNull
  public final View topBackground;

  @NonNull
  public final TextView txtActivity;

  @NonNull
  public final TextView txtActivityExtra;

  @NonNull
  public final TextView txtCountDown;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtDayUnit;

  @NonNull
  public final TextView txtExpire;

  @NonNull
  public final TextView txtHour;

  @NonNull
  public final TextView txtHourUnit;

  @NonNull
  public final TextView txtLimited;

  @NonNull
  public final TextView txtMinute;

  @NonNull
  public final TextView txtMinuteUnit;

  @NonNull
  public final TextView txtTitle;

  /**
   * viewBottom, viewDateBackground, viewDay, viewHour and viewMinute are plain Views, so their
   * view class in the layout is not constrained by bind.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewDateBackground;

  @NonNull
  public final View viewDay;

  @NonNull
  public final View viewHour;

  @NonNull
  public final View viewMinute;

  /**
   * Private, so the only path to an instance is bind, which has already confirmed that all 29
   * arguments are non-null.
   */
  private DialogVipExpireBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnRenewal, @NonNull ImageView btnVip, @NonNull ConstraintLayout clActivity,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clRenewal,
      @NonNull View countDownBottom, @NonNull ImageView dotDay, @NonNull ImageView dotHour,
      @NonNull ImageView ivActivity, @NonNull View topBackground, @NonNull TextView txtActivity,
      @NonNull TextView txtActivityExtra, @NonNull TextView txtCountDown, @NonNull TextView txtDay,
      @NonNull TextView txtDayUnit, @NonNull TextView txtExpire, @NonNull TextView txtHour,
      @NonNull TextView txtHourUnit, @NonNull TextView txtLimited, @NonNull TextView txtMinute,
      @NonNull TextView txtMinuteUnit, @NonNull TextView txtTitle, @NonNull View viewBottom,
      @NonNull View viewDateBackground, @NonNull View viewDay, @NonNull View viewHour,
      @NonNull View viewMinute) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRenewal = btnRenewal;
    this.btnVip = btnVip;
    this.clActivity = clActivity;
    this.clContent = clContent;
    this.clRenewal = clRenewal;
    this.countDownBottom = countDownBottom;
    this.dotDay = dotDay;
    this.dotHour = dotHour;
    this.ivActivity = ivActivity;
    this.topBackground = topBackground;
    this.txtActivity = txtActivity;
    this.txtActivityExtra = txtActivityExtra;
    this.txtCountDown = txtCountDown;
    this.txtDay = txtDay;
    this.txtDayUnit = txtDayUnit;
    this.txtExpire = txtExpire;
    this.txtHour = txtHour;
    this.txtHourUnit = txtHourUnit;
    this.txtLimited = txtLimited;
    this.txtMinute = txtMinute;
    this.txtMinuteUnit = txtMinuteUnit;
    this.txtTitle = txtTitle;
    this.viewBottom = viewBottom;
    this.viewDateBackground = viewDateBackground;
    this.viewDay = viewDay;
    this.viewHour = viewHour;
    this.viewMinute = viewMinute;
  }

  /**
   * Returns the same view that inflate attached to the parent when attaching was requested.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipExpireBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only supplies layout params, and the explicit
    // addView below does the attaching. A true attachToParent therefore needs a non-null parent,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_vip_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipExpireBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first absent
    // view. For example, with txt_day present but txt_day_unit absent, id equals R.id.txt_day_unit
    // at the break and the remaining 12 lookups are skipped.
    missingId: {
      id = R.id.btn_close;
      // The generic result type comes from the assignment, so a view of the wrong class fails here
      // with ClassCastException and never reaches the missing-id path.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_renewal;
      TextView btnRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewal == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      ImageView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.cl_activity;
      ConstraintLayout clActivity = ViewBindings.findChildViewById(rootView, id);
      if (clActivity == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_renewal;
      ConstraintLayout clRenewal = ViewBindings.findChildViewById(rootView, id);
      if (clRenewal == null) {
        break missingId;
      }

      id = R.id.count_down_bottom;
      View countDownBottom = ViewBindings.findChildViewById(rootView, id);
      if (countDownBottom == null) {
        break missingId;
      }

      id = R.id.dot_day;
      ImageView dotDay = ViewBindings.findChildViewById(rootView, id);
      if (dotDay == null) {
        break missingId;
      }

      id = R.id.dot_hour;
      ImageView dotHour = ViewBindings.findChildViewById(rootView, id);
      if (dotHour == null) {
        break missingId;
      }

      id = R.id.iv_activity;
      ImageView ivActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivActivity == null) {
        break missingId;
      }

      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.txt_activity;
      TextView txtActivity = ViewBindings.findChildViewById(rootView, id);
      if (txtActivity == null) {
        break missingId;
      }

      id = R.id.txt_activity_extra;
      TextView txtActivityExtra = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityExtra == null) {
        break missingId;
      }

      id = R.id.txt_count_down;
      TextView txtCountDown = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDown == null) {
        break missingId;
      }

      id = R.id.txt_day;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txt_day_unit;
      TextView txtDayUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtDayUnit == null) {
        break missingId;
      }

      id = R.id.txt_expire;
      TextView txtExpire = ViewBindings.findChildViewById(rootView, id);
      if (txtExpire == null) {
        break missingId;
      }

      id = R.id.txt_hour;
      TextView txtHour = ViewBindings.findChildViewById(rootView, id);
      if (txtHour == null) {
        break missingId;
      }

      id = R.id.txt_hour_unit;
      TextView txtHourUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtHourUnit == null) {
        break missingId;
      }

      id = R.id.txt_limited;
      TextView txtLimited = ViewBindings.findChildViewById(rootView, id);
      if (txtLimited == null) {
        break missingId;
      }

      id = R.id.txt_minute;
      TextView txtMinute = ViewBindings.findChildViewById(rootView, id);
      if (txtMinute == null) {
        break missingId;
      }

      id = R.id.txt_minute_unit;
      TextView txtMinuteUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtMinuteUnit == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_date_background;
      View viewDateBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewDateBackground == null) {
        break missingId;
      }

      id = R.id.view_day;
      View viewDay = ViewBindings.findChildViewById(rootView, id);
      if (viewDay == null) {
        break missingId;
      }

      id = R.id.view_hour;
      View viewHour = ViewBindings.findChildViewById(rootView, id);
      if (viewHour == null) {
        break missingId;
      }

      id = R.id.view_minute;
      View viewMinute = ViewBindings.findChildViewById(rootView, id);
      if (viewMinute == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogVipExpireBinding((ConstraintLayout) rootView, btnClose, btnRenewal, btnVip,
          clActivity, clContent, clRenewal, countDownBottom, dotDay, dotHour, ivActivity,
          topBackground, txtActivity, txtActivityExtra, txtCountDown, txtDay, txtDayUnit, txtExpire,
          txtHour, txtHourUnit, txtLimited, txtMinute, txtMinuteUnit, txtTitle, viewBottom,
          viewDateBackground, viewDay, viewHour, viewMinute);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
