/*
 * Wraps the footer_detail layout, which holds four prompt containers with their buttons and texts,
 * in typed fields. inflate creates the tree and forwards its root to bind. bind resolves twelve
 * descendants by id, reuses the root itself as footerDetailLine, and builds the holder through the
 * private constructor. A missing descendant ends bind with a NullPointerException naming that id,
 * so any returned binding has every field set.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class FooterDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final Button buttonUpgrade;

  /**
   * Same object as rootView, because bind assigns the cast root here. getRoot() and
   * footerDetailLine therefore always return one view.
   */
  @NonNull
  public final LinearLayout footerDetailLine;

  @NonNull
  public final LinearLayout linearDownloadPrompt;

  @NonNull
  public final LinearLayout linearDownloadingPrompt;

  @NonNull
  public final LinearLayout linearNullcontentPrompt;

  @NonNull
  public final LinearLayout linearUpgradePrompt;

  @NonNull
  public final TextView textDownload;

  @NonNull
  public final TextView textDownloadStep;

  @NonNull
  public final TextView textDownloading;

  @NonNull
  public final TextView textNullcontent;

  @NonNull
  public final TextView textUpgrade;

  @NonNull
  public final TextView watermarkId;

  /**
   * Private, so bind is the only way to obtain an instance. The argument order here must match the
   * call in bind, because many parameters share a type and a swap would still compile.
   */
  private FooterDetailBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDownload,
      @NonNull Button buttonUpgrade, @NonNull LinearLayout footerDetailLine,
      @NonNull LinearLayout linearDownloadPrompt, @NonNull LinearLayout linearDownloadingPrompt,
      @NonNull LinearLayout linearNullcontentPrompt, @NonNull LinearLayout linearUpgradePrompt,
      @NonNull TextView textDownload, @NonNull TextView textDownloadStep,
      @NonNull TextView textDownloading, @NonNull TextView textNullcontent,
      @NonNull TextView textUpgrade, @NonNull TextView watermarkId) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.buttonUpgrade = buttonUpgrade;
    this.footerDetailLine = footerDetailLine;
    this.linearDownloadPrompt = linearDownloadPrompt;
    this.linearDownloadingPrompt = linearDownloadingPrompt;
    this.linearNullcontentPrompt = linearNullcontentPrompt;
    this.linearUpgradePrompt = linearUpgradePrompt;
    this.textDownload = textDownload;
    this.textDownloadStep = textDownloadStep;
    this.textDownloading = textDownloading;
    this.textNullcontent = textNullcontent;
    this.textUpgrade = textUpgrade;
    this.watermarkId = watermarkId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The root keeps whatever layout params inflation
    // gives it without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false for the inflater, so the returned View is the layout's
    // root. The parent, when given, only shapes its layout params here.
    View root = inflater.inflate(R.layout.footer_detail, parent, false);
    // A true flag with a null parent reaches addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterDetailBinding bind(@NonNull View rootView) {
    // When a required child view is missing, id holds its resource id for the error message.
    int id;
    // Lookups run in field order, and id is set before each one. A break therefore reports exactly
    // the first absent view, and later views are not looked up.
    missingId: {
      id = R.id.button_download;
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.button_upgrade;
      Button buttonUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgrade == null) {
        break missingId;
      }

      // No lookup and no change to id happen here. findChildViewById only searches below the root,
      // so the root cannot be found by its own id and is taken directly. The cast throws a
      // ClassCastException before any later lookup if the root is not a LinearLayout.
      LinearLayout footerDetailLine = (LinearLayout) rootView;

      id = R.id.linear_download_prompt;
      LinearLayout linearDownloadPrompt = ViewBindings.findChildViewById(rootView, id);
      if (linearDownloadPrompt == null) {
        break missingId;
      }

      id = R.id.linear_downloading_prompt;
      LinearLayout linearDownloadingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (linearDownloadingPrompt == null) {
        break missingId;
      }

      id = R.id.linear_nullcontent_prompt;
      LinearLayout linearNullcontentPrompt = ViewBindings.findChildViewById(rootView, id);
      if (linearNullcontentPrompt == null) {
        break missingId;
      }

      id = R.id.linear_upgrade_prompt;
      LinearLayout linearUpgradePrompt = ViewBindings.findChildViewById(rootView, id);
      if (linearUpgradePrompt == null) {
        break missingId;
      }

      id = R.id.text_download;
      TextView textDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDownload == null) {
        break missingId;
      }

      id = R.id.text_download_step;
      TextView textDownloadStep = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadStep == null) {
        break missingId;
      }

      id = R.id.text_downloading;
      TextView textDownloading = ViewBindings.findChildViewById(rootView, id);
      if (textDownloading == null) {
        break missingId;
      }

      id = R.id.text_nullcontent;
      TextView textNullcontent = ViewBindings.findChildViewById(rootView, id);
      if (textNullcontent == null) {
        break missingId;
      }

      id = R.id.text_upgrade;
      TextView textUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (textUpgrade == null) {
        break missingId;
      }

      id = R.id.watermark_id;
      TextView watermarkId = ViewBindings.findChildViewById(rootView, id);
      if (watermarkId == null) {
        break missingId;
      }

      // rootView is cast again here, so the first and fourth arguments are the same LinearLayout.
      return new FooterDetailBinding((LinearLayout) rootView, buttonDownload, buttonUpgrade,
          footerDetailLine, linearDownloadPrompt, linearDownloadingPrompt, linearNullcontentPrompt,
          linearUpgradePrompt, textDownload, textDownloadStep, textDownloading, textNullcontent,
          textUpgrade, watermarkId);
    }
    // The resource name replaces the bare integer so the exception identifies the view. For
    // example, an absent watermark yields a message ending in id/watermark_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
