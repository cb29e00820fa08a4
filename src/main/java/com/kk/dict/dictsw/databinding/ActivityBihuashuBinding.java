/*
 * Binds the activity_bihuashu layout. inflate builds the view tree, then bind finds three required
 * children by id and keeps them, with the LinearLayout root, in final fields. If any child cannot
 * be found, bind throws a NullPointerException naming the missing id.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.LoadingView;

public final class ActivityBihuashuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRecyclerview;

  @NonNull
  public final TextView headerBackButtonId;

  @NonNull
  public final LoadingView requestingImage;

  private ActivityBihuashuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentRecyclerview, @NonNull TextView headerBackButtonId,
      @NonNull LoadingView requestingImage) {
    this.rootView = rootView;
    this.contentRecyclerview = contentRecyclerview;
    this.headerBackButtonId = headerBackButtonId;
    this.requestingImage = requestingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBihuashuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBihuashuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so bind always receives the
    // layout root rather than the parent; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_bihuashu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBihuashuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so when a break leaves the block, id holds the
    // first missing view; the checks run in this order.
    missingId: {
      id = R.id.content_recyclerview;
      RecyclerView contentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_back_button_id;
      TextView headerBackButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButtonId == null) {
        break missingId;
      }

      id = R.id.requesting_image;
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityBihuashuBinding((LinearLayout) rootView, contentRecyclerview,
          headerBackButtonId, requestingImage);
    }
    // Turns the numeric id into its resource name for the message, so a missing requesting_image
    // is reported by a name ending in id/requesting_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
