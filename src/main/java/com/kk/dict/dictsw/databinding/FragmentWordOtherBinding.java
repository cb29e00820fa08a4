/*
 * Binds the fragment_word_other layout, whose root is a ScrollView rather than a LinearLayout. It
 * exposes two ToggleButton headers, two divider Views, two LinearLayouts, a FooterViewOfDetail and
 * the text_minshu_detail TextView. The inflate overloads build that tree, and bind checks all
 * eight children by id before the private constructor stores them in final fields. getRoot returns
 * the ScrollView type, so callers get scrolling methods without casting.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.FooterViewOfDetail;

public final class FragmentWordOtherBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View detailOtherLineDotZiyuanzixingId;

  @NonNull
  public final LinearLayout detailOtherLinearContent;

  /**
   * The two header fields are ToggleButton, so the layout elements with these ids must be
   * ToggleButton or a subclass; a plain TextView there fails at the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final ToggleButton detailOtherTogglebuttonHeaderZiyuanzixingId;

  @NonNull
  public final LinearLayout detailOtherZiyuanzixingLineId;

  /**
   * Typed as the app's FooterViewOfDetail, so bind requires the element with id
   * frame_padding_ziyuanzixing_id to be that class or a subclass.
   */
  @NonNull
  public final FooterViewOfDetail framePaddingZiyuanzixingId;

  @NonNull
  public final View lineDotMinshuId;

  @NonNull
  public final TextView textMinshuDetail;

  @NonNull
  public final ToggleButton togglebuttonHeaderMinshuId;

  private FragmentWordOtherBinding(@NonNull ScrollView rootView,
      @NonNull View detailOtherLineDotZiyuanzixingId,
      @NonNull LinearLayout detailOtherLinearContent,
      @NonNull ToggleButton detailOtherTogglebuttonHeaderZiyuanzixingId,
      @NonNull LinearLayout detailOtherZiyuanzixingLineId,
      @NonNull FooterViewOfDetail framePaddingZiyuanzixingId, @NonNull View lineDotMinshuId,
      @NonNull TextView textMinshuDetail, @NonNull ToggleButton togglebuttonHeaderMinshuId) {
    this.rootView = rootView;
    this.detailOtherLineDotZiyuanzixingId = detailOtherLineDotZiyuanzixingId;
    this.detailOtherLinearContent = detailOtherLinearContent;
    this.detailOtherTogglebuttonHeaderZiyuanzixingId = detailOtherTogglebuttonHeaderZiyuanzixingId;
    this.detailOtherZiyuanzixingLineId = detailOtherZiyuanzixingLineId;
    this.framePaddingZiyuanzixingId = framePaddingZiyuanzixingId;
    this.lineDotMinshuId = lineDotMinshuId;
    this.textMinshuDetail = textMinshuDetail;
    this.togglebuttonHeaderMinshuId = togglebuttonHeaderMinshuId;
  }

  /**
   * The return type is narrowed from the View declared by ViewBinding to ScrollView, matching the
   * cast made in bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so the inflated ScrollView is what
    // bind receives, and it is added to parent only through addView.
    View root = inflater.inflate(R.layout.fragment_word_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordOtherBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order. The first null exits with id naming that view, so when
    // several are absent, detail_other_line_dot_ziyuanzixing_id is reported before any later
    // missing id.
    missingId: {
      id = R.id.detail_other_line_dot_ziyuanzixing_id;
      View detailOtherLineDotZiyuanzixingId = ViewBindings.findChildViewById(rootView, id);
      if (detailOtherLineDotZiyuanzixingId == null) {
        break missingId;
      }

      id = R.id.detail_other_linear_content;
      LinearLayout detailOtherLinearContent = ViewBindings.findChildViewById(rootView, id);
      if (detailOtherLinearContent == null) {
        break missingId;
      }

      id = R.id.detail_other_togglebutton_header_ziyuanzixing_id;
      ToggleButton detailOtherTogglebuttonHeaderZiyuanzixingId =
          ViewBindings.findChildViewById(rootView, id);
      if (detailOtherTogglebuttonHeaderZiyuanzixingId == null) {
        break missingId;
      }

      id = R.id.detail_other_ziyuanzixing_line_id;
      LinearLayout detailOtherZiyuanzixingLineId = ViewBindings.findChildViewById(rootView, id);
      if (detailOtherZiyuanzixingLineId == null) {
        break missingId;
      }

      id = R.id.frame_padding_ziyuanzixing_id;
      FooterViewOfDetail framePaddingZiyuanzixingId = ViewBindings.findChildViewById(rootView, id);
      if (framePaddingZiyuanzixingId == null) {
        break missingId;
      }

      id = R.id.line_dot_minshu_id;
      View lineDotMinshuId = ViewBindings.findChildViewById(rootView, id);
      if (lineDotMinshuId == null) {
        break missingId;
      }

      id = R.id.text_minshu_detail;
      TextView textMinshuDetail = ViewBindings.findChildViewById(rootView, id);
      if (textMinshuDetail == null) {
        break missingId;
      }

      id = R.id.togglebutton_header_minshu_id;
      ToggleButton togglebuttonHeaderMinshuId = ViewBindings.findChildViewById(rootView, id);
      if (togglebuttonHeaderMinshuId == null) {
        break missingId;
      }

      // Casting to ScrollView requires the layout's root element to be a ScrollView or a subclass;
      // otherwise ClassCastException is thrown instead of the missing-id error.
      return new FragmentWordOtherBinding((ScrollView) rootView, detailOtherLineDotZiyuanzixingId,
          detailOtherLinearContent, detailOtherTogglebuttonHeaderZiyuanzixingId,
          detailOtherZiyuanzixingLineId, framePaddingZiyuanzixingId, lineDotMinshuId,
          textMinshuDetail, togglebuttonHeaderMinshuId);
    }
    // The message carries the full resource name from getResourceName, so the missing id can be
    // searched for directly in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
