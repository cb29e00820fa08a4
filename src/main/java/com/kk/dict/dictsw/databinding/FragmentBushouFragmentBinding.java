/*
 * Wraps the fragment_bushou_fragment layout, a LinearLayout root holding the btnStartDownload and
 * bushou_name TextViews, a RecyclerView and the typefacePromptView RelativeLayout, so callers
 * reach these views through typed final fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves each required child by id and
 * is the only path into the private constructor. It can also be called directly on a tree inflated
 * elsewhere. A missing child stops binding with a NullPointerException naming that id.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class FragmentBushouFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStartDownload;

  @NonNull
  public final TextView bushouName;

  @NonNull
  public final RecyclerView bushouRecyclerview;

  @NonNull
  public final RelativeLayout typefacePromptView;

  private FragmentBushouFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnStartDownload, @NonNull TextView bushouName,
      @NonNull RecyclerView bushouRecyclerview, @NonNull RelativeLayout typefacePromptView) {
    this.rootView = rootView;
    this.btnStartDownload = btnStartDownload;
    this.bushouName = bushouName;
    this.bushouRecyclerview = bushouRecyclerview;
    this.typefacePromptView = typefacePromptView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBushouFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBushouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout parameters;
    // attaching is done by addView, so bind receives the inflated view itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_bushou_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBushouFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break as soon as a lookup returns null, and id still holds the
    // id just tried, so the message below names the first missing view in the order
    // btnStartDownload, bushou_name, bushou_recyclerview, typefacePromptView.
    missingId: {
      id = R.id.btnStartDownload;
      TextView btnStartDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDownload == null) {
        break missingId;
      }

      id = R.id.bushou_name;
      TextView bushouName = ViewBindings.findChildViewById(rootView, id);
      if (bushouName == null) {
        break missingId;
      }

      id = R.id.bushou_recyclerview;
      RecyclerView bushouRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (bushouRecyclerview == null) {
        break missingId;
      }

      id = R.id.typefacePromptView;
      RelativeLayout typefacePromptView = ViewBindings.findChildViewById(rootView, id);
      if (typefacePromptView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException rather than the missing-id error.
      return new FragmentBushouFragmentBinding((LinearLayout) rootView, btnStartDownload,
          bushouName, bushouRecyclerview, typefacePromptView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
