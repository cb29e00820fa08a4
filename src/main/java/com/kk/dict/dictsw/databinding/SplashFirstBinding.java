/*
 * Binds the splash_first layout, a FrameLayout root with eight required children, one of them a
 * ViewPager. The inflate overloads produce the root view and hand it to bind. bind finds each
 * child in a fixed order and stops at the first missing one with an exception naming it; otherwise
 * it passes all of them to the private constructor. Callers read the public final fields directly
 * and use getRoot to place or show the tree.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.kk.dict.dictsw.R;

public final class SplashFirstBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView imageDelayBottomSpec;

  @NonNull
  public final ImageView imageUpdateBottomSpec;

  @NonNull
  public final LinearLayout linearDelayContainer;

  @NonNull
  public final LinearLayout linearUpdateContainer;

  @NonNull
  public final LinearLayout linearUpdating;

  /**
   * Bound from R.id.splash_viewpager_id; the field name drops the _id suffix, so trace it in
   * layouts by that id.
   */
  @NonNull
  public final ViewPager splashViewpager;

  @NonNull
  public final TextView textUpdateFailedPrompt;

  @NonNull
  public final TextView textUpdateFailedReason;

  /**
   * Reached only from bind, so each argument has already passed a null check.
   */
  private SplashFirstBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageDelayBottomSpec,
      @NonNull ImageView imageUpdateBottomSpec, @NonNull LinearLayout linearDelayContainer,
      @NonNull LinearLayout linearUpdateContainer, @NonNull LinearLayout linearUpdating,
      @NonNull ViewPager splashViewpager, @NonNull TextView textUpdateFailedPrompt,
      @NonNull TextView textUpdateFailedReason) {
    this.root = rootView;
    this.imageDelayBottomSpec = imageDelayBottomSpec;
    this.imageUpdateBottomSpec = imageUpdateBottomSpec;
    this.linearDelayContainer = linearDelayContainer;
    this.linearUpdateContainer = linearUpdateContainer;
    this.linearUpdating = linearUpdating;
    this.splashViewpager = splashViewpager;
    this.textUpdateFailedPrompt = textUpdateFailedPrompt;
    this.textUpdateFailedReason = textUpdateFailedReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attachToRoot false defers any attach
    // to the addView below.
    View root = inflater.inflate(R.layout.splash_first, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFirstBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The first null lookup jumps to the throw with id set to that view. For example, with
    // linear_delay_container missing, the two ImageView lookups succeed, id becomes
    // R.id.linear_delay_container, and the last five lookups never run.
    missingId: {
      id = R.id.image_delay_bottom_spec;
      ImageView imageDelayBottomSpec = ViewBindings.findChildViewById(rootView, id);
      if (imageDelayBottomSpec == null) {
        break missingId;
      }

      id = R.id.image_update_bottom_spec;
      ImageView imageUpdateBottomSpec = ViewBindings.findChildViewById(rootView, id);
      if (imageUpdateBottomSpec == null) {
        break missingId;
      }

      id = R.id.linear_delay_container;
      LinearLayout linearDelayContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearDelayContainer == null) {
        break missingId;
      }

      id = R.id.linear_update_container;
      LinearLayout linearUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdateContainer == null) {
        break missingId;
      }

      id = R.id.linear_updating;
      LinearLayout linearUpdating = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdating == null) {
        break missingId;
      }

      id = R.id.splash_viewpager_id;
      // Typed as ViewPager, so a different view class under this id fails at the assignment with
      // ClassCastException rather than reaching the null check.
      ViewPager splashViewpager = ViewBindings.findChildViewById(rootView, id);
      if (splashViewpager == null) {
        break missingId;
      }

      id = R.id.text_update_failed_prompt;
      TextView textUpdateFailedPrompt = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateFailedPrompt == null) {
        break missingId;
      }

      id = R.id.text_update_failed_reason;
      TextView textUpdateFailedReason = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateFailedReason == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new SplashFirstBinding((FrameLayout) rootView, imageDelayBottomSpec,
          imageUpdateBottomSpec, linearDelayContainer, linearUpdateContainer, linearUpdating,
          splashViewpager, textUpdateFailedPrompt, textUpdateFailedReason);
    }
    // Converts the id left by the failed lookup into its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
