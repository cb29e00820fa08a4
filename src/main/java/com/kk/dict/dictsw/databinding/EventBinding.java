/*
 * Holds the event layout: a FrameLayout root with a close image, a WebView and a LinearLayout with
 * id webview_loading. bind looks up btn_close, web_content and webview_loading in that order and
 * throws at the first one missing. Both inflate methods end in bind, so every route checks the
 * same three ids.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class EventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final WebView webContent;

  @NonNull
  public final LinearLayout webviewLoading;

  private EventBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull WebView webContent, @NonNull LinearLayout webviewLoading) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.webContent = webContent;
    this.webviewLoading = webviewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root takes no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only, and attaching is done by hand so that bind gets
    // the FrameLayout root. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.webview_loading;
      LinearLayout webviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoading == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The FrameLayout cast can still
      // throw a ClassCastException for a layout whose root has another type.
      return new EventBinding((FrameLayout) rootView, btnClose, webContent, webviewLoading);
    }
    // For example, a layout with btn_close but no web_content breaks at the second lookup and
    // reports web_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
