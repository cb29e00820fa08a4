/*
 * Binds the qq_group layout, a LinearLayout root, to its single required WebView with id
 * web_content. inflate builds the layout and passes it to bind. bind throws a NullPointerException
 * naming web_content when that view is missing; otherwise it returns a binding holding both the
 * root and the WebView.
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

public final class QqGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webContent;

  private QqGroupBinding(@NonNull LinearLayout rootView, @NonNull WebView webContent) {
    this.rootView = rootView;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QqGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QqGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back; it is added to parent
    // by hand only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.qq_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QqGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      return new QqGroupBinding((LinearLayout) rootView, webContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
