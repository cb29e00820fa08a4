/*
 * Inflates or wraps the word_group_view layout and keeps typed references to its RelativeLayout
 * root and ten views below it: three LinearLayouts and seven TextViews, four of them marks.
 * inflate parses the layout and hands the root to bind. bind resolves each id in field order and
 * stops at the first one it cannot find, turning that id into a resource name for the exception. A
 * holder is returned only after every lookup succeeds, so every field is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class WordGroupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every field here, its declared type must match the view class in the layout. bind's
   * generic lookup casts on assignment, so a mismatch surfaces there as ClassCastException.
   */
  @NonNull
  public final LinearLayout line;

  /**
   * Holds the TextView itself found under word_group_view_first_prompt_id, not an integer id;
   * every field ending in Id is a view.
   */
  @NonNull
  public final TextView wordGroupViewFirstPromptId;

  @NonNull
  public final LinearLayout wordGroupViewFirstPromptLineId;

  @NonNull
  public final LinearLayout wordGroupViewHeaderLineId;

  @NonNull
  public final TextView wordGroupViewHeaderNoTextId;

  @NonNull
  public final TextView wordGroupViewHeaderTextId;

  /**
   * The four mark TextViews use ids word_group_view_mark_1 to word_group_view_mark_4 and are
   * looked up in that numeric order.
   */
  @NonNull
  public final TextView wordGroupViewMark1;

  @NonNull
  public final TextView wordGroupViewMark2;

  @NonNull
  public final TextView wordGroupViewMark3;

  @NonNull
  public final TextView wordGroupViewMark4;

  /**
   * Private; only bind calls it, once all ten lookups have succeeded. Several arguments share the
   * TextView type, so reordering them compiles but swaps fields.
   */
  private WordGroupViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout line,
      @NonNull TextView wordGroupViewFirstPromptId,
      @NonNull LinearLayout wordGroupViewFirstPromptLineId,
      @NonNull LinearLayout wordGroupViewHeaderLineId,
      @NonNull TextView wordGroupViewHeaderNoTextId, @NonNull TextView wordGroupViewHeaderTextId,
      @NonNull TextView wordGroupViewMark1, @NonNull TextView wordGroupViewMark2,
      @NonNull TextView wordGroupViewMark3, @NonNull TextView wordGroupViewMark4) {
    this.rootView = rootView;
    this.line = line;
    this.wordGroupViewFirstPromptId = wordGroupViewFirstPromptId;
    this.wordGroupViewFirstPromptLineId = wordGroupViewFirstPromptLineId;
    this.wordGroupViewHeaderLineId = wordGroupViewHeaderLineId;
    this.wordGroupViewHeaderNoTextId = wordGroupViewHeaderNoTextId;
    this.wordGroupViewHeaderTextId = wordGroupViewHeaderTextId;
    this.wordGroupViewMark1 = wordGroupViewMark1;
    this.wordGroupViewMark2 = wordGroupViewMark2;
    this.wordGroupViewMark3 = wordGroupViewMark3;
    this.wordGroupViewMark4 = wordGroupViewMark4;
  }

  /**
   * Returns the same RelativeLayout that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against a container and
   * the view stays detached.
   */
  @NonNull
  public static WordGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated root comes back rather than parent; parent, when
    // given, supplies layout params only.
    View root = inflater.inflate(R.layout.word_group_view, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordGroupViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is definitely assigned after this block because the only normal exit is a break that
    // follows an assignment; success returns inside.
    missingId: {
      // findChildViewById searches below rootView and skips rootView itself, so an id placed on
      // the root would count as missing.
      LinearLayout line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }
      TextView wordGroupViewFirstPromptId = ViewBindings.findChildViewById(rootView, R.id.word_group_view_first_prompt_id);
      if (wordGroupViewFirstPromptId == null) {
        id = R.id.word_group_view_first_prompt_id;
        break missingId;
      }
      LinearLayout wordGroupViewFirstPromptLineId = ViewBindings.findChildViewById(rootView, R.id.word_group_view_first_prompt_line_id);
      if (wordGroupViewFirstPromptLineId == null) {
        id = R.id.word_group_view_first_prompt_line_id;
        break missingId;
      }
      LinearLayout wordGroupViewHeaderLineId = ViewBindings.findChildViewById(rootView, R.id.word_group_view_header_line_id);
      if (wordGroupViewHeaderLineId == null) {
        id = R.id.word_group_view_header_line_id;
        break missingId;
      }
      TextView wordGroupViewHeaderNoTextId = ViewBindings.findChildViewById(rootView, R.id.word_group_view_header_no_text_id);
      if (wordGroupViewHeaderNoTextId == null) {
        id = R.id.word_group_view_header_no_text_id;
        break missingId;
      }
      TextView wordGroupViewHeaderTextId = ViewBindings.findChildViewById(rootView, R.id.word_group_view_header_text_id);
      if (wordGroupViewHeaderTextId == null) {
        id = R.id.word_group_view_header_text_id;
        break missingId;
      }
      // Lookup order decides which id is reported. For example, with both mark_1 and mark_3
      // absent, the break here fires first and only mark_1 is named.
      TextView wordGroupViewMark1 = ViewBindings.findChildViewById(rootView, R.id.word_group_view_mark_1);
      if (wordGroupViewMark1 == null) {
        id = R.id.word_group_view_mark_1;
        break missingId;
      }
      TextView wordGroupViewMark2 = ViewBindings.findChildViewById(rootView, R.id.word_group_view_mark_2);
      if (wordGroupViewMark2 == null) {
        id = R.id.word_group_view_mark_2;
        break missingId;
      }
      TextView wordGroupViewMark3 = ViewBindings.findChildViewById(rootView, R.id.word_group_view_mark_3);
      if (wordGroupViewMark3 == null) {
        id = R.id.word_group_view_mark_3;
        break missingId;
      }
      TextView wordGroupViewMark4 = ViewBindings.findChildViewById(rootView, R.id.word_group_view_mark_4);
      if (wordGroupViewMark4 == null) {
        id = R.id.word_group_view_mark_4;
        break missingId;
      }
      // The cast requires the layout root to be a RelativeLayout; any other class throws
      // ClassCastException even though every child was found.
      return new WordGroupViewBinding((RelativeLayout) rootView, line, wordGroupViewFirstPromptId,
          wordGroupViewFirstPromptLineId, wordGroupViewHeaderLineId, wordGroupViewHeaderNoTextId,
          wordGroupViewHeaderTextId, wordGroupViewMark1, wordGroupViewMark2, wordGroupViewMark3,
          wordGroupViewMark4);
    }
    // getResourceName gives the package:type/entry form, so a missing line view yields a message
    // ending in :id/line.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException whose message names the first missing view, rather than a
    // holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
