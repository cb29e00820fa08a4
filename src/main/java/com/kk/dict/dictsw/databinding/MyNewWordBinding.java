/*
 * Binds the my_new_word layout, a RelativeLayout root, to five child views: two buttons, a
 * checkbox, a list view and a nested RelativeLayout. Either inflate overload inflates the layout
 * and passes the root to bind. bind searches the ids in a fixed order and returns a binding only
 * when all five are present. Otherwise the first missing id is named in a NullPointerException.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class MyNewWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonTitle;

  @NonNull
  public final CheckBox checkboxShowDelete;

  @NonNull
  public final Button myNewWordDeleteAllBtnId;

  @NonNull
  public final ListView myNewWordListviewId;

  /**
   * A RelativeLayout found by id under the root, and a different object from rootView.
   */
  @NonNull
  public final RelativeLayout titleId;

  private MyNewWordBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonTitle,
      @NonNull CheckBox checkboxShowDelete, @NonNull Button myNewWordDeleteAllBtnId,
      @NonNull ListView myNewWordListviewId, @NonNull RelativeLayout titleId) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.checkboxShowDelete = checkboxShowDelete;
    this.myNewWordDeleteAllBtnId = myNewWordDeleteAllBtnId;
    this.myNewWordListviewId = myNewWordListviewId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyNewWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyNewWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_new_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyNewWordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.checkbox_show_delete;
      CheckBox checkboxShowDelete = ViewBindings.findChildViewById(rootView, id);
      if (checkboxShowDelete == null) {
        break missingId;
      }

      // button_title and checkbox_show_delete are checked before this. If only
      // my_new_word_delete_all_btn_id is absent, those two pass, id is reassigned here, and the
      // message names my_new_word_delete_all_btn_id.
      id = R.id.my_new_word_delete_all_btn_id;
      Button myNewWordDeleteAllBtnId = ViewBindings.findChildViewById(rootView, id);
      if (myNewWordDeleteAllBtnId == null) {
        break missingId;
      }

      id = R.id.my_new_word_listview_id;
      // The lookup's generic result is cast on assignment, so a view with this id that is not a
      // ListView throws ClassCastException here rather than breaking out.
      ListView myNewWordListviewId = ViewBindings.findChildViewById(rootView, id);
      if (myNewWordListviewId == null) {
        break missingId;
      }

      id = R.id.title_id;
      RelativeLayout titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new MyNewWordBinding((RelativeLayout) rootView, buttonTitle, checkboxShowDelete,
          myNewWordDeleteAllBtnId, myNewWordListviewId, titleId);
    }
    // Reached only through a break; the ids after the failing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
