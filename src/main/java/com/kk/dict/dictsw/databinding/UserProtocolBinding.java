/*
 * Binds the user_protocol layout to typed fields: an HtmlTextView from an outside library, a title
 * TextView, an ImageButton and a WebView, all under a LinearLayout root. inflate creates the tree
 * and bind resolves the four children in order. If one is missing, bind throws with the first
 * missing id's name instead of returning a partial binding.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class UserProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HtmlTextView htmlTextview;

  @NonNull
  public final TextView settingAboutTitle;

  /**
   * Bound from R.id.setting_close_button_id; the field name drops the _id suffix.
   */
  @NonNull
  public final ImageButton settingCloseButton;

  @NonNull
  public final WebView webContent;

  private UserProtocolBinding(@NonNull LinearLayout rootView, @NonNull HtmlTextView htmlTextview,
      @NonNull TextView settingAboutTitle, @NonNull ImageButton settingCloseButton,
      @NonNull WebView webContent) {
    this.root = rootView;
    this.htmlTextview = htmlTextview;
    this.settingAboutTitle = settingAboutTitle;
    this.settingCloseButton = settingCloseButton;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching happens below, and only when requested.
    View root = inflater.inflate(R.layout.user_protocol, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProtocolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The first null lookup skips the return, leaving id on that view. For example, a missing
    // setting_about_title means web_content is never checked.
    missingId: {
      id = R.id.html_textview;
      HtmlTextView htmlTextview = ViewBindings.findChildViewById(rootView, id);
      if (htmlTextview == null) {
        break missingId;
      }

      id = R.id.setting_about_title;
      TextView settingAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingAboutTitle == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      ImageButton settingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseButton == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new UserProtocolBinding((LinearLayout) rootView, htmlTextview, settingAboutTitle,
          settingCloseButton, webContent);
    }
    // Names the resource whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
