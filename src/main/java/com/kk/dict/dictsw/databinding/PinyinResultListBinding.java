/*
 * Binds the pinyin_result_list layout to its two required children: a Button with id button_title
 * and a PinyinListView with id pinyin_result_list_id. inflate builds the hierarchy and hands the
 * root to bind. bind checks button_title first and then the list, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.PinyinListView;

public final class PinyinResultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTitle;

  /**
   * The field drops the Id suffix of its resource name pinyin_result_list_id, while the
   * constructor parameter still carries it.
   */
  @NonNull
  public final PinyinListView pinyinResultList;

  private PinyinResultListBinding(@NonNull LinearLayout rootView, @NonNull Button buttonTitle,
      @NonNull PinyinListView pinyinResultListId) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.pinyinResultList = pinyinResultListId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinyinResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinyinResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pinyin_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinyinResultListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.pinyin_result_list_id;
      PinyinListView pinyinResultList = ViewBindings.findChildViewById(rootView, id);
      if (pinyinResultList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both lookups, so a missing child is reported before
      // a wrong root type would raise ClassCastException.
      return new PinyinResultListBinding((LinearLayout) rootView, buttonTitle, pinyinResultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
