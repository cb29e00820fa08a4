/*
 * Holds the download_item_package layout, a RelativeLayout row with title, detail, status and step
 * texts, three images and two progress bars. Both inflate methods build the view tree and pass its
 * root to bind, which also accepts a view inflated elsewhere. bind checks nine child ids one after
 * another and stops at the first that is absent. It then throws with that id's resource name;
 * otherwise it returns a holder whose fields all point into the one tree. The download-root field
 * is the root view itself, not a child.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class DownloadItemPackageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView downloadItemPackageDetail;

  /**
   * Same object as rootView: bind assigns the root here, so this field and getRoot return one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout downloadItemPackageDownloadRoot;

  @NonNull
  public final ImageView downloadItemPackageImageContinue;

  @NonNull
  public final ImageView downloadItemPackageImageDownload;

  @NonNull
  public final ImageView downloadItemPackageImageUpgrade;

  @NonNull
  public final ProgressBar downloadItemPackageProgressDelete;

  @NonNull
  public final ProgressBar downloadItemPackageProgressDownload;

  @NonNull
  public final TextView downloadItemPackageStatus;

  @NonNull
  public final TextView downloadItemPackageTextDownloadStep;

  @NonNull
  public final TextView downloadItemPackageTitle;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field holds a real
   * view as its annotation says.
   */
  private DownloadItemPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView downloadItemPackageDetail,
      @NonNull RelativeLayout downloadItemPackageDownloadRoot,
      @NonNull ImageView downloadItemPackageImageContinue,
      @NonNull ImageView downloadItemPackageImageDownload,
      @NonNull ImageView downloadItemPackageImageUpgrade,
      @NonNull ProgressBar downloadItemPackageProgressDelete,
      @NonNull ProgressBar downloadItemPackageProgressDownload,
      @NonNull TextView downloadItemPackageStatus,
      @NonNull TextView downloadItemPackageTextDownloadStep,
      @NonNull TextView downloadItemPackageTitle) {
    this.rootView = rootView;
    this.downloadItemPackageDetail = downloadItemPackageDetail;
    this.downloadItemPackageDownloadRoot = downloadItemPackageDownloadRoot;
    this.downloadItemPackageImageContinue = downloadItemPackageImageContinue;
    this.downloadItemPackageImageDownload = downloadItemPackageImageDownload;
    this.downloadItemPackageImageUpgrade = downloadItemPackageImageUpgrade;
    this.downloadItemPackageProgressDelete = downloadItemPackageProgressDelete;
    this.downloadItemPackageProgressDownload = downloadItemPackageProgressDownload;
    this.downloadItemPackageStatus = downloadItemPackageStatus;
    this.downloadItemPackageTextDownloadStep = downloadItemPackageTextDownloadStep;
    this.downloadItemPackageTitle = downloadItemPackageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadItemPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root takes no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadItemPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params only, and attaching is done by hand below. That way bind gets
    // the row root and not the parent. A true attachToParent with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.download_item_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run as detail, then image continue, download and upgrade, the delete and download
   * progress bars, then status, step and title. The first null ends the block with id still set to
   * that lookup. Only one missing view is reported, even when several are absent.
   */
  @NonNull
  public static DownloadItemPackageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.download_item_package_detail_id;
      TextView downloadItemPackageDetail = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemPackageDetail == null) {
        break missingId;
      }

      // The root is cast between the detail lookup and the image lookups. A root that is not a
      // RelativeLayout therefore throws a ClassCastException here, once the detail text has been
      // found.
      RelativeLayout downloadItemPackageDownloadRoot = (RelativeLayout) rootView;

      id = R.id.download_item_package_image_continue_id;
      ImageView downloadItemPackageImageContinue = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemPackageImageContinue == null) {
        break missingId;
      }

      id = R.id.download_item_package_image_download_id;
      ImageView downloadItemPackageImageDownload = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemPackageImageDownload == null) {
        break missingId;
      }

      id = R.id.download_item_package_image_upgrade_id;
      ImageView downloadItemPackageImageUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemPackageImageUpgrade == null) {
        break missingId;
      }

      id = R.id.download_item_package_progress_delete_id;
      ProgressBar downloadItemPackageProgressDelete = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemPackageProgressDelete == null) {
        break missingId;
      }

      id = R.id.download_item_package_progress_download_id;
      ProgressBar downloadItemPackageProgressDownload = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemPackageProgressDownload == null) {
        break missingId;
      }

      id = R.id.download_item_package_status_id;
      TextView downloadItemPackageStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemPackageStatus == null) {
        break missingId;
      }

      id = R.id.download_item_package_text_download_step_id;
      TextView downloadItemPackageTextDownloadStep = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemPackageTextDownloadStep == null) {
        break missingId;
      }

      id = R.id.download_item_package_title_id;
      TextView downloadItemPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemPackageTitle == null) {
        break missingId;
      }

      return new DownloadItemPackageBinding((RelativeLayout) rootView, downloadItemPackageDetail,
          downloadItemPackageDownloadRoot, downloadItemPackageImageContinue,
          downloadItemPackageImageDownload, downloadItemPackageImageUpgrade,
          downloadItemPackageProgressDelete, downloadItemPackageProgressDownload,
          downloadItemPackageStatus, downloadItemPackageTextDownloadStep,
          downloadItemPackageTitle);
    }
    // For example, a layout lacking the upgrade image gets past detail and continue, breaks at
    // download_item_package_image_upgrade_id, and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
