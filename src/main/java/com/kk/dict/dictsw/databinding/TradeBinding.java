/*
 * Gives typed access to the trade layout: a LinearLayout root, two buttons, three LinearLayout
 * containers and a PullRefreshListView. inflate builds the tree and calls bind. bind checks each
 * child in order and either constructs the binding or throws naming the first id it did not find.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.PullRefreshListView;

public final class TradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final Button buttonTitle;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final LinearLayout linearError;

  @NonNull
  public final LinearLayout linearWaiting;

  /**
   * Typed as the app's PullRefreshListView; bind assigns the lookup result to this type, so the
   * view under list_app must be that class or a subclass of it.
   */
  @NonNull
  public final PullRefreshListView listApp;

  /**
   * Called only by bind once all six views are found and non-null.
   */
  private TradeBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRetry,
      @NonNull Button buttonTitle, @NonNull LinearLayout linearContainer,
      @NonNull LinearLayout linearError, @NonNull LinearLayout linearWaiting,
      @NonNull PullRefreshListView listApp) {
    this.root = rootView;
    this.buttonRetry = buttonRetry;
    this.buttonTitle = buttonTitle;
    this.linearContainer = linearContainer;
    this.linearError = linearError;
    this.linearWaiting = linearWaiting;
    this.listApp = listApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached; parent, if given, shapes the root's layout params, and attaching is left
    // to the flag check below.
    View root = inflater.inflate(R.layout.trade, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw with id still set. For example, if button_retry is found
    // but button_title is not, the message names button_title and linear_container onward are
    // never looked up.
    missingId: {
      id = R.id.button_retry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.linear_error;
      LinearLayout linearError = ViewBindings.findChildViewById(rootView, id);
      if (linearError == null) {
        break missingId;
      }

      id = R.id.linear_waiting;
      LinearLayout linearWaiting = ViewBindings.findChildViewById(rootView, id);
      if (linearWaiting == null) {
        break missingId;
      }

      id = R.id.list_app;
      PullRefreshListView listApp = ViewBindings.findChildViewById(rootView, id);
      if (listApp == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; another root type throws ClassCastException.
      return new TradeBinding((LinearLayout) rootView, buttonRetry, buttonTitle, linearContainer,
          linearError, linearWaiting, listApp);
    }
    // Reached only after a break; resolves id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
