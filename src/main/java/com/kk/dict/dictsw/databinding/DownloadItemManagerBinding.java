/*
 * Holds the download_item_manager layout, a LinearLayout root with a detail text and a name text.
 * The inflate methods build the view and hand it to bind, which can also take a view inflated
 * elsewhere. bind looks up the detail text, then the name text, and throws naming whichever one is
 * absent.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DownloadItemManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadManagerDetail;

  @NonNull
  public final TextView downloadManagerName;

  /**
   * Not a child view: bind assigns the root itself here, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final LinearLayout downloadManagerRoot;

  private DownloadItemManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadManagerDetail, @NonNull TextView downloadManagerName,
      @NonNull LinearLayout downloadManagerRoot) {
    this.rootView = rootView;
    this.downloadManagerDetail = downloadManagerDetail;
    this.downloadManagerName = downloadManagerName;
    this.downloadManagerRoot = downloadManagerRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadItemManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadItemManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done by hand so that bind receives
    // the row root. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.download_item_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadItemManagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.download_manager_detail_id;
      TextView downloadManagerDetail = ViewBindings.findChildViewById(rootView, id);
      if (downloadManagerDetail == null) {
        break missingId;
      }

      id = R.id.download_manager_name_id;
      TextView downloadManagerName = ViewBindings.findChildViewById(rootView, id);
      if (downloadManagerName == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up. A root that is not a LinearLayout
      // fails at this cast with a ClassCastException after both text lookups have passed.
      LinearLayout downloadManagerRoot = (LinearLayout) rootView;

      return new DownloadItemManagerBinding((LinearLayout) rootView, downloadManagerDetail,
          downloadManagerName, downloadManagerRoot);
    }
    // On a break, id holds the last id tried. For example, a layout with only the detail text
    // yields download_manager_name_id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
