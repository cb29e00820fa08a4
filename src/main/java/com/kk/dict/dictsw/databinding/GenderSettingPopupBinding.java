/*
 * Binds the `gender_setting_popup` layout, whose root is a `LinearLayout` with two `TextView`s.
 * `inflate` builds the tree and always hands it to `bind`. `bind` looks up the female view first
 * and the male view second, and returns a holder only when both exist. The one-argument `inflate`
 * uses a null parent and never attaches.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class GenderSettingPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView genderFemaleId;

  @NonNull
  public final TextView genderMaleId;

  private GenderSettingPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView genderFemaleId, @NonNull TextView genderMaleId) {
    this.rootView = rootView;
    this.genderFemaleId = genderFemaleId;
    this.genderMaleId = genderMaleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderSettingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenderSettingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the returned root as the
    // layout's own root. An inflate that attached would return the parent instead.
    View root = inflater.inflate(R.layout.gender_setting_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderSettingPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.gender_female_id;
      TextView genderFemaleId = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleId == null) {
        // Breaking here skips the constructor. `id` still holds `R.id.gender_female_id`, so the
        // exception names that resource and the male view is never searched.
        break missingId;
      }

      id = R.id.gender_male_id;
      TextView genderMaleId = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleId == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`, or this cast throws `ClassCastException`.
      return new GenderSettingPopupBinding((LinearLayout) rootView, genderFemaleId, genderMaleId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
