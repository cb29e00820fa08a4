/*
 * Wraps the footer_cizu layout in typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up seven required descendants by resource id and
 * passes them, with the root, to the private constructor. A caller that already holds an inflated
 * root can call bind directly. Either path yields a holder whose public fields point into the tree
 * that getRoot returns. A missing view ends bind with a NullPointerException, so no partly filled
 * holder is ever returned.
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

public final class FooterCizuBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root it is given to LinearLayout, so a layout
   * whose top element is another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button footerCizuActionDownloadButtonId;

  @NonNull
  public final Button footerCizuActionUpdateButtonId;

  @NonNull
  public final Button footerCizuBaiduSearchButtonId;

  @NonNull
  public final TextView footerCizuDownloadStepTextId;

  @NonNull
  public final LinearLayout footerCizuPromptLinearlayoutId;

  @NonNull
  public final LinearLayout footerCizuPromptOperateLinearlayoutId;

  @NonNull
  public final TextView footerCizuPromptTextviewId;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private FooterCizuBinding(@NonNull LinearLayout rootView,
      @NonNull Button footerCizuActionDownloadButtonId,
      @NonNull Button footerCizuActionUpdateButtonId,
      @NonNull Button footerCizuBaiduSearchButtonId,
      @NonNull TextView footerCizuDownloadStepTextId,
      @NonNull LinearLayout footerCizuPromptLinearlayoutId,
      @NonNull LinearLayout footerCizuPromptOperateLinearlayoutId,
      @NonNull TextView footerCizuPromptTextviewId) {
    this.rootView = rootView;
    this.footerCizuActionDownloadButtonId = footerCizuActionDownloadButtonId;
    this.footerCizuActionUpdateButtonId = footerCizuActionUpdateButtonId;
    this.footerCizuBaiduSearchButtonId = footerCizuBaiduSearchButtonId;
    this.footerCizuDownloadStepTextId = footerCizuDownloadStepTextId;
    this.footerCizuPromptLinearlayoutId = footerCizuPromptLinearlayoutId;
    this.footerCizuPromptOperateLinearlayoutId = footerCizuPromptOperateLinearlayoutId;
    this.footerCizuPromptTextviewId = footerCizuPromptTextviewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterCizuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterCizuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given. The parent is still used to
    // build the root's layout params, and attaching happens separately below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.footer_cizu, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterCizuBinding bind(@NonNull View rootView) {
    // When a required child view is missing, id holds its resource id for the error message.
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id naming
    // the first view not found; views after it are never searched. findChildViewById searches the
    // root's descendants, not the root itself.
    missingId: {
      id = R.id.footer_cizu_action_download_button_id;
      Button footerCizuActionDownloadButtonId = ViewBindings.findChildViewById(rootView, id);
      if (footerCizuActionDownloadButtonId == null) {
        break missingId;
      }

      id = R.id.footer_cizu_action_update_button_id;
      Button footerCizuActionUpdateButtonId = ViewBindings.findChildViewById(rootView, id);
      if (footerCizuActionUpdateButtonId == null) {
        break missingId;
      }

      id = R.id.footer_cizu_baidu_search_button_id;
      Button footerCizuBaiduSearchButtonId = ViewBindings.findChildViewById(rootView, id);
      if (footerCizuBaiduSearchButtonId == null) {
        break missingId;
      }

      id = R.id.footer_cizu_download_step_text_id;
      TextView footerCizuDownloadStepTextId = ViewBindings.findChildViewById(rootView, id);
      if (footerCizuDownloadStepTextId == null) {
        break missingId;
      }

      id = R.id.footer_cizu_prompt_linearlayout_id;
      LinearLayout footerCizuPromptLinearlayoutId = ViewBindings.findChildViewById(rootView, id);
      if (footerCizuPromptLinearlayoutId == null) {
        break missingId;
      }

      id = R.id.footer_cizu_prompt_operate_linearlayout_id;
      LinearLayout footerCizuPromptOperateLinearlayoutId = ViewBindings.findChildViewById(rootView, id);
      if (footerCizuPromptOperateLinearlayoutId == null) {
        break missingId;
      }

      id = R.id.footer_cizu_prompt_textview_id;
      TextView footerCizuPromptTextviewId = ViewBindings.findChildViewById(rootView, id);
      if (footerCizuPromptTextviewId == null) {
        break missingId;
      }

      return new FooterCizuBinding((LinearLayout) rootView, footerCizuActionDownloadButtonId,
          footerCizuActionUpdateButtonId, footerCizuBaiduSearchButtonId, footerCizuDownloadStepTextId,
          footerCizuPromptLinearlayoutId, footerCizuPromptOperateLinearlayoutId,
          footerCizuPromptTextviewId);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, if the
    // prompt text view is absent, the message ends in id/footer_cizu_prompt_textview_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
