/*
 * Wraps the word_list_content layout so callers reach its views through typed final fields instead
 * of repeated lookups. Both inflate overloads end in the three-argument inflate, which builds the
 * layout, optionally adds it to a parent and passes its root to bind. Callers that already hold
 * the root view call bind directly. bind resolves each child by ID in a fixed order and calls the
 * private constructor only when every lookup succeeds. The binding holds view references and no
 * other state.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

/**
 * ViewBinding for the {@code word_list_content} layout.
 */
public final class WordListContentBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot(). It is the same object as linearListContent.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView imageBottomLine;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same object as
   * rootLayout and not a nested layout.
   */
  @NonNull
  public final LinearLayout linearListContent;

  @NonNull
  public final LinearLayout linearText0;

  @NonNull
  public final LinearLayout linearText1;

  @NonNull
  public final LinearLayout linearText2;

  @NonNull
  public final LinearLayout linearText3;

  @NonNull
  public final TextView textPinyin0;

  @NonNull
  public final TextView textPinyin1;

  @NonNull
  public final TextView textPinyin2;

  @NonNull
  public final TextView textPinyin3;

  @NonNull
  public final TextView textWord0;

  @NonNull
  public final TextView textWord1;

  @NonNull
  public final TextView textWord2;

  @NonNull
  public final TextView textWord3;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view. The
   * arguments are stored unchanged.
   */
  private WordListContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBottomLine,
      @NonNull LinearLayout linearListContent, @NonNull LinearLayout linearText0,
      @NonNull LinearLayout linearText1, @NonNull LinearLayout linearText2,
      @NonNull LinearLayout linearText3, @NonNull TextView textPinyin0,
      @NonNull TextView textPinyin1, @NonNull TextView textPinyin2, @NonNull TextView textPinyin3,
      @NonNull TextView textWord0, @NonNull TextView textWord1, @NonNull TextView textWord2,
      @NonNull TextView textWord3) {
    this.rootLayout = rootView;
    this.imageBottomLine = imageBottomLine;
    this.linearListContent = linearListContent;
    this.linearText0 = linearText0;
    this.linearText1 = linearText1;
    this.linearText2 = linearText2;
    this.linearText3 = linearText3;
    this.textPinyin0 = textPinyin0;
    this.textPinyin1 = textPinyin1;
    this.textPinyin2 = textPinyin2;
    this.textPinyin3 = textPinyin3;
    this.textWord0 = textWord0;
    this.textWord1 = textWord1;
    this.textWord2 = textWord2;
    this.textWord3 = textWord3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater applies no parent layout
   * params and nothing is attached, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static WordListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. A non-null parent still supplies layout params. Attaching happens separately
    // below, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.word_list_content, parent, false);
    // When attachToParent is true, parent must be non-null, or this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view inflated from word_list_content. Lookups run in a fixed order and the first null
   * ends the search, so when several views are absent only the earliest in this order is reported.
   */
  @NonNull
  public static WordListContentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.image_bottom_line;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null if rootView is not a ViewGroup. Its generic result is cast to the local's
      // type, so a view of another class under this ID throws ClassCastException instead of
      // breaking out.
      ImageView imageBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomLine == null) {
        break missingId;
      }

      // This cast runs only after image_bottom_line was found. A missing image is therefore
      // reported as a missing view even if the root is not a LinearLayout; otherwise a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout linearListContent = (LinearLayout) rootView;

      id = R.id.linear_text_0;
      LinearLayout linearText0 = ViewBindings.findChildViewById(rootView, id);
      if (linearText0 == null) {
        break missingId;
      }

      id = R.id.linear_text_1;
      LinearLayout linearText1 = ViewBindings.findChildViewById(rootView, id);
      if (linearText1 == null) {
        break missingId;
      }

      id = R.id.linear_text_2;
      LinearLayout linearText2 = ViewBindings.findChildViewById(rootView, id);
      if (linearText2 == null) {
        break missingId;
      }

      id = R.id.linear_text_3;
      LinearLayout linearText3 = ViewBindings.findChildViewById(rootView, id);
      if (linearText3 == null) {
        break missingId;
      }

      id = R.id.text_pinyin_0;
      TextView textPinyin0 = ViewBindings.findChildViewById(rootView, id);
      if (textPinyin0 == null) {
        break missingId;
      }

      id = R.id.text_pinyin_1;
      TextView textPinyin1 = ViewBindings.findChildViewById(rootView, id);
      if (textPinyin1 == null) {
        break missingId;
      }

      id = R.id.text_pinyin_2;
      TextView textPinyin2 = ViewBindings.findChildViewById(rootView, id);
      if (textPinyin2 == null) {
        break missingId;
      }

      id = R.id.text_pinyin_3;
      TextView textPinyin3 = ViewBindings.findChildViewById(rootView, id);
      if (textPinyin3 == null) {
        break missingId;
      }

      id = R.id.text_word_0;
      TextView textWord0 = ViewBindings.findChildViewById(rootView, id);
      if (textWord0 == null) {
        break missingId;
      }

      id = R.id.text_word_1;
      TextView textWord1 = ViewBindings.findChildViewById(rootView, id);
      if (textWord1 == null) {
        break missingId;
      }

      id = R.id.text_word_2;
      TextView textWord2 = ViewBindings.findChildViewById(rootView, id);
      if (textWord2 == null) {
        break missingId;
      }

      id = R.id.text_word_3;
      TextView textWord3 = ViewBindings.findChildViewById(rootView, id);
      if (textWord3 == null) {
        break missingId;
      }

      return new WordListContentBinding((LinearLayout) rootView, imageBottomLine,
          linearListContent, linearText0, linearText1, linearText2, linearText3, textPinyin0,
          textPinyin1, textPinyin2, textPinyin3, textWord0, textWord1, textWord2, textWord3);
    }
    // getResourceName turns the numeric ID held in id into its full name, such as
    // com.kk.dict.dictsw:id/text_word_3, so the message names the exact view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
