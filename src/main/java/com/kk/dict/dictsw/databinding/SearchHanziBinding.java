package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.HanziListView;

public final class SearchHanziBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTitle;

  /**
   * Some ids carry an _id suffix, such as result_count_text_id, that the field names drop, so look
   * the view up in the layout by its resource name, not the field name.
   */
  @NonNull
  public final TextView resultCountText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView searchHanziHeader;

  /**
   * Typed as HanziListView, so bind fails with a ClassCastException if search_word_result in the
   * layout is some other view class.
   */
  @NonNull
  public final HanziListView searchWordResult;

  private SearchHanziBinding(@NonNull LinearLayout rootView, @NonNull Button buttonTitle,
      @NonNull TextView resultCountText, @NonNull TextView resultText,
      @NonNull TextView searchHanziHeader, @NonNull HanziListView searchWordResult) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.resultCountText = resultCountText;
    this.resultText = resultText;
    this.searchHanziHeader = searchHanziHeader;
    this.searchWordResult = searchWordResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHanziBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHanziBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while a parent still lends its layout
    // parameters; attachToParent true requires that parent to be non-null for addView.
    View root = inflater.inflate(R.layout.search_hanzi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHanziBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.result_count_text_id;
      TextView resultCountText = ViewBindings.findChildViewById(rootView, id);
      if (resultCountText == null) {
        break missingId;
      }

      id = R.id.result_text_id;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.search_hanzi_header_id;
      TextView searchHanziHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHanziHeader == null) {
        break missingId;
      }

      id = R.id.search_word_result;
      HanziListView searchWordResult = ViewBindings.findChildViewById(rootView, id);
      if (searchWordResult == null) {
        break missingId;
      }

      return new SearchHanziBinding((LinearLayout) rootView, buttonTitle, resultCountText,
          resultText, searchHanziHeader, searchWordResult);
    }
    // getResourceName turns the stored int id into its full resource name for the message; only
    // the first missing view is reported even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
