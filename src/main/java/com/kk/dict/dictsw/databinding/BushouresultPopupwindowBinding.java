/*
 * Binds the bushouresult_popupwindow layout: a LinearLayout root with a close TextView and a
 * GridView. bushouPopupwindowGridviewId is not looked up by id; it is the root itself, so that
 * field and getRoot return the same object. bind looks up the two children in order and throws a
 * NullPointerException naming the first id not found, and both inflate overloads reach it.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class BushouresultPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root into it rather than searching by id.
   */
  @NonNull
  public final LinearLayout bushouPopupwindowGridviewId;

  @NonNull
  public final TextView popupwindowClosePopupTextviewId;

  @NonNull
  public final GridView popupwindowGridviewId;

  private BushouresultPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bushouPopupwindowGridviewId,
      @NonNull TextView popupwindowClosePopupTextviewId,
      @NonNull GridView popupwindowGridviewId) {
    this.rootView = rootView;
    this.bushouPopupwindowGridviewId = bushouPopupwindowGridviewId;
    this.popupwindowClosePopupTextviewId = popupwindowClosePopupTextviewId;
    this.popupwindowGridviewId = popupwindowGridviewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BushouresultPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BushouresultPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root rather than parent, while parent still shapes
    // its layout params; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.bushouresult_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BushouresultPopupwindowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before a missing child could be reported.
      LinearLayout bushouPopupwindowGridviewId = (LinearLayout) rootView;

      // If this TextView is absent, id stays R.id.popupwindow_close_popup_textview_id at the
      // break, and the GridView is never looked up.
      id = R.id.popupwindow_close_popup_textview_id;
      TextView popupwindowClosePopupTextviewId = ViewBindings.findChildViewById(rootView, id);
      if (popupwindowClosePopupTextviewId == null) {
        break missingId;
      }

      id = R.id.popupwindow_gridview_id;
      GridView popupwindowGridviewId = ViewBindings.findChildViewById(rootView, id);
      if (popupwindowGridviewId == null) {
        break missingId;
      }

      return new BushouresultPopupwindowBinding((LinearLayout) rootView,
          bushouPopupwindowGridviewId, popupwindowClosePopupTextviewId, popupwindowGridviewId);
    }
    // Reached only by a break; id holds the value of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
