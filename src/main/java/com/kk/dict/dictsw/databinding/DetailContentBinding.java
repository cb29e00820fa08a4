/*
 * Wraps the detail_content layout, a LinearLayout root holding a WebView, and gives typed access
 * to both views. Both inflate overloads create the layout and hand it to bind, which can also be
 * called directly on a view inflated elsewhere. bind finds the WebView by id and throws if it is
 * absent, so a returned binding never holds a null field.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DetailContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webContent;

  /**
   * Points at the same LinearLayout as the private root view, exposed under its own public name
   * rather than as a separate child.
   */
  @NonNull
  public final LinearLayout webContentContainer;

  private DetailContentBinding(@NonNull LinearLayout rootView, @NonNull WebView webContent,
      @NonNull LinearLayout webContentContainer) {
    this.rootView = rootView;
    this.webContent = webContent;
    this.webContentContainer = webContentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout parameters;
    // attaching happens by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailContentBinding bind(@NonNull View rootView) {
    // "id" holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The container is the root layout itself.
      LinearLayout webContentContainer = (LinearLayout) rootView;

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; the same
      // reference fills both the root and the container field.
      return new DetailContentBinding((LinearLayout) rootView, webContent, webContentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
