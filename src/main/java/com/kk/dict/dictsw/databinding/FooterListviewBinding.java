/*
 * Wraps the footer_listview layout in typed fields. The layout holds a prompt area with its text
 * and operate container, a download step text, three buttons, a container with eight similar-text
 * slots, and a watermark text. inflate builds the tree and hands the root to bind, which resolves
 * seventeen descendants in a fixed order and passes them positionally to the private constructor.
 * Several constructor parameters end in Id while the matching fields do not. A missing view makes
 * bind throw a NullPointerException naming its id.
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

public final class FooterListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the downloadStepTextId parameter. The field drops the Id suffix used by the
   * parameter, the local in bind and the resource id.
   */
  @NonNull
  public final TextView downloadStepText;

  @NonNull
  public final LinearLayout footviewPromptLinearlayoutId;

  @NonNull
  public final LinearLayout footviewPromptOperateLinearlayoutId;

  @NonNull
  public final LinearLayout footviewPromptSimilarLinearlayoutId;

  /**
   * Set from footviewPromptTextviewId; the field spells its last part TextView.
   */
  @NonNull
  public final TextView footviewPromptTextView;

  @NonNull
  public final Button gotoMorewordActionDownloadButton;

  @NonNull
  public final Button gotoMorewordActionSeemoreButton;

  @NonNull
  public final Button gotoMorewordActionUpdateButton;

  /**
   * similarText0 to similarText7 are eight separate fields rather than an array. Addressing them
   * by index means mapping 0 to 7 onto these names.
   */
  @NonNull
  public final TextView similarText0;

  @NonNull
  public final TextView similarText1;

  @NonNull
  public final TextView similarText2;

  @NonNull
  public final TextView similarText3;

  @NonNull
  public final TextView similarText4;

  @NonNull
  public final TextView similarText5;

  @NonNull
  public final TextView similarText6;

  @NonNull
  public final TextView similarText7;

  /**
   * Declared and looked up as a TextView. The generic result of findChildViewById is cast to
   * TextView on assignment in bind, so a view of another class at watermark_imageview_id fails
   * there with a ClassCastException.
   */
  @NonNull
  public final TextView watermarkImageView;

  /**
   * Parameters are matched to fields by position, not by name. With many TextView parameters in a
   * row, a swapped pair in bind still compiles but binds the wrong views.
   */
  private FooterListviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadStepTextId,
      @NonNull LinearLayout footviewPromptLinearlayoutId,
      @NonNull LinearLayout footviewPromptOperateLinearlayoutId,
      @NonNull LinearLayout footviewPromptSimilarLinearlayoutId,
      @NonNull TextView footviewPromptTextviewId,
      @NonNull Button gotoMorewordActionDownloadButtonId,
      @NonNull Button gotoMorewordActionSeemoreButtonId,
      @NonNull Button gotoMorewordActionUpdateButtonId, @NonNull TextView similarText0,
      @NonNull TextView similarText1, @NonNull TextView similarText2, @NonNull TextView similarText3,
      @NonNull TextView similarText4, @NonNull TextView similarText5, @NonNull TextView similarText6,
      @NonNull TextView similarText7, @NonNull TextView watermarkImageviewId) {
    this.rootView = rootView;
    this.downloadStepText = downloadStepTextId;
    this.footviewPromptLinearlayoutId = footviewPromptLinearlayoutId;
    this.footviewPromptOperateLinearlayoutId = footviewPromptOperateLinearlayoutId;
    this.footviewPromptSimilarLinearlayoutId = footviewPromptSimilarLinearlayoutId;
    this.footviewPromptTextView = footviewPromptTextviewId;
    this.gotoMorewordActionDownloadButton = gotoMorewordActionDownloadButtonId;
    this.gotoMorewordActionSeemoreButton = gotoMorewordActionSeemoreButtonId;
    this.gotoMorewordActionUpdateButton = gotoMorewordActionUpdateButtonId;
    this.similarText0 = similarText0;
    this.similarText1 = similarText1;
    this.similarText2 = similarText2;
    this.similarText3 = similarText3;
    this.similarText4 = similarText4;
    this.similarText5 = similarText5;
    this.similarText6 = similarText6;
    this.similarText7 = similarText7;
    this.watermarkImageView = watermarkImageviewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached and no parent shapes the
    // root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view. That is what bind and
    // getRoot need, even when a parent is passed.
    View root = inflater.inflate(R.layout.footer_listview, parent, false);
    // The caller must supply a non-null parent whenever this flag is true, since addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterListviewBinding bind(@NonNull View rootView) {
    // When a required child view is missing, id holds its resource id for the error message.
    int id;
    // Each lookup sets id first, so a break reports the first absent view. For example, if
    // similar_text_3 is absent, slots 0 to 2 have been found, id holds similar_text_3, and slots 4
    // to 7 and the watermark are never searched.
    missingId: {
      id = R.id.download_step_text_id;
      TextView downloadStepTextId = ViewBindings.findChildViewById(rootView, id);
      if (downloadStepTextId == null) {
        break missingId;
      }

      id = R.id.footview_prompt_linearlayout_id;
      LinearLayout footviewPromptLinearlayoutId = ViewBindings.findChildViewById(rootView, id);
      if (footviewPromptLinearlayoutId == null) {
        break missingId;
      }

      id = R.id.footview_prompt_operate_linearlayout_id;
      LinearLayout footviewPromptOperateLinearlayoutId = ViewBindings.findChildViewById(rootView, id);
      if (footviewPromptOperateLinearlayoutId == null) {
        break missingId;
      }

      id = R.id.footview_prompt_similar_linearlayout_id;
      LinearLayout footviewPromptSimilarLinearlayoutId = ViewBindings.findChildViewById(rootView, id);
      if (footviewPromptSimilarLinearlayoutId == null) {
        break missingId;
      }

      id = R.id.footview_prompt_textview_id;
      TextView footviewPromptTextviewId = ViewBindings.findChildViewById(rootView, id);
      if (footviewPromptTextviewId == null) {
        break missingId;
      }

      id = R.id.goto_moreword_action_download_button_id;
      Button gotoMorewordActionDownloadButtonId = ViewBindings.findChildViewById(rootView, id);
      if (gotoMorewordActionDownloadButtonId == null) {
        break missingId;
      }

      id = R.id.goto_moreword_action_seemore_button_id;
      Button gotoMorewordActionSeemoreButtonId = ViewBindings.findChildViewById(rootView, id);
      if (gotoMorewordActionSeemoreButtonId == null) {
        break missingId;
      }

      id = R.id.goto_moreword_action_update_button_id;
      Button gotoMorewordActionUpdateButtonId = ViewBindings.findChildViewById(rootView, id);
      if (gotoMorewordActionUpdateButtonId == null) {
        break missingId;
      }

      // Each of the eight similar slots is checked on its own, and all must exist for a binding to
      // be built.
      id = R.id.similar_text_0;
      TextView similarText0 = ViewBindings.findChildViewById(rootView, id);
      if (similarText0 == null) {
        break missingId;
      }

      id = R.id.similar_text_1;
      TextView similarText1 = ViewBindings.findChildViewById(rootView, id);
      if (similarText1 == null) {
        break missingId;
      }

      id = R.id.similar_text_2;
      TextView similarText2 = ViewBindings.findChildViewById(rootView, id);
      if (similarText2 == null) {
        break missingId;
      }

      id = R.id.similar_text_3;
      TextView similarText3 = ViewBindings.findChildViewById(rootView, id);
      if (similarText3 == null) {
        break missingId;
      }

      id = R.id.similar_text_4;
      TextView similarText4 = ViewBindings.findChildViewById(rootView, id);
      if (similarText4 == null) {
        break missingId;
      }

      id = R.id.similar_text_5;
      TextView similarText5 = ViewBindings.findChildViewById(rootView, id);
      if (similarText5 == null) {
        break missingId;
      }

      id = R.id.similar_text_6;
      TextView similarText6 = ViewBindings.findChildViewById(rootView, id);
      if (similarText6 == null) {
        break missingId;
      }

      id = R.id.similar_text_7;
      TextView similarText7 = ViewBindings.findChildViewById(rootView, id);
      if (similarText7 == null) {
        break missingId;
      }

      id = R.id.watermark_imageview_id;
      TextView watermarkImageviewId = ViewBindings.findChildViewById(rootView, id);
      if (watermarkImageviewId == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all seventeen lookups succeed. A root of
      // another class fails only once every child has been found.
      return new FooterListviewBinding((LinearLayout) rootView, downloadStepTextId,
          footviewPromptLinearlayoutId, footviewPromptOperateLinearlayoutId,
          footviewPromptSimilarLinearlayoutId, footviewPromptTextviewId,
          gotoMorewordActionDownloadButtonId, gotoMorewordActionSeemoreButtonId,
          gotoMorewordActionUpdateButtonId, similarText0, similarText1, similarText2, similarText3,
          similarText4, similarText5, similarText6, similarText7, watermarkImageviewId);
    }
    // getResourceName gives the package:type/name form of the recorded id, which is appended to
    // the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
