/*
 * Wraps the word_list_header layout, whose root is a FrameLayout holding one required TextView.
 * Both inflate overloads inflate the layout and pass its root to bind, which checks for the text
 * view and builds the binding. frameListHeader and getRoot() return the same root object.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

/**
 * ViewBinding for the {@code word_list_header} layout.
 */
public final class WordListHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout frameListHeader;

  @NonNull
  public final TextView textHeader;

  private WordListHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameListHeader, @NonNull TextView textHeader) {
    this.rootLayout = rootView;
    this.frameListHeader = frameListHeader;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WordListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly after
   * inflating without attaching.
   */
  @NonNull
  public static WordListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.word_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordListHeaderBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the missing view.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a FrameLayout throws
      // ClassCastException before text_header is checked.
      FrameLayout frameListHeader = (FrameLayout) rootView;

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      return new WordListHeaderBinding((FrameLayout) rootView, frameListHeader, textHeader);
    }
    // Reached only through the break above, so id always holds text_header here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
