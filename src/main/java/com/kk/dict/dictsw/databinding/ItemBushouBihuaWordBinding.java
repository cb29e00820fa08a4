/*
 * Binds the `item_bushou_bihua_word` layout, a `LinearLayout` root with one `TextView`. `inflate`
 * builds the tree and always passes it through `bind`. `bind` requires that view and stores it
 * with the root in final fields. The one-argument `inflate` uses no parent.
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

public final class ItemBushouBihuaWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textWord;

  private ItemBushouBihuaWordBinding(@NonNull LinearLayout rootView, @NonNull TextView textWord) {
    this.rootView = rootView;
    this.textWord = textWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBushouBihuaWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBushouBihuaWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so `root` remains the item's own root. A true `attachToParent`
    // with a null parent fails at `addView`.
    View root = inflater.inflate(R.layout.item_bushou_bihua_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBushouBihuaWordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.text_word;
      TextView textWord = ViewBindings.findChildViewById(rootView, id);
      if (textWord == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`; any other root type throws `ClassCastException` here,
      // after the `TextView` lookup has already succeeded.
      return new ItemBushouBihuaWordBinding((LinearLayout) rootView, textWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
