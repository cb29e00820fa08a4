/*
 * Binds the fragment_word_shiyi layout, rooted at a LinearLayout, to an object whose public fields
 * hold its 21 required child views. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each id in a fixed order and builds the object only when all of them
 * are found. At the first missing view it throws with that view's resource name, so no instance
 * ever has a null field. The object keeps no state beyond these final references.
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

public final class FragmentWordShiyiBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout only after all lookups pass,
   * so a layout whose top element is another type throws ClassCastException at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnJianfanChange;

  /**
   * buttonPinyin0 through buttonPinyin7 are eight separately required views; a layout that
   * declares fewer of these ids cannot be bound at all.
   */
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
   * The one field typed with a class from this project. bind casts the lookup result to
   * DetailContentView on assignment, so the view under detail_kangxi_id must be that class or a
   * subclass.
   */
  @NonNull
  public final DetailContentView detailKangxiId;

  /**
   * empty_view, fail_view and loading_view are ids that the compare, evolution and rare bindings
   * also look up. Each lookup only searches below the root given to bind, so the shared ids do not
   * clash.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView failView;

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

  private FragmentWordShiyiBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnJianfanChange, @NonNull TextView buttonPinyin0,
      @NonNull TextView buttonPinyin1, @NonNull TextView buttonPinyin2,
      @NonNull TextView buttonPinyin3, @NonNull TextView buttonPinyin4,
      @NonNull TextView buttonPinyin5, @NonNull TextView buttonPinyin6,
      @NonNull TextView buttonPinyin7, @NonNull DetailContentView detailKangxiId,
      @NonNull TextView emptyView, @NonNull TextView failView, @NonNull LinearLayout linearFanti,
      @NonNull LinearLayout loadingView, @NonNull TextView textBigWord, @NonNull TextView textBihua,
      @NonNull TextView textBushou, @NonNull TextView textBuwai, @NonNull TextView textFanti,
      @NonNull TextView textJiegou, @NonNull TextView textWubi) {
    this.rootView = rootView;
    this.btnJianfanChange = btnJianfanChange;
    this.buttonPinyin0 = buttonPinyin0;
    this.buttonPinyin1 = buttonPinyin1;
    this.buttonPinyin2 = buttonPinyin2;
    this.buttonPinyin3 = buttonPinyin3;
    this.buttonPinyin4 = buttonPinyin4;
    this.buttonPinyin5 = buttonPinyin5;
    this.buttonPinyin6 = buttonPinyin6;
    this.buttonPinyin7 = buttonPinyin7;
    this.detailKangxiId = detailKangxiId;
    this.emptyView = emptyView;
    this.failView = failView;
    this.linearFanti = linearFanti;
    this.loadingView = loadingView;
    this.textBigWord = textBigWord;
    this.textBihua = textBihua;
    this.textBushou = textBushou;
    this.textBuwai = textBuwai;
    this.textFanti = textFanti;
    this.textJiegou = textJiegou;
    this.textWubi = textWubi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordShiyiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordShiyiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so it returns the new root rather than the parent. The
    // parent still supplies the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_word_shiyi, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordShiyiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each successful lookup falls through to the next, and the last one returns from inside the
    // block, so only a break reaches the throw after it.
    missingId: {
      id = R.id.btn_jianfan_change;
      // ViewBindings.findChildViewById searches the root's descendants, and the result is cast to
      // the declared type on assignment.
      TextView btnJianfanChange = ViewBindings.findChildViewById(rootView, id);
      if (btnJianfanChange == null) {
        break missingId;
      }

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

      id = R.id.detail_kangxi_id;
      DetailContentView detailKangxiId = ViewBindings.findChildViewById(rootView, id);
      if (detailKangxiId == null) {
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

      return new FragmentWordShiyiBinding((LinearLayout) rootView, btnJianfanChange, buttonPinyin0,
          buttonPinyin1, buttonPinyin2, buttonPinyin3, buttonPinyin4, buttonPinyin5, buttonPinyin6,
          buttonPinyin7, detailKangxiId, emptyView, failView, linearFanti, loadingView, textBigWord,
          textBihua, textBushou, textBuwai, textFanti, textJiegou, textWubi);
    }
    // For example, if button_pinyin_3 is missing, the lookups for btn_jianfan_change and
    // button_pinyin_0 to 2 pass, id holds R.id.button_pinyin_3, and this call yields a name of the
    // form package:id/button_pinyin_3.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, makes a layout that no longer matches these fields
    // fail at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
