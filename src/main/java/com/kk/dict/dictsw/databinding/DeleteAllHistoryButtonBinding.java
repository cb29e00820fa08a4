/*
 * Binds the delete_all_history_button layout, whose LinearLayout root also serves as
 * relativeContainer, along with its one TextView found by id. bind fails with a
 * NullPointerException naming text_delete_all_hostory when that child is missing, and both inflate
 * overloads go through bind.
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

public final class DeleteAllHistoryButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself, not a child; it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout relativeContainer;

  @NonNull
  public final TextView textDeleteAllHostory;

  private DeleteAllHistoryButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout relativeContainer, @NonNull TextView textDeleteAllHostory) {
    this.rootView = rootView;
    this.relativeContainer = relativeContainer;
    this.textDeleteAllHostory = textDeleteAllHostory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAllHistoryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAllHistoryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the inflated root, not parent, while parent still shapes its
    // layout params; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.delete_all_history_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAllHistoryButtonBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    missingId: {
      // Cast up front, so a root of another type throws ClassCastException before the TextView
      // lookup.
      LinearLayout relativeContainer = (LinearLayout) rootView;

      id = R.id.text_delete_all_hostory;
      TextView textDeleteAllHostory = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteAllHostory == null) {
        break missingId;
      }

      return new DeleteAllHistoryButtonBinding((LinearLayout) rootView, relativeContainer,
          textDeleteAllHostory);
    }
    // text_delete_all_hostory is the only id that can reach here, since the block has a single
    // lookup and a single break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
