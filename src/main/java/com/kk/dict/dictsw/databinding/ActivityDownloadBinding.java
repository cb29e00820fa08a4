/*
 * Binds the activity_download layout, holding its LinearLayout root plus an ImageButton, a
 * ListView and a TextView found by id. Callers either call inflate, which creates the tree and
 * passes it to bind, or call bind on a view tree they already have. Both return a binding only
 * when all three children are present, and otherwise throw a NullPointerException naming the first
 * missing id.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonTitle;

  @NonNull
  public final ListView downloadListContainer;

  @NonNull
  public final TextView downloadTitle;

  private ActivityDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonTitle, @NonNull ListView downloadListContainer,
      @NonNull TextView downloadTitle) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.downloadListContainer = downloadListContainer;
    this.downloadTitle = downloadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button_title, download_list_container, download_title; if two are
    // missing, only the earlier one is reported.
    missingId: {
      id = R.id.button_title;
      ImageButton buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.download_list_container;
      ListView downloadListContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadListContainer == null) {
        break missingId;
      }

      id = R.id.download_title;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other root type throws here.
      return new ActivityDownloadBinding((LinearLayout) rootView, buttonTitle,
          downloadListContainer, downloadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
