/*
 * Binds the fragment_word_gycd layout, twenty-three required child views under a LinearLayout
 * root. They are eight pinyin text buttons numbered 0 to 7, a DetailContentView, the labels
 * text_big_word, text_bihua, text_bushou, text_buwai, text_fanti, text_jiegou and text_wubi, the
 * gycd_content_view and linear_fanti rows, a divider View, a header text, and the loading, empty
 * and failure views. inflate creates the tree and passes it to bind, which looks up every child by
 * id and only then calls the private constructor. The binding itself sets no text or visibility;
 * it only stores references.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.DetailContentView;

/**
 * Each field is final and set once in the constructor, so a binding belongs to exactly one view
 * tree, and holding the binding keeps that whole tree reachable.
 */
public final class FragmentWordGycdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonPinyin0;

  @NonNull
  public final TextView buttonPinyin1;

  @NonNull
  public final TextView buttonPinyin2;

  @NonNull
  public final TextView buttonPinyin3;

  @NonNull
  public final TextView buttonPinyin4;

  @NonNull
  public final TextView buttonPinyin5;

  @NonNull
  public final TextView buttonPinyin6;

  @NonNull
  public final TextView buttonPinyin7;

  /**
   * detailGycdId is typed as the app's DetailContentView, so the layout element with that id must
   * be that class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DetailContentView detailGycdId;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView failView;

  @NonNull
  public final LinearLayout gycdContentView;

  /**
   * Held as a plain View, so only View methods such as setVisibility are available on it without a
   * cast.
   */
  @NonNull
  public final View lineDotGycdId;

  @NonNull
  public final LinearLayout linearFanti;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView textBigWord;

  @NonNull
  public final TextView textBihua;

  @NonNull
  public final TextView textBushou;

  @NonNull
  public final TextView textBuwai;

  @NonNull
  public final TextView textFanti;

  @NonNull
  public final TextView textJiegou;

  @NonNull
  public final TextView textWubi;

  /**
   * Typed as TextView, unlike the ToggleButton headers in FragmentWordOtherBinding, so it has no
   * checked state of its own.
   */
  @NonNull
  public final TextView togglebuttonHeaderGycdId;

  private FragmentWordGycdBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonPinyin0,
      @NonNull TextView buttonPinyin1, @NonNull TextView buttonPinyin2,
      @NonNull TextView buttonPinyin3, @NonNull TextView buttonPinyin4,
      @NonNull TextView buttonPinyin5, @NonNull TextView buttonPinyin6,
      @NonNull TextView buttonPinyin7, @NonNull DetailContentView detailGycdId,
      @NonNull TextView emptyView, @NonNull TextView failView, @NonNull LinearLayout gycdContentView,
      @NonNull View lineDotGycdId, @NonNull LinearLayout linearFanti,
      @NonNull LinearLayout loadingView, @NonNull TextView textBigWord, @NonNull TextView textBihua,
      @NonNull TextView textBushou, @NonNull TextView textBuwai, @NonNull TextView textFanti,
      @NonNull TextView textJiegou, @NonNull TextView textWubi,
      @NonNull TextView togglebuttonHeaderGycdId) {
    this.rootView = rootView;
    this.buttonPinyin0 = buttonPinyin0;
    this.buttonPinyin1 = buttonPinyin1;
    this.buttonPinyin2 = buttonPinyin2;
    this.buttonPinyin3 = buttonPinyin3;
    this.buttonPinyin4 = buttonPinyin4;
    this.buttonPinyin5 = buttonPinyin5;
    this.buttonPinyin6 = buttonPinyin6;
    this.buttonPinyin7 = buttonPinyin7;
    this.detailGycdId = detailGycdId;
    this.emptyView = emptyView;
    this.failView = failView;
    this.gycdContentView = gycdContentView;
    this.lineDotGycdId = lineDotGycdId;
    this.linearFanti = linearFanti;
    this.loadingView = loadingView;
    this.textBigWord = textBigWord;
    this.textBihua = textBihua;
    this.textBushou = textBushou;
    this.textBuwai = textBuwai;
    this.textFanti = textFanti;
    this.textJiegou = textJiegou;
    this.textWubi = textWubi;
    this.togglebuttonHeaderGycdId = togglebuttonHeaderGycdId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordGycdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no container supplies layout parameters, so the root element's layout_
    // attributes from the XML are not applied to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordGycdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever attachToParent is, so the returned root is always the
    // inflated view and attaching happens only through addView.
    View root = inflater.inflate(R.layout.fragment_word_gycd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordGycdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so at a break id names the failed view. Because the
    // pinyin buttons are checked first, a layout lacking button_pinyin_5 fails on that id even if
    // later views such as text_wubi are also missing.
    missingId: {
      id = R.id.button_pinyin_0;
      TextView buttonPinyin0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin0 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_1;
      TextView buttonPinyin1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin1 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_2;
      TextView buttonPinyin2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin2 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_3;
      TextView buttonPinyin3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin3 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_4;
      TextView buttonPinyin4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin4 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_5;
      TextView buttonPinyin5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin5 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_6;
      TextView buttonPinyin6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin6 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_7;
      TextView buttonPinyin7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin7 == null) {
        break missingId;
      }

      id = R.id.detail_gycd_id;
      DetailContentView detailGycdId = ViewBindings.findChildViewById(rootView, id);
      if (detailGycdId == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fail_view;
      TextView failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.gycd_content_view;
      LinearLayout gycdContentView = ViewBindings.findChildViewById(rootView, id);
      if (gycdContentView == null) {
        break missingId;
      }

      id = R.id.line_dot_gycd_id;
      View lineDotGycdId = ViewBindings.findChildViewById(rootView, id);
      if (lineDotGycdId == null) {
        break missingId;
      }

      id = R.id.linear_fanti;
      LinearLayout linearFanti = ViewBindings.findChildViewById(rootView, id);
      if (linearFanti == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.text_big_word;
      TextView textBigWord = ViewBindings.findChildViewById(rootView, id);
      if (textBigWord == null) {
        break missingId;
      }

      id = R.id.text_bihua;
      TextView textBihua = ViewBindings.findChildViewById(rootView, id);
      if (textBihua == null) {
        break missingId;
      }

      id = R.id.text_bushou;
      TextView textBushou = ViewBindings.findChildViewById(rootView, id);
      if (textBushou == null) {
        break missingId;
      }

      id = R.id.text_buwai;
      TextView textBuwai = ViewBindings.findChildViewById(rootView, id);
      if (textBuwai == null) {
        break missingId;
      }

      id = R.id.text_fanti;
      TextView textFanti = ViewBindings.findChildViewById(rootView, id);
      if (textFanti == null) {
        break missingId;
      }

      id = R.id.text_jiegou;
      TextView textJiegou = ViewBindings.findChildViewById(rootView, id);
      if (textJiegou == null) {
        break missingId;
      }

      id = R.id.text_wubi;
      TextView textWubi = ViewBindings.findChildViewById(rootView, id);
      if (textWubi == null) {
        break missingId;
      }

      id = R.id.togglebutton_header_gycd_id;
      TextView togglebuttonHeaderGycdId = ViewBindings.findChildViewById(rootView, id);
      if (togglebuttonHeaderGycdId == null) {
        break missingId;
      }

      // All twenty-three lookups succeeded at this point. The cast requires a LinearLayout root,
      // and the argument order must match the constructor's parameter order; with so many TextView
      // parameters in a row, the compiler cannot catch two of them swapped.
      return new FragmentWordGycdBinding((LinearLayout) rootView, buttonPinyin0, buttonPinyin1,
          buttonPinyin2, buttonPinyin3, buttonPinyin4, buttonPinyin5, buttonPinyin6, buttonPinyin7,
          detailGycdId, emptyView, failView, gycdContentView, lineDotGycdId, linearFanti,
          loadingView, textBigWord, textBihua, textBushou, textBuwai, textFanti, textJiegou,
          textWubi, togglebuttonHeaderGycdId);
    }
    // Reached only through a break. The exception type is NullPointerException even though the
    // cause is a layout without the required id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
