/*
 * Binds the main layout, a LinearLayout root, to its named child views so callers reach them as
 * typed fields. Either inflate overload inflates the layout and passes the root to bind. bind
 * resolves ten ids in a fixed order and reuses the root as the container field. It constructs the
 * binding only when every lookup succeeds; the first id not found is reported in a
 * NullPointerException.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBihuashu;

  @NonNull
  public final ImageView btnBushou;

  @NonNull
  public final ImageView btnBushouDetail;

  /**
   * This is the same object as the root, because bind assigns the cast root here instead of
   * looking it up. Changes made through container therefore affect the view returned by getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout favLayout;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final Button mainSearchBtnId;

  @NonNull
  public final LinearLayout mainSettingBaseMode;

  @NonNull
  public final ImageView portraitView;

  @NonNull
  public final RelativeLayout settingLayout;

  @NonNull
  public final ImageView vLine;

  /**
   * Takes every view already resolved and performs no checks; being private, it is reached only
   * from bind, which has null-checked each looked-up view.
   */
  private MainBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBihuashu,
      @NonNull ImageView btnBushou, @NonNull ImageView btnBushouDetail,
      @NonNull LinearLayout container, @NonNull RelativeLayout favLayout,
      @NonNull RelativeLayout headView, @NonNull Button mainSearchBtnId,
      @NonNull LinearLayout mainSettingBaseMode, @NonNull ImageView portraitView,
      @NonNull RelativeLayout settingLayout, @NonNull ImageView vLine) {
    this.rootView = rootView;
    this.btnBihuashu = btnBihuashu;
    this.btnBushou = btnBushou;
    this.btnBushouDetail = btnBushouDetail;
    this.container = container;
    this.favLayout = favLayout;
    this.headView = headView;
    this.mainSearchBtnId = mainSearchBtnId;
    this.mainSettingBaseMode = mainSettingBaseMode;
    this.portraitView = portraitView;
    this.settingLayout = settingLayout;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; the root is attached by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup reassigns id before searching, so that on a break id names the view that
      // failed. For example, with the three image buttons found but fav_layout missing, the break
      // leaves id at R.id.fav_layout and the message names that entry.
      id = R.id.btn_bihuashu;
      ImageView btnBihuashu = ViewBindings.findChildViewById(rootView, id);
      if (btnBihuashu == null) {
        break missingId;
      }

      id = R.id.btn_bushou;
      ImageView btnBushou = ViewBindings.findChildViewById(rootView, id);
      if (btnBushou == null) {
        break missingId;
      }

      id = R.id.btn_bushou_detail;
      ImageView btnBushouDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnBushouDetail == null) {
        break missingId;
      }

      // The root is not searched by id, since it doubles as container. This cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.fav_layout;
      RelativeLayout favLayout = ViewBindings.findChildViewById(rootView, id);
      if (favLayout == null) {
        break missingId;
      }

      id = R.id.head_view;
      RelativeLayout headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.main_search_btn_id;
      Button mainSearchBtnId = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchBtnId == null) {
        break missingId;
      }

      id = R.id.main_setting_base_mode;
      LinearLayout mainSettingBaseMode = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingBaseMode == null) {
        break missingId;
      }

      // This id is camel case, unlike the others, and the R field keeps the resource's own
      // spelling.
      id = R.id.portraitView;
      ImageView portraitView = ViewBindings.findChildViewById(rootView, id);
      if (portraitView == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      RelativeLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.v_line;
      ImageView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new MainBinding((LinearLayout) rootView, btnBihuashu, btnBushou, btnBushouDetail,
          container, favLayout, headView, mainSearchBtnId, mainSettingBaseMode, portraitView,
          settingLayout, vLine);
    }
    // Later ids are never checked after a break, so a layout missing several views reports only
    // the earliest one in this order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
