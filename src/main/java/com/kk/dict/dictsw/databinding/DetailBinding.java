/*
 * Binds the detail layout, a LinearLayout root, to twenty-three typed children. They are a
 * FrameLayout banner area, eleven Buttons (eight of them numbered pinyin 0 to 7), a HeaderView, a
 * plain View, a ViewPager, a LinearLayout and seven TextViews. Both inflate overloads pass the
 * inflated root to bind, which looks the children up in field order and builds the binding only
 * when every one is present. The first absent id is turned into its resource name and thrown as a
 * NullPointerException, so callers can rely on every public field being non-null.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.HeaderView;

public final class DetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final Button buttonCiyu;

  @NonNull
  public final Button buttonOther;

  /**
   * The pinyin buttons are eight separate fields, one per id from button_pinyin_0 to
   * button_pinyin_7, not an array; bind requires all eight, so the layout must declare each of
   * them.
   */
  @NonNull
  public final Button buttonPinyin0;

  @NonNull
  public final Button buttonPinyin1;

  @NonNull
  public final Button buttonPinyin2;

  @NonNull
  public final Button buttonPinyin3;

  @NonNull
  public final Button buttonPinyin4;

  @NonNull
  public final Button buttonPinyin5;

  @NonNull
  public final Button buttonPinyin6;

  @NonNull
  public final Button buttonPinyin7;

  @NonNull
  public final Button buttonShiyi;

  @NonNull
  public final HeaderView detailHeaderId;

  /**
   * Typed as plain View, so any view class under detail_thumb_id satisfies bind.
   */
  @NonNull
  public final View detailThumbId;

  /**
   * bind only finds this ViewPager by id and sets no adapter on it.
   */
  @NonNull
  public final ViewPager detailViewpagerId;

  @NonNull
  public final LinearLayout linearFanti;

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
   * Parameter order matches the argument list at the end of bind; many parameters share a type, so
   * swapping two of them would still compile but bind the wrong views.
   */
  private DetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerContainer,
      @NonNull Button buttonCiyu, @NonNull Button buttonOther, @NonNull Button buttonPinyin0,
      @NonNull Button buttonPinyin1, @NonNull Button buttonPinyin2, @NonNull Button buttonPinyin3,
      @NonNull Button buttonPinyin4, @NonNull Button buttonPinyin5, @NonNull Button buttonPinyin6,
      @NonNull Button buttonPinyin7, @NonNull Button buttonShiyi,
      @NonNull HeaderView detailHeaderId, @NonNull View detailThumbId,
      @NonNull ViewPager detailViewpagerId, @NonNull LinearLayout linearFanti,
      @NonNull TextView textBigWord, @NonNull TextView textBihua, @NonNull TextView textBushou,
      @NonNull TextView textBuwai, @NonNull TextView textFanti, @NonNull TextView textJiegou,
      @NonNull TextView textWubi) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.buttonCiyu = buttonCiyu;
    this.buttonOther = buttonOther;
    this.buttonPinyin0 = buttonPinyin0;
    this.buttonPinyin1 = buttonPinyin1;
    this.buttonPinyin2 = buttonPinyin2;
    this.buttonPinyin3 = buttonPinyin3;
    this.buttonPinyin4 = buttonPinyin4;
    this.buttonPinyin5 = buttonPinyin5;
    this.buttonPinyin6 = buttonPinyin6;
    this.buttonPinyin7 = buttonPinyin7;
    this.buttonShiyi = buttonShiyi;
    this.detailHeaderId = detailHeaderId;
    this.detailThumbId = detailThumbId;
    this.detailViewpagerId = detailViewpagerId;
    this.linearFanti = linearFanti;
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
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and its XML layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the return value the inflated root rather than parent, while parent still
    // decides the root's layout params type.
    View root = inflater.inflate(R.layout.detail, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // Suppose bannerContainer through button_pinyin_3 are found but button_pinyin_4 is absent.
    // Then id is R.id.button_pinyin_4 at the break, and the fifteen later lookups are skipped even
    // if those views are missing too.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.button_ciyu;
      Button buttonCiyu = ViewBindings.findChildViewById(rootView, id);
      if (buttonCiyu == null) {
        break missingId;
      }

      id = R.id.button_other;
      Button buttonOther = ViewBindings.findChildViewById(rootView, id);
      if (buttonOther == null) {
        break missingId;
      }

      id = R.id.button_pinyin_0;
      Button buttonPinyin0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin0 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_1;
      Button buttonPinyin1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin1 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_2;
      Button buttonPinyin2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin2 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_3;
      Button buttonPinyin3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin3 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_4;
      Button buttonPinyin4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin4 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_5;
      Button buttonPinyin5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin5 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_6;
      Button buttonPinyin6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin6 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_7;
      Button buttonPinyin7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyin7 == null) {
        break missingId;
      }

      id = R.id.button_shiyi;
      Button buttonShiyi = ViewBindings.findChildViewById(rootView, id);
      if (buttonShiyi == null) {
        break missingId;
      }

      id = R.id.detail_header_id;
      HeaderView detailHeaderId = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderId == null) {
        break missingId;
      }

      // Requested as View, so only absence of the id can fail this step, not the view's class.
      id = R.id.detail_thumb_id;
      View detailThumbId = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbId == null) {
        break missingId;
      }

      id = R.id.detail_viewpager_id;
      ViewPager detailViewpagerId = ViewBindings.findChildViewById(rootView, id);
      if (detailViewpagerId == null) {
        break missingId;
      }

      id = R.id.linear_fanti;
      LinearLayout linearFanti = ViewBindings.findChildViewById(rootView, id);
      if (linearFanti == null) {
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

      // Arguments follow the constructor's parameter order. The root cast to LinearLayout runs
      // only here, after all twenty-three lookups, and throws ClassCastException for any other
      // root type.
      return new DetailBinding((LinearLayout) rootView, bannerContainer, buttonCiyu, buttonOther,
          buttonPinyin0, buttonPinyin1, buttonPinyin2, buttonPinyin3, buttonPinyin4, buttonPinyin5,
          buttonPinyin6, buttonPinyin7, buttonShiyi, detailHeaderId, detailThumbId,
          detailViewpagerId, linearFanti, textBigWord, textBihua, textBushou, textBuwai, textFanti,
          textJiegou, textWubi);
    }
    // id still holds the failed step's value, so the message names exactly one missing id even
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
