/*
 * Wraps the word_list_view layout: five pinyin detail buttons, their container LinearLayout, a
 * ListView and a pinyin TextView. The inflate overloads inflate the layout, optionally add it to a
 * parent and defer to bind. bind resolves the eight children one by one and throws on the first
 * missing ID. The binding holds only the view references it was built with.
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
 * ViewBinding for the {@code word_list_view} layout.
 */
public final class WordListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The five buttons are separate fields numbered 0 to 4 rather than an array, so code that loops
   * over them must gather them itself.
   */
  @NonNull
  public final Button buttonPinyinDetail0;

  @NonNull
  public final Button buttonPinyinDetail1;

  @NonNull
  public final Button buttonPinyinDetail2;

  @NonNull
  public final Button buttonPinyinDetail3;

  @NonNull
  public final Button buttonPinyinDetail4;

  /**
   * Looked up on its own; bind does not check that the buttons sit inside this container.
   */
  @NonNull
  public final LinearLayout linearPinyinDetail;

  @NonNull
  public final ListView listContainer;

  @NonNull
  public final TextView textPinyin;

  private WordListViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonPinyinDetail0, @NonNull Button buttonPinyinDetail1,
      @NonNull Button buttonPinyinDetail2, @NonNull Button buttonPinyinDetail3,
      @NonNull Button buttonPinyinDetail4, @NonNull LinearLayout linearPinyinDetail,
      @NonNull ListView listContainer, @NonNull TextView textPinyin) {
    this.rootLayout = rootView;
    this.buttonPinyinDetail0 = buttonPinyinDetail0;
    this.buttonPinyinDetail1 = buttonPinyinDetail1;
    this.buttonPinyinDetail2 = buttonPinyinDetail2;
    this.buttonPinyinDetail3 = buttonPinyinDetail3;
    this.buttonPinyinDetail4 = buttonPinyinDetail4;
    this.linearPinyinDetail = linearPinyinDetail;
    this.listContainer = listContainer;
    this.textPinyin = textPinyin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WordListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params apply and nothing is attached; the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. The inflater never attaches, so the
    // root reaches bind and is added at most once, by addView below.
    View root = inflater.inflate(R.layout.word_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is buttons 0 to 4, the detail container, list_container, then text_pinyin. For
   * example, if button 2 and text_pinyin are both missing, the exception names
   * button_pinyin_detail_2.
   */
  @NonNull
  public static WordListViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.button_pinyin_detail_0;
      Button buttonPinyinDetail0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyinDetail0 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_detail_1;
      Button buttonPinyinDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyinDetail1 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_detail_2;
      Button buttonPinyinDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyinDetail2 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_detail_3;
      Button buttonPinyinDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyinDetail3 == null) {
        break missingId;
      }

      id = R.id.button_pinyin_detail_4;
      Button buttonPinyinDetail4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinyinDetail4 == null) {
        break missingId;
      }

      id = R.id.linear_pinyin_detail;
      LinearLayout linearPinyinDetail = ViewBindings.findChildViewById(rootView, id);
      if (linearPinyinDetail == null) {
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

      // The root is cast to LinearLayout only here, so a wrong root type surfaces as
      // ClassCastException only when every child was found.
      return new WordListViewBinding((LinearLayout) rootView, buttonPinyinDetail0,
          buttonPinyinDetail1, buttonPinyinDetail2, buttonPinyinDetail3, buttonPinyinDetail4,
          linearPinyinDetail, listContainer, textPinyin);
    }
    // Converts the failing numeric ID to its resource name so the message identifies which of the
    // eight views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
