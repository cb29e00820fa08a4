/*
 * Gives typed access to the new_word_header_view layout, whose LinearLayout root holds the
 * TextView new_word_count_text. inflate builds the view tree and passes its root to bind, which
 * looks up the text view and wraps both views in a new instance.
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

public final class NewWordHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newWordCountText;

  /**
   * Refers to the same view object as rootView, because bind assigns the root to it instead of
   * looking it up by id.
   */
  @NonNull
  public final LinearLayout parentLayout;

  private NewWordHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView newWordCountText, @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.newWordCountText = newWordCountText;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewWordHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewWordHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_word_header_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewWordHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_word_count_text;
      TextView newWordCountText = ViewBindings.findChildViewById(rootView, id);
      if (newWordCountText == null) {
        break missingId;
      }

      // There is no id lookup here, so new_word_count_text is the only view whose absence reaches
      // the exception below. A root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout parentLayout = (LinearLayout) rootView;

      return new NewWordHeaderViewBinding((LinearLayout) rootView, newWordCountText, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
