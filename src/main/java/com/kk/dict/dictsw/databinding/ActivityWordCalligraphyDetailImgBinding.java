/*
 * Binds activity_word_calligraphy_detail_img, a LinearLayout root with seven required views: a
 * FrameLayout, a Button, three TextViews, a PhotoView from the PhotoView library and an ImageView.
 * inflate builds the tree and passes the root to bind. bind resolves the ids in a fixed order and
 * either returns an instance holding all seven views or throws, naming the first missing one.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.kk.dict.dictsw.R;

public final class ActivityWordCalligraphyDetailImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Declared as a Button, so the view under R.id.header_back_button_id in this layout must be a
   * Button or a subclass, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final Button headerBackButtonId;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView wordAuthorText;

  /**
   * Found under R.id.word_img and typed as the PhotoView library's image view, so zoom-related
   * calls on it need no cast.
   */
  @NonNull
  public final PhotoView wordImg;

  @NonNull
  public final ImageView wordPicSaveBtn;

  @NonNull
  public final TextView wordTypeText;

  private ActivityWordCalligraphyDetailImgBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull Button headerBackButtonId,
      @NonNull TextView headerTitle, @NonNull TextView wordAuthorText,
      @NonNull PhotoView wordImg, @NonNull ImageView wordPicSaveBtn,
      @NonNull TextView wordTypeText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerBackButtonId = headerBackButtonId;
    this.headerTitle = headerTitle;
    this.wordAuthorText = wordAuthorText;
    this.wordImg = wordImg;
    this.wordPicSaveBtn = wordPicSaveBtn;
    this.wordTypeText = wordTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordCalligraphyDetailImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordCalligraphyDetailImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned root as the layout's own LinearLayout for the cast in
    // bind; addView attaches it afterwards and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_word_calligraphy_detail_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordCalligraphyDetailImgBinding bind(@NonNull View rootView) {
    // id holds the view currently being looked up, for the error message.
    int id;
    // id is overwritten before each lookup, so after a break it names the first gap in this order;
    // if word_img and word_type_text are both absent, only word_img is reported.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_back_button_id;
      Button headerBackButtonId = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButtonId == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.word_author_text;
      TextView wordAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (wordAuthorText == null) {
        break missingId;
      }

      id = R.id.word_img;
      // The view under this id must be a PhotoView; any other class fails the assignment with
      // ClassCastException instead of returning null.
      PhotoView wordImg = ViewBindings.findChildViewById(rootView, id);
      if (wordImg == null) {
        break missingId;
      }

      id = R.id.word_pic_save_btn;
      ImageView wordPicSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (wordPicSaveBtn == null) {
        break missingId;
      }

      id = R.id.word_type_text;
      TextView wordTypeText = ViewBindings.findChildViewById(rootView, id);
      if (wordTypeText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the LinearLayout cast on the root is checked
      // last.
      return new ActivityWordCalligraphyDetailImgBinding((LinearLayout) rootView, contentLayout,
          headerBackButtonId, headerTitle, wordAuthorText, wordImg, wordPicSaveBtn, wordTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName supplies the "package:id/name" form, so a missing save button gives a
    // message ending in ":id/word_pic_save_btn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
