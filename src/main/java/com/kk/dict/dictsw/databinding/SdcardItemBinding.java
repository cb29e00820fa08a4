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

public final class SdcardItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageChoose;

  @NonNull
  public final TextView textSdcardPath;

  @NonNull
  public final TextView textUsageInfo;

  private SdcardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageChoose,
      @NonNull TextView textSdcardPath, @NonNull TextView textUsageInfo) {
    this.rootView = rootView;
    this.imageChoose = imageChoose;
    this.textSdcardPath = textSdcardPath;
    this.textUsageInfo = textUsageInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdcardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdcardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true the view is
    // added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sdcard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdcardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_choose;
      // The result type comes from the declared variable, so a view with this id but of another
      // class fails with a ClassCastException rather than returning null.
      ImageView imageChoose = ViewBindings.findChildViewById(rootView, id);
      if (imageChoose == null) {
        break missingId;
      }

      id = R.id.text_sdcard_path;
      TextView textSdcardPath = ViewBindings.findChildViewById(rootView, id);
      if (textSdcardPath == null) {
        break missingId;
      }

      id = R.id.text_usage_info;
      TextView textUsageInfo = ViewBindings.findChildViewById(rootView, id);
      if (textUsageInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found, so a missing
      // child is reported before a wrong root type.
      return new SdcardItemBinding((LinearLayout) rootView, imageChoose, textSdcardPath,
          textUsageInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
