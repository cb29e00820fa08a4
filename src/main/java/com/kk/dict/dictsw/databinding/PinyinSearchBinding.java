/*
 * Binds the pinyin_search layout, whose root is a ScrollView, to a SearchButtonView with id
 * search_buttons and a TextView with id text_search. inflate builds the layout without attaching
 * it unless asked, then calls bind. bind looks up search_buttons before text_search and throws a
 * NullPointerException naming the first one missing.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.SearchButtonView;

public final class PinyinSearchBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SearchButtonView searchButtons;

  @NonNull
  public final TextView textSearch;

  private PinyinSearchBinding(@NonNull ScrollView rootView,
      @NonNull SearchButtonView searchButtons, @NonNull TextView textSearch) {
    this.rootView = rootView;
    this.searchButtons = searchButtons;
    this.textSearch = textSearch;
  }

  /**
   * The root type here is ScrollView, so getRoot returns a ScrollView and bind rejects a root of
   * any other type with ClassCastException.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinyinSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinyinSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pinyin_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinyinSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // search_buttons is checked first, so if both ids are absent the error names search_buttons.
      id = R.id.search_buttons;
      SearchButtonView searchButtons = ViewBindings.findChildViewById(rootView, id);
      if (searchButtons == null) {
        break missingId;
      }

      id = R.id.text_search;
      TextView textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      return new PinyinSearchBinding((ScrollView) rootView, searchButtons, textSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
