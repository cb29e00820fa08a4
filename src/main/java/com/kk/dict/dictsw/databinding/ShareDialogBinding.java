/*
 * Binds the six RelativeLayout entries of the share_dialog layout to non-null fields under a
 * LinearLayout root. inflate builds the tree from R.layout.share_dialog and hands the root to
 * bind, which looks up each id below it before calling the private constructor, so every field of
 * a returned object is set. A missing id ends in a NullPointerException naming it, and a root that
 * is not a LinearLayout fails the cast in bind.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relativeQq;

  @NonNull
  public final RelativeLayout relativeQzone;

  @NonNull
  public final RelativeLayout relativeSinaWeibo;

  @NonNull
  public final RelativeLayout relativeTencentWeibo;

  @NonNull
  public final RelativeLayout relativeWeixin;

  @NonNull
  public final RelativeLayout relativeWeixinCircle;

  /**
   * All six entries share one type and are passed by position, so bind must keep the field order;
   * a swap would compile yet bind the wrong entry.
   */
  private ShareDialogBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout relativeQq,
      @NonNull RelativeLayout relativeQzone, @NonNull RelativeLayout relativeSinaWeibo,
      @NonNull RelativeLayout relativeTencentWeibo, @NonNull RelativeLayout relativeWeixin,
      @NonNull RelativeLayout relativeWeixinCircle) {
    this.rootView = rootView;
    this.relativeQq = relativeQq;
    this.relativeQzone = relativeQzone;
    this.relativeSinaWeibo = relativeSinaWeibo;
    this.relativeTencentWeibo = relativeTencentWeibo;
    this.relativeWeixin = relativeWeixin;
    this.relativeWeixinCircle = relativeWeixinCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource id.
    int id;
    // A failed lookup breaks out with id holding the id just tried, so the message below names
    // that view; lookups run from relative_qq to relative_weixin_circle and stop at the first gap.
    missingId: {
      id = R.id.relative_qq;
      RelativeLayout relativeQq = ViewBindings.findChildViewById(rootView, id);
      if (relativeQq == null) {
        break missingId;
      }

      id = R.id.relative_qzone;
      RelativeLayout relativeQzone = ViewBindings.findChildViewById(rootView, id);
      if (relativeQzone == null) {
        break missingId;
      }

      id = R.id.relative_sina_weibo;
      RelativeLayout relativeSinaWeibo = ViewBindings.findChildViewById(rootView, id);
      if (relativeSinaWeibo == null) {
        break missingId;
      }

      id = R.id.relative_tencent_weibo;
      RelativeLayout relativeTencentWeibo = ViewBindings.findChildViewById(rootView, id);
      if (relativeTencentWeibo == null) {
        break missingId;
      }

      id = R.id.relative_weixin;
      RelativeLayout relativeWeixin = ViewBindings.findChildViewById(rootView, id);
      if (relativeWeixin == null) {
        break missingId;
      }

      id = R.id.relative_weixin_circle;
      RelativeLayout relativeWeixinCircle = ViewBindings.findChildViewById(rootView, id);
      if (relativeWeixinCircle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching getRoot's return type; any other
      // root throws ClassCastException here.
      return new ShareDialogBinding((LinearLayout) rootView, relativeQq, relativeQzone,
          relativeSinaWeibo, relativeTencentWeibo, relativeWeixin, relativeWeixinCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
