/*
 * Binds the `header_popup` layout, a `LinearLayout` root with four `TextView`s, to final fields.
 * `inflate` builds the tree, optionally adds it to a parent, and passes it to `bind`. `bind` finds
 * the four views in declaration order and returns the holder only when none is missing.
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

public final class HeaderPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerFontsizeButtonId;

  @NonNull
  public final TextView headerGomainButtonId;

  @NonNull
  public final TextView headerSearchButtonId;

  @NonNull
  public final TextView headerVocabularyButtonId;

  /**
   * Private, so every instance comes from `bind` with four views already checked as non-null.
   */
  private HeaderPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerFontsizeButtonId, @NonNull TextView headerGomainButtonId,
      @NonNull TextView headerSearchButtonId, @NonNull TextView headerVocabularyButtonId) {
    this.rootView = rootView;
    this.headerFontsizeButtonId = headerFontsizeButtonId;
    this.headerGomainButtonId = headerGomainButtonId;
    this.headerSearchButtonId = headerSearchButtonId;
    this.headerVocabularyButtonId = headerVocabularyButtonId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating with false keeps `root` as the popup's own `LinearLayout`,
    // which the cast in `bind` needs. A true `attachToParent` needs a non-null parent.
    View root = inflater.inflate(R.layout.header_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // Lookups run fontsize, gomain, search, vocabulary. If fontsize and gomain are found but
    // search is not, `id` holds `R.id.header_search_button_id` when the break fires. The message
    // names that resource, and vocabulary is never looked up.
    missingId: {
      id = R.id.header_fontsize_button_id;
      TextView headerFontsizeButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerFontsizeButtonId == null) {
        break missingId;
      }

      id = R.id.header_gomain_button_id;
      TextView headerGomainButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerGomainButtonId == null) {
        break missingId;
      }

      id = R.id.header_search_button_id;
      TextView headerSearchButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchButtonId == null) {
        break missingId;
      }

      id = R.id.header_vocabulary_button_id;
      TextView headerVocabularyButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerVocabularyButtonId == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`, or this cast throws `ClassCastException` even with all
      // four views present.
      return new HeaderPopupBinding((LinearLayout) rootView, headerFontsizeButtonId,
          headerGomainButtonId, headerSearchButtonId, headerVocabularyButtonId);
    }
    // The name comes from the root's own `Resources`, so it is resolved against the same package
    // the layout came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
