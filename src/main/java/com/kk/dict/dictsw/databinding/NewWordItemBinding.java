/*
 * Binds the new_word_item layout, a LinearLayout root with five TextViews that are looked up by
 * id. inflate creates the view tree and hands its root to bind. bind either returns an instance
 * with all six fields filled or throws, naming the first view it could not find. itemLayout and
 * the private rootView both hold the root itself.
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

public final class NewWordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view; bind casts it from rootView instead of finding it by id.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView vocabularyItemDateTextId;

  @NonNull
  public final TextView vocabularyItemDeteleBtnId;

  @NonNull
  public final TextView vocabularyItemGonextBtnId;

  @NonNull
  public final TextView vocabularyItemPinyinTextId;

  @NonNull
  public final TextView vocabularyItemWordTextId;

  private NewWordItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull TextView vocabularyItemDateTextId, @NonNull TextView vocabularyItemDeteleBtnId,
      @NonNull TextView vocabularyItemGonextBtnId, @NonNull TextView vocabularyItemPinyinTextId,
      @NonNull TextView vocabularyItemWordTextId) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.vocabularyItemDateTextId = vocabularyItemDateTextId;
    this.vocabularyItemDeteleBtnId = vocabularyItemDeteleBtnId;
    this.vocabularyItemGonextBtnId = vocabularyItemGonextBtnId;
    this.vocabularyItemPinyinTextId = vocabularyItemPinyinTextId;
    this.vocabularyItemWordTextId = vocabularyItemWordTextId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The item root is inflated with no parent, so it carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // During inflation parent only supplies layout params. It becomes the root's container only
    // through the addView call, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.new_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewWordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child id is present.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // Lookups run in the order date, detele, gonext, pinyin, word, and id is reassigned before
      // each. So if, say, the pinyin view is absent, the break leaves id equal to
      // R.id.vocabulary_item_pinyin_text_id for the message below.
      id = R.id.vocabulary_item_date_text_id;
      TextView vocabularyItemDateTextId = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyItemDateTextId == null) {
        break missingId;
      }

      id = R.id.vocabulary_item_detele_btn_id;
      TextView vocabularyItemDeteleBtnId = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyItemDeteleBtnId == null) {
        break missingId;
      }

      id = R.id.vocabulary_item_gonext_btn_id;
      TextView vocabularyItemGonextBtnId = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyItemGonextBtnId == null) {
        break missingId;
      }

      id = R.id.vocabulary_item_pinyin_text_id;
      TextView vocabularyItemPinyinTextId = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyItemPinyinTextId == null) {
        break missingId;
      }

      id = R.id.vocabulary_item_word_text_id;
      TextView vocabularyItemWordTextId = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyItemWordTextId == null) {
        break missingId;
      }

      return new NewWordItemBinding((LinearLayout) rootView, itemLayout,
          vocabularyItemDateTextId, vocabularyItemDeteleBtnId, vocabularyItemGonextBtnId,
          vocabularyItemPinyinTextId, vocabularyItemWordTextId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
