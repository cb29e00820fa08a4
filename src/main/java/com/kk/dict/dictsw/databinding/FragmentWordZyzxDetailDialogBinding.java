/*
 * Binds the fragment_word_zyzx_detail_dialog layout, rooted at a LinearLayout, to an object
 * holding two TextViews and one ImageView. bind finds them in the order textLabel, wordSvg,
 * zyzxName and builds the object only if all three exist; otherwise it throws, naming the first
 * missing id.
 */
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

public final class FragmentWordZyzxDetailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textLabel;

  /**
   * An ImageView, so the view under word_svg must be an ImageView or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView wordSvg;

  @NonNull
  public final TextView zyzxName;

  private FragmentWordZyzxDetailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textLabel, @NonNull ImageView wordSvg, @NonNull TextView zyzxName) {
    this.rootView = rootView;
    this.textLabel = textLabel;
    this.wordSvg = wordSvg;
    this.zyzxName = zyzxName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordZyzxDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordZyzxDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_word_zyzx_detail_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordZyzxDetailDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.word_svg;
      ImageView wordSvg = ViewBindings.findChildViewById(rootView, id);
      if (wordSvg == null) {
        break missingId;
      }

      id = R.id.zyzx_name;
      TextView zyzxName = ViewBindings.findChildViewById(rootView, id);
      if (zyzxName == null) {
        break missingId;
      }

      return new FragmentWordZyzxDetailDialogBinding((LinearLayout) rootView, textLabel, wordSvg,
          zyzxName);
    }
    // If zyzx_name alone were missing, two lookups would pass and this would throw with the name
    // of R.id.zyzx_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
