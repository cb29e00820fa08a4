/*
 * Holds the fontsize_setting_popup layout, a LinearLayout root with three LinearLayout entries,
 * big, medium and small, each paired with an ImageView. bind resolves the six ids in pairs, each
 * container before its image, from big down to small. The first missing id ends the lookup, and
 * its resource name goes into the thrown NullPointerException. inflate builds the tree and passes
 * its root to bind, so both routes check the same ids.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class FontsizeSettingPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each size has a container field and an image field. Both are looked up by id under the root,
   * not under each other, so bind does not depend on the image sitting inside its container.
   */
  @NonNull
  public final LinearLayout fontsizeBig;

  @NonNull
  public final ImageView fontsizeBigImage;

  @NonNull
  public final LinearLayout fontsizeMedium;

  @NonNull
  public final ImageView fontsizeMediumImage;

  @NonNull
  public final LinearLayout fontsizeSmall;

  @NonNull
  public final ImageView fontsizeSmallImage;

  /**
   * Only bind calls this, after all six lookups have returned non-null views.
   */
  private FontsizeSettingPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fontsizeBig, @NonNull ImageView fontsizeBigImage,
      @NonNull LinearLayout fontsizeMedium, @NonNull ImageView fontsizeMediumImage,
      @NonNull LinearLayout fontsizeSmall, @NonNull ImageView fontsizeSmallImage) {
    this.rootView = rootView;
    this.fontsizeBig = fontsizeBig;
    this.fontsizeBigImage = fontsizeBigImage;
    this.fontsizeMedium = fontsizeMedium;
    this.fontsizeMediumImage = fontsizeMediumImage;
    this.fontsizeSmall = fontsizeSmall;
    this.fontsizeSmallImage = fontsizeSmallImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontsizeSettingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root takes no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontsizeSettingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by hand so that bind gets the
    // popup root. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fontsize_setting_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontsizeSettingPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // The labeled block exits only by the return at its end or by a break, and every break lands
    // on the throw below.
    missingId: {
      id = R.id.fontsize_big_id;
      LinearLayout fontsizeBig = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeBig == null) {
        break missingId;
      }

      id = R.id.fontsize_big_image_id;
      ImageView fontsizeBigImage = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeBigImage == null) {
        break missingId;
      }

      id = R.id.fontsize_medium_id;
      LinearLayout fontsizeMedium = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeMedium == null) {
        break missingId;
      }

      id = R.id.fontsize_medium_image_id;
      ImageView fontsizeMediumImage = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeMediumImage == null) {
        break missingId;
      }

      id = R.id.fontsize_small_id;
      LinearLayout fontsizeSmall = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeSmall == null) {
        break missingId;
      }

      id = R.id.fontsize_small_image_id;
      ImageView fontsizeSmallImage = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeSmallImage == null) {
        break missingId;
      }

      // The root is cast after the six lookups. A root that is not a LinearLayout fails here with
      // a ClassCastException.
      return new FontsizeSettingPopupBinding((LinearLayout) rootView, fontsizeBig, fontsizeBigImage,
          fontsizeMedium, fontsizeMediumImage, fontsizeSmall, fontsizeSmallImage);
    }
    // Lookups stop at the first gap. For example, a layout missing fontsize_medium_image_id
    // reports that id even if the small pair is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
