/*
 * Wraps the activity_test_anchor layout: a LinearLayout root holding one AnchorImageView under
 * R.id.test_image. Both inflate overloads build the tree and hand its root to bind, which finds
 * the image and stores it together with the root.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.AnchorImageView;

public final class ActivityTestAnchorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnchorImageView testImage;

  private ActivityTestAnchorBinding(@NonNull LinearLayout rootView,
      @NonNull AnchorImageView testImage) {
    this.rootView = rootView;
    this.testImage = testImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only lends layout params; addView does the attaching,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAnchorBinding bind(@NonNull View rootView) {
    // id holds the view currently being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.test_image;
      AnchorImageView testImage = ViewBindings.findChildViewById(rootView, id);
      if (testImage == null) {
        // Jumps past the return to the throw with id still R.id.test_image, so the message names
        // that view.
        break missingId;
      }

      // The LinearLayout cast runs only after the image lookup has succeeded.
      return new ActivityTestAnchorBinding((LinearLayout) rootView, testImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
