/*
 * Holds the download_item_auto_setting layout, a RelativeLayout root with two text views and a
 * toggle button, as fields. Both inflate methods create the view tree and pass its root to bind,
 * and bind also accepts a view inflated elsewhere. bind looks up the detail text, then the name
 * text, then the toggle. It returns the holder, or it throws at the first id it cannot find.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DownloadItemAutoSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView downloadAutoDetail;

  @NonNull
  public final TextView downloadAutoName;

  @NonNull
  public final ToggleButton toggleDownloadAuto;

  private DownloadItemAutoSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView downloadAutoDetail, @NonNull TextView downloadAutoName,
      @NonNull ToggleButton toggleDownloadAuto) {
    this.rootView = rootView;
    this.downloadAutoDetail = downloadAutoDetail;
    this.downloadAutoName = downloadAutoName;
    this.toggleDownloadAuto = toggleDownloadAuto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadItemAutoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadItemAutoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because the inflater is never told to attach.
    // Attaching is done by hand below so that the layout root, not the parent, goes to bind. A
    // true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.download_item_auto_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadItemAutoSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.download_auto_detail_id;
      TextView downloadAutoDetail = ViewBindings.findChildViewById(rootView, id);
      if (downloadAutoDetail == null) {
        break missingId;
      }

      id = R.id.download_auto_name_id;
      TextView downloadAutoName = ViewBindings.findChildViewById(rootView, id);
      if (downloadAutoName == null) {
        break missingId;
      }

      id = R.id.toggle_download_auto;
      ToggleButton toggleDownloadAuto = ViewBindings.findChildViewById(rootView, id);
      if (toggleDownloadAuto == null) {
        break missingId;
      }

      return new DownloadItemAutoSettingBinding((RelativeLayout) rootView, downloadAutoDetail,
          downloadAutoName, toggleDownloadAuto);
    }
    // Reached only by a break, so id still holds the lookup that failed. For example, a layout
    // without toggle_download_auto puts that id's resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
