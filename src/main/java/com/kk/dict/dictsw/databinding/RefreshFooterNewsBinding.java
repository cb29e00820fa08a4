/*
 * Binds the refresh_footer_news layout, a RelativeLayout root, to one required TextView with id
 * footer_loading_id. inflate builds the layout and calls bind. bind throws a NullPointerException
 * naming footer_loading_id when the text view is absent, so the field is set on every returned
 * binding.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class RefreshFooterNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name omits the Id suffix of footer_loading_id, though the constructor parameter
   * keeps it.
   */
  @NonNull
  public final TextView footerLoading;

  private RefreshFooterNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView footerLoadingId) {
    this.rootView = rootView;
    this.footerLoading = footerLoadingId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshFooterNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshFooterNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refresh_footer_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshFooterNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footer_loading_id;
      TextView footerLoading = ViewBindings.findChildViewById(rootView, id);
      if (footerLoading == null) {
        break missingId;
      }

      return new RefreshFooterNewsBinding((RelativeLayout) rootView, footerLoading);
    }
    // Reached only through the break above, so the message always names footer_loading_id in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
