/*
 * Binds the header layout, a `RelativeLayout` holding four `Button`s and a title `TextView`, to
 * final fields. `inflate` creates the tree and passes it to `bind`. `bind` checks the views in a
 * fixed order and builds the holder only if every one is present. Otherwise it throws, naming the
 * first id that was not found, so a binding never carries a null view.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button headerBackButtonId;

  @NonNull
  public final Button headerCancelCollectionButtonId;

  @NonNull
  public final Button headerCollectionButtonId;

  @NonNull
  public final Button headerMoreButtonId;

  @NonNull
  public final TextView headerTitleTextviewId;

  /**
   * Private, so instances come only through `bind`, which has already checked that each argument
   * is non-null.
   */
  private HeaderBinding(@NonNull RelativeLayout rootView, @NonNull Button headerBackButtonId,
      @NonNull Button headerCancelCollectionButtonId, @NonNull Button headerCollectionButtonId,
      @NonNull Button headerMoreButtonId, @NonNull TextView headerTitleTextviewId) {
    this.rootView = rootView;
    this.headerBackButtonId = headerBackButtonId;
    this.headerCancelCollectionButtonId = headerCancelCollectionButtonId;
    this.headerCollectionButtonId = headerCollectionButtonId;
    this.headerMoreButtonId = headerMoreButtonId;
    this.headerTitleTextviewId = headerTitleTextviewId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so the root handed to `bind` is the header's own root rather than the
    // parent. Adding it afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // Lookups run back, cancel collection, collection, more, title. For example, if the back
    // button is found but the cancel collection button is not, `id` stays at
    // `R.id.header_cancel_collection_button_id`. The exception reports that name, and the last
    // three views are never searched.
    missingId: {
      id = R.id.header_back_button_id;
      Button headerBackButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButtonId == null) {
        break missingId;
      }

      id = R.id.header_cancel_collection_button_id;
      Button headerCancelCollectionButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerCancelCollectionButtonId == null) {
        break missingId;
      }

      id = R.id.header_collection_button_id;
      Button headerCollectionButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerCollectionButtonId == null) {
        break missingId;
      }

      id = R.id.header_more_button_id;
      Button headerMoreButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerMoreButtonId == null) {
        break missingId;
      }

      id = R.id.header_title_textview_id;
      TextView headerTitleTextviewId = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextviewId == null) {
        break missingId;
      }

      // The root must be a `RelativeLayout`, or this cast throws `ClassCastException` after all
      // lookups succeed.
      return new HeaderBinding((RelativeLayout) rootView, headerBackButtonId,
          headerCancelCollectionButtonId, headerCollectionButtonId, headerMoreButtonId,
          headerTitleTextviewId);
    }
    // `getResourceName` turns the int id into its `package:type/entry` form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
