/*
 * Wraps one inflated picture_group_view layout and keeps typed references to its views, so callers
 * do not search by id. An instance comes either from inflate, which builds the hierarchy from
 * R.layout.picture_group_view and hands it to bind, or from bind directly on an existing root.
 * bind looks up twenty-two child views in a fixed order and stops at the first id it cannot find,
 * throwing a NullPointerException that names it, so a returned binding has every field set. The
 * references are final and are not looked up again after bind.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

/**
 * The constructor is private, so the static bind, reached directly or through inflate, is the only
 * way to create an instance.
 */
public final class PictureGroupViewBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the given root to LinearLayout, so the layout's outermost
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pictureGroupViewHeaderLineId;

  /**
   * Images 1 to 4 share their index with the ImageBg, Line and Mark views below, but each of these
   * is still bound through its own id.
   */
  @NonNull
  public final ImageView pictureGroupViewImage1;

  @NonNull
  public final ImageView pictureGroupViewImage2;

  @NonNull
  public final ImageView pictureGroupViewImage3;

  @NonNull
  public final ImageView pictureGroupViewImage4;

  @NonNull
  public final ImageView pictureGroupViewImageBg1;

  @NonNull
  public final ImageView pictureGroupViewImageBg2;

  @NonNull
  public final ImageView pictureGroupViewImageBg3;

  @NonNull
  public final ImageView pictureGroupViewImageBg4;

  /**
   * Line1 is a RelativeLayout while Line2 to Line4 are FrameLayouts; if the layout element has
   * another type, bind fails with ClassCastException at the assignment, not with the missing-id
   * error.
   */
  @NonNull
  public final RelativeLayout pictureGroupViewLine1;

  @NonNull
  public final FrameLayout pictureGroupViewLine2;

  @NonNull
  public final FrameLayout pictureGroupViewLine3;

  @NonNull
  public final FrameLayout pictureGroupViewLine4;

  @NonNull
  public final TextView pictureGroupViewMark1;

  @NonNull
  public final TextView pictureGroupViewMark2;

  @NonNull
  public final TextView pictureGroupViewMark3;

  @NonNull
  public final TextView pictureGroupViewMark4;

  @NonNull
  public final LinearLayout pictureGroupViewMarkLineId;

  @NonNull
  public final TextView pictureGroupViewNoTextId;

  @NonNull
  public final TextView pictureGroupViewQiyuanziTextId;

  @NonNull
  public final TextView pictureGroupViewTextId;

  /**
   * Named after the resource id picture_proup_view_frame_id, which bind looks up last.
   */
  @NonNull
  public final FrameLayout pictureProupViewFrameId;

  /**
   * Only stores references; bind has already checked each one for null before calling this, which
   * is why every parameter is marked NonNull.
   */
  private PictureGroupViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pictureGroupViewHeaderLineId, @NonNull ImageView pictureGroupViewImage1,
      @NonNull ImageView pictureGroupViewImage2, @NonNull ImageView pictureGroupViewImage3,
      @NonNull ImageView pictureGroupViewImage4, @NonNull ImageView pictureGroupViewImageBg1,
      @NonNull ImageView pictureGroupViewImageBg2, @NonNull ImageView pictureGroupViewImageBg3,
      @NonNull ImageView pictureGroupViewImageBg4, @NonNull RelativeLayout pictureGroupViewLine1,
      @NonNull FrameLayout pictureGroupViewLine2, @NonNull FrameLayout pictureGroupViewLine3,
      @NonNull FrameLayout pictureGroupViewLine4, @NonNull TextView pictureGroupViewMark1,
      @NonNull TextView pictureGroupViewMark2, @NonNull TextView pictureGroupViewMark3,
      @NonNull TextView pictureGroupViewMark4, @NonNull LinearLayout pictureGroupViewMarkLineId,
      @NonNull TextView pictureGroupViewNoTextId,
      @NonNull TextView pictureGroupViewQiyuanziTextId, @NonNull TextView pictureGroupViewTextId,
      @NonNull FrameLayout pictureProupViewFrameId) {
    this.rootView = rootView;
    this.pictureGroupViewHeaderLineId = pictureGroupViewHeaderLineId;
    this.pictureGroupViewImage1 = pictureGroupViewImage1;
    this.pictureGroupViewImage2 = pictureGroupViewImage2;
    this.pictureGroupViewImage3 = pictureGroupViewImage3;
    this.pictureGroupViewImage4 = pictureGroupViewImage4;
    this.pictureGroupViewImageBg1 = pictureGroupViewImageBg1;
    this.pictureGroupViewImageBg2 = pictureGroupViewImageBg2;
    this.pictureGroupViewImageBg3 = pictureGroupViewImageBg3;
    this.pictureGroupViewImageBg4 = pictureGroupViewImageBg4;
    this.pictureGroupViewLine1 = pictureGroupViewLine1;
    this.pictureGroupViewLine2 = pictureGroupViewLine2;
    this.pictureGroupViewLine3 = pictureGroupViewLine3;
    this.pictureGroupViewLine4 = pictureGroupViewLine4;
    this.pictureGroupViewMark1 = pictureGroupViewMark1;
    this.pictureGroupViewMark2 = pictureGroupViewMark2;
    this.pictureGroupViewMark3 = pictureGroupViewMark3;
    this.pictureGroupViewMark4 = pictureGroupViewMark4;
    this.pictureGroupViewMarkLineId = pictureGroupViewMarkLineId;
    this.pictureGroupViewNoTextId = pictureGroupViewNoTextId;
    this.pictureGroupViewQiyuanziTextId = pictureGroupViewQiyuanziTextId;
    this.pictureGroupViewTextId = pictureGroupViewTextId;
    this.pictureProupViewFrameId = pictureProupViewFrameId;
  }

  /**
   * Returns the LinearLayout stored at bind time, which is the view a caller adds to a screen or
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds getRoot somewhere.
   */
  @NonNull
  public static PictureGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // which is what bind needs; parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.picture_group_view, parent, false);
    // Attaching is done here by hand instead; parent must be non-null whenever attachToParent is
    // true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureGroupViewBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    // A null lookup breaks out of this labelled block, skipping the constructor call and falling
    // through to the error below; reaching the return means all twenty-two views were found.
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none carries the id; the assignment casts the result to the declared type.
      id = R.id.picture_group_view_header_line_id;
      LinearLayout pictureGroupViewHeaderLineId = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewHeaderLineId == null) {
        break missingId;
      }

      id = R.id.picture_group_view_image_1;
      ImageView pictureGroupViewImage1 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewImage1 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_image_2;
      ImageView pictureGroupViewImage2 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewImage2 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_image_3;
      ImageView pictureGroupViewImage3 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewImage3 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_image_4;
      ImageView pictureGroupViewImage4 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewImage4 == null) {
        break missingId;
      }

      // Backgrounds are checked after all four images, so if image_bg_1 and image_2 are both
      // absent the error names image_2, the earlier lookup.
      id = R.id.picture_group_view_image_bg_1;
      ImageView pictureGroupViewImageBg1 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewImageBg1 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_image_bg_2;
      ImageView pictureGroupViewImageBg2 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewImageBg2 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_image_bg_3;
      ImageView pictureGroupViewImageBg3 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewImageBg3 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_image_bg_4;
      ImageView pictureGroupViewImageBg4 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewImageBg4 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_line_1;
      RelativeLayout pictureGroupViewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewLine1 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_line_2;
      FrameLayout pictureGroupViewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewLine2 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_line_3;
      FrameLayout pictureGroupViewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewLine3 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_line_4;
      FrameLayout pictureGroupViewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewLine4 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_mark_1;
      TextView pictureGroupViewMark1 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewMark1 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_mark_2;
      TextView pictureGroupViewMark2 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewMark2 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_mark_3;
      TextView pictureGroupViewMark3 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewMark3 == null) {
        break missingId;
      }

      id = R.id.picture_group_view_mark_4;
      TextView pictureGroupViewMark4 = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewMark4 == null) {
        break missingId;
      }

      // The single lookups from here to the end come after the four numbered groups; their order
      // only decides which id is reported when several are missing.
      id = R.id.picture_group_view_mark_line_id;
      LinearLayout pictureGroupViewMarkLineId = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewMarkLineId == null) {
        break missingId;
      }

      id = R.id.picture_group_view_no_text_id;
      TextView pictureGroupViewNoTextId = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewNoTextId == null) {
        break missingId;
      }

      id = R.id.picture_group_view_qiyuanzi_text_id;
      TextView pictureGroupViewQiyuanziTextId = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewQiyuanziTextId == null) {
        break missingId;
      }

      id = R.id.picture_group_view_text_id;
      TextView pictureGroupViewTextId = ViewBindings.findChildViewById(rootView, id);
      if (pictureGroupViewTextId == null) {
        break missingId;
      }

      id = R.id.picture_proup_view_frame_id;
      FrameLayout pictureProupViewFrameId = ViewBindings.findChildViewById(rootView, id);
      if (pictureProupViewFrameId == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found; a root of another type
      // throws ClassCastException rather than the missing-id error.
      return new PictureGroupViewBinding((LinearLayout) rootView, pictureGroupViewHeaderLineId,
          pictureGroupViewImage1, pictureGroupViewImage2, pictureGroupViewImage3,
          pictureGroupViewImage4, pictureGroupViewImageBg1, pictureGroupViewImageBg2,
          pictureGroupViewImageBg3, pictureGroupViewImageBg4, pictureGroupViewLine1,
          pictureGroupViewLine2, pictureGroupViewLine3, pictureGroupViewLine4, pictureGroupViewMark1,
          pictureGroupViewMark2, pictureGroupViewMark3, pictureGroupViewMark4,
          pictureGroupViewMarkLineId, pictureGroupViewNoTextId, pictureGroupViewQiyuanziTextId,
          pictureGroupViewTextId, pictureProupViewFrameId);
    }
    // getResourceName turns the numeric id into package:type/entry form; for example, if
    // picture_group_view_image_3 is absent, the first four lookups succeed, id holds that view's
    // id and the message ends in id/picture_group_view_image_3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
