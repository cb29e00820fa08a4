/*
 * Binds the loading_view layout, whose root is a RelativeLayout holding a ProgressBar and a
 * requesting row with its text. bind checks image, requesting_line and requesting_text by id, in
 * that order. It builds the binding only when all three exist, and otherwise throws with the name
 * of the first missing id. The loadingView field is not looked up: it is the root itself, so
 * loadingView and getRoot() refer to the same object.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar image;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final RelativeLayout requestingLine;

  @NonNull
  public final TextView requestingText;

  private LoadingViewBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar image,
      @NonNull RelativeLayout loadingView, @NonNull RelativeLayout requestingLine,
      @NonNull TextView requestingText) {
    this.rootView = rootView;
    this.image = image;
    this.loadingView = loadingView;
    this.requestingLine = requestingLine;
    this.requestingText = requestingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; when attachToParent is true the root is added below,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.image;
      ProgressBar image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the root is reused as loadingView. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout loadingView = (RelativeLayout) rootView;

      // If image was found but requesting_line is absent, id now holds R.id.requesting_line, and
      // that is the name reported.
      id = R.id.requesting_line;
      RelativeLayout requestingLine = ViewBindings.findChildViewById(rootView, id);
      if (requestingLine == null) {
        break missingId;
      }

      id = R.id.requesting_text;
      TextView requestingText = ViewBindings.findChildViewById(rootView, id);
      if (requestingText == null) {
        break missingId;
      }

      return new LoadingViewBinding((RelativeLayout) rootView, image, loadingView, requestingLine,
          requestingText);
    }
    // Reached only via a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
