/*
 * Wraps the detail_other layout, a ScrollView root whose content holds two matching groups of
 * views, one suffixed tongyinzi and one ziyuanzixing, each with a dot View, a header ToggleButton,
 * a LinearLayout line and a FooterViewOfDetail, plus a shared linearContent layout. Either inflate
 * overload builds the layout and passes it to bind, which looks up nine ids in a fixed order and
 * then calls the private constructor. If any lookup fails, bind throws naming the first missing id
 * instead of returning a partial binding.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.FooterViewOfDetail;

public final class DetailOtherBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View lineDotTongyinzi;

  @NonNull
  public final View lineDotZiyuanzixing;

  @NonNull
  public final ToggleButton togglebuttonHeaderTongyinzi;

  @NonNull
  public final ToggleButton togglebuttonHeaderZiyuanzixing;

  @NonNull
  public final LinearLayout tongyinziLine;

  @NonNull
  public final LinearLayout ziyuanzixingLine;

  /**
   * A FooterViewOfDetail is an app view class, so the layout element with this id must be that
   * class or a subclass.
   */
  @NonNull
  public final FooterViewOfDetail framePaddingTongyinzi;

  @NonNull
  public final FooterViewOfDetail framePaddingZiyuanzixing;

  @NonNull
  public final LinearLayout linearContent;

  /**
   * The same ScrollView object as the private root, made public under this name; nothing is looked
   * up for it.
   */
  @NonNull
  public final ScrollView scrollContent;

  private DetailOtherBinding(@NonNull ScrollView rootView, @NonNull View lineDotTongyinzi,
      @NonNull View lineDotZiyuanzixing, @NonNull ToggleButton togglebuttonHeaderTongyinzi,
      @NonNull ToggleButton togglebuttonHeaderZiyuanzixing, @NonNull LinearLayout tongyinziLine,
      @NonNull LinearLayout ziyuanzixingLine, @NonNull FooterViewOfDetail framePaddingTongyinzi,
      @NonNull FooterViewOfDetail framePaddingZiyuanzixing, @NonNull LinearLayout linearContent,
      @NonNull ScrollView scrollContent) {
    this.rootView = rootView;
    this.lineDotTongyinzi = lineDotTongyinzi;
    this.lineDotZiyuanzixing = lineDotZiyuanzixing;
    this.togglebuttonHeaderTongyinzi = togglebuttonHeaderTongyinzi;
    this.togglebuttonHeaderZiyuanzixing = togglebuttonHeaderZiyuanzixing;
    this.tongyinziLine = tongyinziLine;
    this.ziyuanzixingLine = ziyuanzixingLine;
    this.framePaddingTongyinzi = framePaddingTongyinzi;
    this.framePaddingZiyuanzixing = framePaddingZiyuanzixing;
    this.linearContent = linearContent;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only provides layout parameters, and
    // addView below runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailOtherBinding bind(@NonNull View rootView) {
    // "id" holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, so when a search returns null the break leaves id
    // holding that view's id and skips every later lookup. Example: if the tongyinzi line is
    // absent, the first five lookups run, the fifth returns null, and the exception names
    // R.id.detail_other_tongyinzi_line_id.
    missingId: {
      id = R.id.detail_other_line_dot_tongyinzi_id;
      View lineDotTongyinzi = ViewBindings.findChildViewById(rootView, id);
      if (lineDotTongyinzi == null) {
        break missingId;
      }

      id = R.id.detail_other_line_dot_ziyuanzixing_id;
      View lineDotZiyuanzixing = ViewBindings.findChildViewById(rootView, id);
      if (lineDotZiyuanzixing == null) {
        break missingId;
      }

      id = R.id.detail_other_togglebutton_header_tongyinzi_id;
      ToggleButton togglebuttonHeaderTongyinzi = ViewBindings.findChildViewById(rootView, id);
      if (togglebuttonHeaderTongyinzi == null) {
        break missingId;
      }

      id = R.id.detail_other_togglebutton_header_ziyuanzixing_id;
      ToggleButton togglebuttonHeaderZiyuanzixing = ViewBindings.findChildViewById(rootView, id);
      if (togglebuttonHeaderZiyuanzixing == null) {
        break missingId;
      }

      id = R.id.detail_other_tongyinzi_line_id;
      LinearLayout tongyinziLine = ViewBindings.findChildViewById(rootView, id);
      if (tongyinziLine == null) {
        break missingId;
      }

      id = R.id.detail_other_ziyuanzixing_line_id;
      LinearLayout ziyuanzixingLine = ViewBindings.findChildViewById(rootView, id);
      if (ziyuanzixingLine == null) {
        break missingId;
      }

      id = R.id.frame_padding_tongyinzi_id;
      // findChildViewById is generic, so its result is assigned to FooterViewOfDetail without a
      // written cast; a view with this id of another type fails here with ClassCastException
      // rather than being reported as missing.
      FooterViewOfDetail framePaddingTongyinzi = ViewBindings.findChildViewById(rootView, id);
      if (framePaddingTongyinzi == null) {
        break missingId;
      }

      id = R.id.frame_padding_ziyuanzixing_id;
      FooterViewOfDetail framePaddingZiyuanzixing = ViewBindings.findChildViewById(rootView, id);
      if (framePaddingZiyuanzixing == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      // The root is taken by cast rather than by id, because the lookups search below the root; a
      // layout whose root is not a ScrollView fails here with ClassCastException.
      ScrollView scrollContent = (ScrollView) rootView;

      return new DetailOtherBinding((ScrollView) rootView, lineDotTongyinzi, lineDotZiyuanzixing,
          togglebuttonHeaderTongyinzi, togglebuttonHeaderZiyuanzixing, tongyinziLine,
          ziyuanzixingLine, framePaddingTongyinzi, framePaddingZiyuanzixing, linearContent,
          scrollContent);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName turns
    // that number into a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means a caller either gets every field filled or
    // gets no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
