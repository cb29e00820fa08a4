/*
 * Holds typed references to the LinearLayout root of the sliding_behind layout and the eleven
 * child views that layout must contain, so callers can reach them without their own id lookups.
 * Both inflate overloads build the view tree and pass it to bind. bind resolves every child by id
 * in a fixed order and builds the instance through the private constructor. Every public field is
 * therefore set once and is non-null. A missing child stops construction with an exception naming
 * its id, so a partly filled instance is never returned.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class SlidingBehindBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is typed as LinearLayout because bind casts the
   * root view to that type.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final ImageView imageVocabularyBottomLine;

  @NonNull
  public final ImageView imageVocabularyBottomLine2;

  @NonNull
  public final LinearLayout linearHome;

  @NonNull
  public final LinearLayout linearLookupBihuashu;

  @NonNull
  public final LinearLayout linearLookupBushou;

  @NonNull
  public final LinearLayout linearLookupPinyin;

  @NonNull
  public final LinearLayout linearLookupVocabulary;

  @NonNull
  public final LinearLayout linearLookupXiuxianleyuan;

  @NonNull
  public final LinearLayout linearSetting;

  @NonNull
  public final LinearLayout linearTrade;

  /**
   * Private so that instances come only from bind, after every argument has passed a null check;
   * the views are stored as given.
   */
  private SlidingBehindBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSearch,
      @NonNull ImageView imageVocabularyBottomLine, @NonNull ImageView imageVocabularyBottomLine2,
      @NonNull LinearLayout linearHome, @NonNull LinearLayout linearLookupBihuashu,
      @NonNull LinearLayout linearLookupBushou, @NonNull LinearLayout linearLookupPinyin,
      @NonNull LinearLayout linearLookupVocabulary,
      @NonNull LinearLayout linearLookupXiuxianleyuan, @NonNull LinearLayout linearSetting,
      @NonNull LinearLayout linearTrade) {
    this.root = rootView;
    this.buttonSearch = buttonSearch;
    this.imageVocabularyBottomLine = imageVocabularyBottomLine;
    this.imageVocabularyBottomLine2 = imageVocabularyBottomLine2;
    this.linearHome = linearHome;
    this.linearLookupBihuashu = linearLookupBihuashu;
    this.linearLookupBushou = linearLookupBushou;
    this.linearLookupPinyin = linearLookupPinyin;
    this.linearLookupVocabulary = linearLookupVocabulary;
    this.linearLookupXiuxianleyuan = linearLookupXiuxianleyuan;
    this.linearSetting = linearSetting;
    this.linearTrade = linearTrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SlidingBehindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is returned
    // detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingBehindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding the root yet; the add happens below only on request.
    View root = inflater.inflate(R.layout.sliding_behind, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws while the root may already be a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static SlidingBehindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any null lookup breaks out past the return to the throw below, and id still holds the view
    // that was not found; later ids are not checked. For example, if button_search is found but
    // image_vocabulary_bottom_line is not, id ends as R.id.image_vocabulary_bottom_line and the
    // message names that resource.
    missingId: {
      id = R.id.button_search;
      // The result is assigned to the declared type, so a view of another class under this id
      // fails at the assignment with ClassCastException rather than reaching the null check.
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.image_vocabulary_bottom_line;
      ImageView imageVocabularyBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (imageVocabularyBottomLine == null) {
        break missingId;
      }

      id = R.id.image_vocabulary_bottom_line2;
      ImageView imageVocabularyBottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (imageVocabularyBottomLine2 == null) {
        break missingId;
      }

      id = R.id.linear_home;
      LinearLayout linearHome = ViewBindings.findChildViewById(rootView, id);
      if (linearHome == null) {
        break missingId;
      }

      id = R.id.linear_lookup_bihuashu;
      LinearLayout linearLookupBihuashu = ViewBindings.findChildViewById(rootView, id);
      if (linearLookupBihuashu == null) {
        break missingId;
      }

      id = R.id.linear_lookup_bushou;
      LinearLayout linearLookupBushou = ViewBindings.findChildViewById(rootView, id);
      if (linearLookupBushou == null) {
        break missingId;
      }

      id = R.id.linear_lookup_pinyin;
      LinearLayout linearLookupPinyin = ViewBindings.findChildViewById(rootView, id);
      if (linearLookupPinyin == null) {
        break missingId;
      }

      id = R.id.linear_lookup_vocabulary;
      LinearLayout linearLookupVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (linearLookupVocabulary == null) {
        break missingId;
      }

      id = R.id.linear_lookup_xiuxianleyuan;
      LinearLayout linearLookupXiuxianleyuan = ViewBindings.findChildViewById(rootView, id);
      if (linearLookupXiuxianleyuan == null) {
        break missingId;
      }

      id = R.id.linear_setting;
      LinearLayout linearSetting = ViewBindings.findChildViewById(rootView, id);
      if (linearSetting == null) {
        break missingId;
      }

      id = R.id.linear_trade;
      LinearLayout linearTrade = ViewBindings.findChildViewById(rootView, id);
      if (linearTrade == null) {
        break missingId;
      }

      // Assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups succeeded.
      return new SlidingBehindBinding((LinearLayout) rootView, buttonSearch,
          imageVocabularyBottomLine, imageVocabularyBottomLine2, linearHome,
          linearLookupBihuashu, linearLookupBushou, linearLookupPinyin, linearLookupVocabulary,
          linearLookupXiuxianleyuan, linearSetting, linearTrade);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers that want to catch it must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
