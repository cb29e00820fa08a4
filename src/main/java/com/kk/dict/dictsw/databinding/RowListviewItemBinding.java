package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class RowListviewItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAppIcon;

  @NonNull
  public final ImageView imageSplitLine;

  /**
   * The row container is the root LinearLayout itself, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final LinearLayout linearRowItem;

  @NonNull
  public final TextView textAppExplanation;

  @NonNull
  public final TextView textAppName;

  private RowListviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAppIcon,
      @NonNull ImageView imageSplitLine, @NonNull LinearLayout linearRowItem,
      @NonNull TextView textAppExplanation, @NonNull TextView textAppName) {
    this.rootView = rootView;
    this.imageAppIcon = imageAppIcon;
    this.imageSplitLine = imageSplitLine;
    this.linearRowItem = linearRowItem;
    this.textAppExplanation = textAppExplanation;
    this.textAppName = textAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout parameters without attaching;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_app_icon;
      ImageView imageAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageAppIcon == null) {
        break missingId;
      }

      id = R.id.image_split_line;
      ImageView imageSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (imageSplitLine == null) {
        break missingId;
      }

      // No lookup is done for the row container because the root is reused, and a root that is not
      // a LinearLayout fails here with a ClassCastException.
      LinearLayout linearRowItem = (LinearLayout) rootView;

      id = R.id.text_app_explanation;
      TextView textAppExplanation = ViewBindings.findChildViewById(rootView, id);
      if (textAppExplanation == null) {
        break missingId;
      }

      id = R.id.text_app_name;
      TextView textAppName = ViewBindings.findChildViewById(rootView, id);
      if (textAppName == null) {
        break missingId;
      }

      return new RowListviewItemBinding((LinearLayout) rootView, imageAppIcon, imageSplitLine,
          linearRowItem, textAppExplanation, textAppName);
    }
    // Reached only through a break, with id still holding the failed lookup: if
    // text_app_explanation is absent, the first two lookups pass and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
