/*
 * Wraps the views of the new_word layout in typed fields: two buttons, a checkbox, a nested
 * RelativeLayout and a ListView, all under a RelativeLayout root. Both inflate methods end in
 * bind, and bind can also take a root that is already inflated. Every field is set once in the
 * constructor, and bind never returns an instance with a missing view.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class NewWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonTitle;

  @NonNull
  public final CheckBox checkboxShowDelete;

  @NonNull
  public final RelativeLayout titleId;

  @NonNull
  public final Button vocabularyDeleteAllBtnId;

  @NonNull
  public final ListView vocabularyHistoryListviewId;

  private NewWordBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonTitle,
      @NonNull CheckBox checkboxShowDelete, @NonNull RelativeLayout titleId,
      @NonNull Button vocabularyDeleteAllBtnId, @NonNull ListView vocabularyHistoryListviewId) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.checkboxShowDelete = checkboxShowDelete;
    this.titleId = titleId;
    this.vocabularyDeleteAllBtnId = vocabularyDeleteAllBtnId;
    this.vocabularyHistoryListviewId = vocabularyHistoryListviewId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewWordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params while bind still
    // gets the layout's own root. Attaching afterwards with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.new_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewWordBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break id names the first missing view. For
    // example, if button_title is found but checkbox_show_delete is not, the exception message
    // ends with the resource name of checkbox_show_delete.
    missingId: {
      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.checkbox_show_delete;
      CheckBox checkboxShowDelete = ViewBindings.findChildViewById(rootView, id);
      if (checkboxShowDelete == null) {
        break missingId;
      }

      id = R.id.title_id;
      RelativeLayout titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      id = R.id.vocabulary_delete_all_btn_id;
      Button vocabularyDeleteAllBtnId = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyDeleteAllBtnId == null) {
        break missingId;
      }

      id = R.id.vocabulary_history_listview_id;
      ListView vocabularyHistoryListviewId = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyHistoryListviewId == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new NewWordBinding((RelativeLayout) rootView, buttonTitle, checkboxShowDelete,
          titleId, vocabularyDeleteAllBtnId, vocabularyHistoryListviewId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
