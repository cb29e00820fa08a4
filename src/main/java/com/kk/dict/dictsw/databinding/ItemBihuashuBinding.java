/*
 * Binds the `item_bihuashu` layout, a `LinearLayout` root with one `TextView`. `inflate` builds
 * the tree and passes it to `bind`, which requires that view and wraps both in an immutable
 * holder. The one-argument `inflate` uses no parent and never attaches.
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

public final class ItemBihuashuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bihuaText;

  private ItemBihuashuBinding(@NonNull LinearLayout rootView, @NonNull TextView bihuaText) {
    this.rootView = rootView;
    this.bihuaText = bihuaText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBihuashuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBihuashuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps `root` as the layout's own root. `attachToParent` true
    // needs a non-null parent for the manual add.
    View root = inflater.inflate(R.layout.item_bihuashu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBihuashuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.bihua_text;
      TextView bihuaText = ViewBindings.findChildViewById(rootView, id);
      if (bihuaText == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`; any other root type throws `ClassCastException` here,
      // after the `TextView` lookup has already succeeded.
      return new ItemBihuashuBinding((LinearLayout) rootView, bihuaText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
