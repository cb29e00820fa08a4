/*
 * Wraps the word_list_view_bushou layout: a "more" button, four type buttons numbered 0 to 3, a
 * detail LinearLayout, a ListView and a TextView. Inflation goes through bind, which looks up the
 * eight children in field order. The binding is constructed only when all are present; otherwise
 * bind throws NullPointerException naming the first missing ID. The names textPinyin and
 * list_container match those in the word_list_view binding, but each binding resolves them only
 * within its own root.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

/**
 * ViewBinding for the {@code word_list_view_bushou} layout.
 */
public final class WordListViewBushouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Resolved first in bind, so its absence is reported ahead of any other missing view.
   */
  @NonNull
  public final Button buttonBushouBihuashuMore;

  @NonNull
  public final Button buttonBushouBihuashuType0;

  @NonNull
  public final Button buttonBushouBihuashuType1;

  @NonNull
  public final Button buttonBushouBihuashuType2;

  @NonNull
  public final Button buttonBushouBihuashuType3;

  @NonNull
  public final LinearLayout linearBihuaDetail;

  @NonNull
  public final ListView listContainer;

  @NonNull
  public final TextView textPinyin;

  private WordListViewBushouBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonBushouBihuashuMore, @NonNull Button buttonBushouBihuashuType0,
      @NonNull Button buttonBushouBihuashuType1, @NonNull Button buttonBushouBihuashuType2,
      @NonNull Button buttonBushouBihuashuType3, @NonNull LinearLayout linearBihuaDetail,
      @NonNull ListView listContainer, @NonNull TextView textPinyin) {
    this.rootLayout = rootView;
    this.buttonBushouBihuashuMore = buttonBushouBihuashuMore;
    this.buttonBushouBihuashuType0 = buttonBushouBihuashuType0;
    this.buttonBushouBihuashuType1 = buttonBushouBihuashuType1;
    this.buttonBushouBihuashuType2 = buttonBushouBihuashuType2;
    this.buttonBushouBihuashuType3 = buttonBushouBihuashuType3;
    this.linearBihuaDetail = linearBihuaDetail;
    this.listContainer = listContainer;
    this.textPinyin = textPinyin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WordListViewBushouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent. The inflater itself never attaches, so
   * the view is added once, by addView.
   */
  @NonNull
  public static WordListViewBushouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.word_list_view_bushou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if only button_bushou_bihuashu_type_3 is missing, the first four lookups succeed and
   * id is set to that ID. The null check then breaks out, and the message carries its resource
   * name.
   */
  @NonNull
  public static WordListViewBushouBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.button_bushou_bihuashu_more;
      // Returns null unless rootView is a ViewGroup, so a non-ViewGroup root fails at this first
      // lookup and is reported as a missing button_bushou_bihuashu_more.
      Button buttonBushouBihuashuMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonBushouBihuashuMore == null) {
        break missingId;
      }

      id = R.id.button_bushou_bihuashu_type_0;
      Button buttonBushouBihuashuType0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBushouBihuashuType0 == null) {
        break missingId;
      }

      id = R.id.button_bushou_bihuashu_type_1;
      Button buttonBushouBihuashuType1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBushouBihuashuType1 == null) {
        break missingId;
      }

      id = R.id.button_bushou_bihuashu_type_2;
      Button buttonBushouBihuashuType2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBushouBihuashuType2 == null) {
        break missingId;
      }

      id = R.id.button_bushou_bihuashu_type_3;
      Button buttonBushouBihuashuType3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBushouBihuashuType3 == null) {
        break missingId;
      }

      id = R.id.linear_bihua_detail;
      LinearLayout linearBihuaDetail = ViewBindings.findChildViewById(rootView, id);
      if (linearBihuaDetail == null) {
        break missingId;
      }

      id = R.id.list_container;
      ListView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.text_pinyin;
      TextView textPinyin = ViewBindings.findChildViewById(rootView, id);
      if (textPinyin == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all eight lookups, so missing children are reported
      // before a wrong root type.
      return new WordListViewBushouBinding((LinearLayout) rootView, buttonBushouBihuashuMore,
          buttonBushouBihuashuType0, buttonBushouBihuashuType1, buttonBushouBihuashuType2,
          buttonBushouBihuashuType3, linearBihuaDetail, listContainer, textPinyin);
    }
    // getResourceName gives the full name of the ID that failed, so the message tells which of the
    // eight lookups broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
