package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class SearchPinyinBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTitle;

  /**
   * A ViewFlipper shows one child at a time; only the container is bound, so its children must be
   * reached through it rather than through fields here.
   */
  @NonNull
  public final ViewFlipper flipperContainer;

  private SearchPinyinBinding(@NonNull LinearLayout rootView, @NonNull Button buttonTitle,
      @NonNull ViewFlipper flipperContainer) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.flipperContainer = flipperContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_pinyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPinyinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // This is the same R.id.button_title constant SearchHanziBinding uses; each binding looks
      // for it only inside its own root.
      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.flipper_container;
      ViewFlipper flipperContainer = ViewBindings.findChildViewById(rootView, id);
      if (flipperContainer == null) {
        break missingId;
      }

      return new SearchPinyinBinding((LinearLayout) rootView, buttonTitle, flipperContainer);
    }
    // After a break, id holds whichever lookup failed: a layout lacking flipper_container yields a
    // message naming that id once button_title has passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
