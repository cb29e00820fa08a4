/*
 * Wraps the dialog_common_loading layout, a FrameLayout root with a ProgressBar and a message
 * TextView. Either inflate overload builds the layout and passes it to bind, which finds both
 * children by id and throws naming the first one that is absent.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DialogCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressPackages;

  @NonNull
  public final TextView txtMessage;

  private DialogCommonLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressPackages, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.progressPackages = progressPackages;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the parent only supplies layout parameters; when
    // attachToParent is true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonLoadingBinding bind(@NonNull View rootView) {
    // "id" holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The progress bar is checked first, so when both views are missing the message names
    // progress_packages; the text view is never searched in that case.
    missingId: {
      id = R.id.progress_packages;
      ProgressBar progressPackages = ViewBindings.findChildViewById(rootView, id);
      if (progressPackages == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The root is reached by cast, not lookup, and throws ClassCastException if the layout's
      // root is not a FrameLayout.
      return new DialogCommonLoadingBinding((FrameLayout) rootView, progressPackages, txtMessage);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName gives a
    // readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
