/*
 * Holds the download_item_path_setting layout, a RelativeLayout root with one text for the
 * download path and one for storage usage. inflate produces the tree and passes its root to bind.
 * bind resolves the two text ids in order and returns the holder, or throws naming the missing id.
 * The relativeDownloadPath field is the root itself.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DownloadItemPathSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relativeDownloadPath;

  @NonNull
  public final TextView textDownloadPath;

  @NonNull
  public final TextView textSdcardUsage;

  private DownloadItemPathSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeDownloadPath, @NonNull TextView textDownloadPath,
      @NonNull TextView textSdcardUsage) {
    this.rootView = rootView;
    this.relativeDownloadPath = relativeDownloadPath;
    this.textDownloadPath = textDownloadPath;
    this.textSdcardUsage = textSdcardUsage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadItemPathSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadItemPathSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is manual so that bind gets the row
    // root. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.download_item_path_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadItemPathSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // The cast comes before id is assigned. A non-RelativeLayout root throws a
      // ClassCastException here instead of breaking, so the error path below only runs after a
      // lookup has set id.
      RelativeLayout relativeDownloadPath = (RelativeLayout) rootView;

      id = R.id.text_download_path;
      TextView textDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadPath == null) {
        break missingId;
      }

      id = R.id.text_sdcard_usage;
      TextView textSdcardUsage = ViewBindings.findChildViewById(rootView, id);
      if (textSdcardUsage == null) {
        break missingId;
      }

      return new DownloadItemPathSettingBinding((RelativeLayout) rootView, relativeDownloadPath,
          textDownloadPath, textSdcardUsage);
    }
    // For example, if text_download_path exists but text_sdcard_usage does not, id holds the
    // second id and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
