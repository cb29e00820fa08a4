/*
 * Wraps the detail_shiyi layout, a ScrollView root containing a DetailContentView, a search
 * Button, a FooterViewOfDetail, two dot Views, a linearContent layout and two header
 * ToggleButtons, one suffixed wys and one yuwen. The inflate overloads create the layout and pass
 * it to bind, which checks eight ids in a fixed order, casts the root, and then calls the private
 * constructor. The first id that cannot be found is named in a NullPointerException, so no binding
 * is ever built with a missing view.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.DetailContentView;
import com.kk.dict.view.FooterViewOfDetail;

public final class DetailShiyiBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DetailContentView detailWys;

  @NonNull
  public final Button footerCizuDetailSearchButton;

  @NonNull
  public final FooterViewOfDetail framePaddingYuwen;

  @NonNull
  public final View lineDotWys;

  @NonNull
  public final View lineDotYuwen;

  @NonNull
  public final LinearLayout linearContent;

  /**
   * The same ScrollView object as the private root, exposed publicly under this name rather than
   * found by id.
   */
  @NonNull
  public final ScrollView scrollContentShiyi;

  @NonNull
  public final ToggleButton togglebuttonHeaderWys;

  @NonNull
  public final ToggleButton togglebuttonHeaderYuwen;

  private DetailShiyiBinding(@NonNull ScrollView rootView, @NonNull DetailContentView detailWys,
      @NonNull Button footerCizuDetailSearchButton, @NonNull FooterViewOfDetail framePaddingYuwen,
      @NonNull View lineDotWys, @NonNull View lineDotYuwen, @NonNull LinearLayout linearContent,
      @NonNull ScrollView scrollContentShiyi, @NonNull ToggleButton togglebuttonHeaderWys,
      @NonNull ToggleButton togglebuttonHeaderYuwen) {
    this.rootView = rootView;
    this.detailWys = detailWys;
    this.footerCizuDetailSearchButton = footerCizuDetailSearchButton;
    this.framePaddingYuwen = framePaddingYuwen;
    this.lineDotWys = lineDotWys;
    this.lineDotYuwen = lineDotYuwen;
    this.linearContent = linearContent;
    this.scrollContentShiyi = scrollContentShiyi;
    this.togglebuttonHeaderWys = togglebuttonHeaderWys;
    this.togglebuttonHeaderYuwen = togglebuttonHeaderYuwen;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailShiyiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailShiyiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the parent only supplies layout parameters;
    // addView below runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_shiyi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailShiyiBinding bind(@NonNull View rootView) {
    // "id" holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every lookup sets id before searching, so a null result breaks out with id naming that view
    // and skips the rest. Example: if line_dot_yuwen_id is absent, four lookups succeed, the fifth
    // fails, and the message names that id.
    missingId: {
      id = R.id.detail_wys_id;
      DetailContentView detailWys = ViewBindings.findChildViewById(rootView, id);
      if (detailWys == null) {
        break missingId;
      }

      id = R.id.footer_cizu_detail_kkdict_search_button_id;
      Button footerCizuDetailSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (footerCizuDetailSearchButton == null) {
        break missingId;
      }

      id = R.id.frame_padding_yuwen_id;
      FooterViewOfDetail framePaddingYuwen = ViewBindings.findChildViewById(rootView, id);
      if (framePaddingYuwen == null) {
        break missingId;
      }

      id = R.id.line_dot_wys_id;
      View lineDotWys = ViewBindings.findChildViewById(rootView, id);
      if (lineDotWys == null) {
        break missingId;
      }

      id = R.id.line_dot_yuwen_id;
      View lineDotYuwen = ViewBindings.findChildViewById(rootView, id);
      if (lineDotYuwen == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      // This cast runs between the lookups, so a root that is not a ScrollView throws
      // ClassCastException before either header toggle is checked, even if one of them is also
      // missing.
      ScrollView scrollContentShiyi = (ScrollView) rootView;

      id = R.id.togglebutton_header_wys_id;
      ToggleButton togglebuttonHeaderWys = ViewBindings.findChildViewById(rootView, id);
      if (togglebuttonHeaderWys == null) {
        break missingId;
      }

      id = R.id.togglebutton_header_yuwen_id;
      ToggleButton togglebuttonHeaderYuwen = ViewBindings.findChildViewById(rootView, id);
      if (togglebuttonHeaderYuwen == null) {
        break missingId;
      }

      // The root reference is passed twice, once as the private root and once as
      // scrollContentShiyi.
      return new DetailShiyiBinding((ScrollView) rootView, detailWys, footerCizuDetailSearchButton,
          framePaddingYuwen, lineDotWys, lineDotYuwen, linearContent, scrollContentShiyi,
          togglebuttonHeaderWys, togglebuttonHeaderYuwen);
    }
    // Only reached through a break; getResourceName turns the stored number into a name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
