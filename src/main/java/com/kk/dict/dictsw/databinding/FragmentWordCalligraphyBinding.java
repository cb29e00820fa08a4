/*
 * Gives typed access to the fragment_word_calligraphy layout under a LinearLayout root: five text
 * buttons (button_cao, button_kai, button_li, button_xing, button_zhuan), a tab_line row, a
 * ViewPager for content, and the loading, empty and failure views. Both inflate overloads produce
 * the view tree and pass it to bind, which is the only caller of the private constructor and fills
 * every field once. The fields are final and annotated non-null, so after bind returns none of
 * them needs a null check.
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
import androidx.viewpager.widget.ViewPager;

import com.kk.dict.dictsw.R;

/**
 * Holds one reference per required child, set once in the constructor, so a binding stays tied to
 * the single view tree it was made from; keeping the binding alive also keeps those views
 * reachable.
 */
public final class FragmentWordCalligraphyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCao;

  @NonNull
  public final TextView buttonKai;

  @NonNull
  public final TextView buttonLi;

  @NonNull
  public final TextView buttonXing;

  @NonNull
  public final TextView buttonZhuan;

  @NonNull
  public final ViewPager contentViewpager;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView failView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout tabLine;

  private FragmentWordCalligraphyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonCao, @NonNull TextView buttonKai, @NonNull TextView buttonLi,
      @NonNull TextView buttonXing, @NonNull TextView buttonZhuan,
      @NonNull ViewPager contentViewpager, @NonNull TextView emptyView, @NonNull TextView failView,
      @NonNull LinearLayout loadingView, @NonNull LinearLayout tabLine) {
    this.rootView = rootView;
    this.buttonCao = buttonCao;
    this.buttonKai = buttonKai;
    this.buttonLi = buttonLi;
    this.buttonXing = buttonXing;
    this.buttonZhuan = buttonZhuan;
    this.contentViewpager = contentViewpager;
    this.emptyView = emptyView;
    this.failView = failView;
    this.loadingView = loadingView;
    this.tabLine = tabLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordCalligraphyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordCalligraphyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: parent, when given, only supplies layout parameters, and
    // attaching is a separate step, so the inflated view rather than the parent reaches bind.
    View root = inflater.inflate(R.layout.fragment_word_calligraphy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordCalligraphyBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in field order. The first null breaks out of this block with id left at that
    // view's id, so only one missing view is ever reported even when several are absent; for
    // example, a layout lacking both button_li and fail_view reports button_li.
    missingId: {
      id = R.id.button_cao;
      TextView buttonCao = ViewBindings.findChildViewById(rootView, id);
      if (buttonCao == null) {
        break missingId;
      }

      id = R.id.button_kai;
      TextView buttonKai = ViewBindings.findChildViewById(rootView, id);
      if (buttonKai == null) {
        break missingId;
      }

      id = R.id.button_li;
      TextView buttonLi = ViewBindings.findChildViewById(rootView, id);
      if (buttonLi == null) {
        break missingId;
      }

      id = R.id.button_xing;
      TextView buttonXing = ViewBindings.findChildViewById(rootView, id);
      if (buttonXing == null) {
        break missingId;
      }

      id = R.id.button_zhuan;
      TextView buttonZhuan = ViewBindings.findChildViewById(rootView, id);
      if (buttonZhuan == null) {
        break missingId;
      }

      id = R.id.content_viewpager;
      ViewPager contentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewpager == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fail_view;
      TextView failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tab_line;
      LinearLayout tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException rather than the NullPointerException below.
      return new FragmentWordCalligraphyBinding((LinearLayout) rootView, buttonCao, buttonKai,
          buttonLi, buttonXing, buttonZhuan, contentViewpager, emptyView, failView, loadingView,
          tabLine);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message shows a
    // resource name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
