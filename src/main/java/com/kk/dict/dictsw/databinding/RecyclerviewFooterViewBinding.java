/*
 * Binds the recyclerview_footer_view layout to a ProgressBar with id footer_progress and a
 * TextView with id footer_tip under a LinearLayout root. Instances come from inflate, which builds
 * the layout and calls bind, or from bind on an existing root. bind checks footer_progress before
 * footer_tip and throws a NullPointerException naming the first missing id, so a returned binding
 * holds both views.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class RecyclerviewFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar footerProgress;

  @NonNull
  public final TextView footerTip;

  private RecyclerviewFooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar footerProgress, @NonNull TextView footerTip) {
    this.rootView = rootView;
    this.footerProgress = footerProgress;
    this.footerTip = footerTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root has no container layout parameters and stays detached.
   */
  @NonNull
  public static RecyclerviewFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFooterViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found; with only footer_tip missing, the message ends in id/footer_tip.
    int id;
    missingId: {
      id = R.id.footer_progress;
      ProgressBar footerProgress = ViewBindings.findChildViewById(rootView, id);
      if (footerProgress == null) {
        break missingId;
      }

      id = R.id.footer_tip;
      TextView footerTip = ViewBindings.findChildViewById(rootView, id);
      if (footerTip == null) {
        break missingId;
      }

      return new RecyclerviewFooterViewBinding((LinearLayout) rootView, footerProgress, footerTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
