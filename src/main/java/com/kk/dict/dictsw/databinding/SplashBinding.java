/*
 * Binds the splash layout, a FrameLayout root with four required children, to public final fields.
 * inflate builds the tree and bind looks up each child in field order. When all four are found,
 * bind returns an instance whose fields are all non-null. The first lookup that fails ends the
 * call with an exception naming its id.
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

import com.kk.dict.dictsw.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView imageUpdateBottomSpec;

  @NonNull
  public final LinearLayout linearUpdating;

  @NonNull
  public final TextView textUpdateFailedPrompt;

  @NonNull
  public final TextView textUpdateFailedReason;

  /**
   * Only bind calls this, after each view has been found.
   */
  private SplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageUpdateBottomSpec,
      @NonNull LinearLayout linearUpdating, @NonNull TextView textUpdateFailedPrompt,
      @NonNull TextView textUpdateFailedReason) {
    this.root = rootView;
    this.imageUpdateBottomSpec = imageUpdateBottomSpec;
    this.linearUpdating = linearUpdating;
    this.textUpdateFailedPrompt = textUpdateFailedPrompt;
    this.textUpdateFailedReason = textUpdateFailedReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, while attachToRoot false keeps
    // the root detached until the optional addView below.
    View root = inflater.inflate(R.layout.splash, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A null lookup breaks here to the throw, with id naming the failed view. For example, a
    // missing text_update_failed_prompt leaves the two lookups before it done and skips
    // text_update_failed_reason.
    missingId: {
      id = R.id.image_update_bottom_spec;
      ImageView imageUpdateBottomSpec = ViewBindings.findChildViewById(rootView, id);
      if (imageUpdateBottomSpec == null) {
        break missingId;
      }

      id = R.id.linear_updating;
      LinearLayout linearUpdating = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdating == null) {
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

      // Casts the root to FrameLayout; a root of another type throws ClassCastException.
      return new SplashBinding((FrameLayout) rootView, imageUpdateBottomSpec, linearUpdating,
          textUpdateFailedPrompt, textUpdateFailedReason);
    }
    // Turns the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
