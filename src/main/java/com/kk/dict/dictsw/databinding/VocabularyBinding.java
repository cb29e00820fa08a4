/*
 * Inflates or wraps the vocabulary layout and keeps typed references to its RelativeLayout root
 * and 28 views below it. The views include two Buttons, a ScrollView, several containers, and
 * image, title and container groups under the my_new_word, recommend_kkdict, recommend_kkpoem,
 * recommend_kkyuwen, recommend_wx_account and tequan id prefixes. Both inflate overloads pass the
 * parsed view to bind. bind resolves each id in field order and stops at the first one it cannot
 * find, throwing with that id's resource name. A holder is built only after every lookup succeeds,
 * so no field is ever null.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

public final class VocabularyBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot; bind requires it to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Button; if the layout puts another view class under button_new_word, bind fails with
   * ClassCastException on the local assignment, because the generic lookup's cast happens there.
   */
  @NonNull
  public final Button buttonNewWord;

  @NonNull
  public final Button buttonTitle;

  /**
   * Despite the Id suffix, this field holds the LinearLayout found under
   * footview_prompt_linearlayout_id, not an int; the same is true of every field here ending in
   * Id.
   */
  @NonNull
  public final LinearLayout footviewPromptLinearlayoutId;

  /**
   * The my_new_word group is an ImageView, a TextView and their RelativeLayout container, looked
   * up consecutively in bind.
   */
  @NonNull
  public final ImageView myNewWordImageId;

  @NonNull
  public final TextView myNewWordTitleId;

  @NonNull
  public final RelativeLayout myNewWordViewId;

  /**
   * recommend_app_title_view_id and the recommend image, title and view fields that follow are
   * separate from the kkdict, kkpoem, kkyuwen and wx_account groups, which each repeat the image,
   * title and container pattern.
   */
  @NonNull
  public final LinearLayout recommendAppTitleViewId;

  @NonNull
  public final ImageView recommendImageId;

  @NonNull
  public final ImageView recommendKkdictImageId;

  @NonNull
  public final TextView recommendKkdictTitleId;

  @NonNull
  public final RelativeLayout recommendKkdictViewId;

  @NonNull
  public final ImageView recommendKkpoemImageId;

  @NonNull
  public final TextView recommendKkpoemTitleId;

  @NonNull
  public final RelativeLayout recommendKkpoemViewId;

  @NonNull
  public final ImageView recommendKkyuwenImageId;

  @NonNull
  public final TextView recommendKkyuwenTitleId;

  @NonNull
  public final RelativeLayout recommendKkyuwenViewId;

  @NonNull
  public final TextView recommendTitleId;

  @NonNull
  public final RelativeLayout recommendViewId;

  @NonNull
  public final ImageView recommendWxAccountImageId;

  @NonNull
  public final TextView recommendWxAccountTitleId;

  @NonNull
  public final RelativeLayout recommendWxAccountViewId;

  /**
   * Views nested inside the ScrollView are still found by bind, because each child's findViewById
   * searches its whole subtree.
   */
  @NonNull
  public final ScrollView scrollview;

  /**
   * The tequan group has four views, the only prefixed group here with an extra detail TextView.
   */
  @NonNull
  public final TextView tequanDetailId;

  @NonNull
  public final ImageView tequanImageId;

  @NonNull
  public final TextView tequanTitleId;

  @NonNull
  public final RelativeLayout tequanViewId;

  /**
   * Last in bind's lookup order, so it is reported missing only when every earlier id was found.
   */
  @NonNull
  public final RelativeLayout titleId;

  /**
   * Private; only bind calls it. Parameter order matches both the field order and bind's call.
   * Several parameters share a type, for example the ImageViews, so swapping two of them still
   * compiles but links the wrong views to fields.
   */
  private VocabularyBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonNewWord,
      @NonNull Button buttonTitle, @NonNull LinearLayout footviewPromptLinearlayoutId,
      @NonNull ImageView myNewWordImageId, @NonNull TextView myNewWordTitleId,
      @NonNull RelativeLayout myNewWordViewId, @NonNull LinearLayout recommendAppTitleViewId,
      @NonNull ImageView recommendImageId, @NonNull ImageView recommendKkdictImageId,
      @NonNull TextView recommendKkdictTitleId, @NonNull RelativeLayout recommendKkdictViewId,
      @NonNull ImageView recommendKkpoemImageId, @NonNull TextView recommendKkpoemTitleId,
      @NonNull RelativeLayout recommendKkpoemViewId, @NonNull ImageView recommendKkyuwenImageId,
      @NonNull TextView recommendKkyuwenTitleId, @NonNull RelativeLayout recommendKkyuwenViewId,
      @NonNull TextView recommendTitleId, @NonNull RelativeLayout recommendViewId,
      @NonNull ImageView recommendWxAccountImageId, @NonNull TextView recommendWxAccountTitleId,
      @NonNull RelativeLayout recommendWxAccountViewId, @NonNull ScrollView scrollview,
      @NonNull TextView tequanDetailId, @NonNull ImageView tequanImageId,
      @NonNull TextView tequanTitleId, @NonNull RelativeLayout tequanViewId,
      @NonNull RelativeLayout titleId) {
    this.rootView = rootView;
    this.buttonNewWord = buttonNewWord;
    this.buttonTitle = buttonTitle;
    this.footviewPromptLinearlayoutId = footviewPromptLinearlayoutId;
    this.myNewWordImageId = myNewWordImageId;
    this.myNewWordTitleId = myNewWordTitleId;
    this.myNewWordViewId = myNewWordViewId;
    this.recommendAppTitleViewId = recommendAppTitleViewId;
    this.recommendImageId = recommendImageId;
    this.recommendKkdictImageId = recommendKkdictImageId;
    this.recommendKkdictTitleId = recommendKkdictTitleId;
    this.recommendKkdictViewId = recommendKkdictViewId;
    this.recommendKkpoemImageId = recommendKkpoemImageId;
    this.recommendKkpoemTitleId = recommendKkpoemTitleId;
    this.recommendKkpoemViewId = recommendKkpoemViewId;
    this.recommendKkyuwenImageId = recommendKkyuwenImageId;
    this.recommendKkyuwenTitleId = recommendKkyuwenTitleId;
    this.recommendKkyuwenViewId = recommendKkyuwenViewId;
    this.recommendTitleId = recommendTitleId;
    this.recommendViewId = recommendViewId;
    this.recommendWxAccountImageId = recommendWxAccountImageId;
    this.recommendWxAccountTitleId = recommendWxAccountTitleId;
    this.recommendWxAccountViewId = recommendWxAccountViewId;
    this.scrollview = scrollview;
    this.tequanDetailId = tequanDetailId;
    this.tequanImageId = tequanImageId;
    this.tequanTitleId = tequanTitleId;
    this.tequanViewId = tequanViewId;
    this.titleId = titleId;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the view to add to a hierarchy or
   * set as content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root layout_ attributes have nothing to resolve against and
   * the view is returned detached.
   */
  @NonNull
  public static VocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the inflated root rather than parent;
    // parent, when given, only provides layout params.
    View root = inflater.inflate(R.layout.vocabulary, parent, false);
    // Attaching by hand after inflation requires a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all 28 ids, not only one produced by inflate above.
   */
  @NonNull
  public static VocabularyBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The block ends normally only through a break that follows an assignment to id, so id is
    // definitely assigned afterwards. The success path returns from inside the block.
    missingId: {
      // findChildViewById looks below rootView and skips rootView itself, so an id set on the root
      // view would not be found.
      Button buttonNewWord = ViewBindings.findChildViewById(rootView, R.id.button_new_word);
      if (buttonNewWord == null) {
        id = R.id.button_new_word;
        break missingId;
      }
      Button buttonTitle = ViewBindings.findChildViewById(rootView, R.id.button_title);
      if (buttonTitle == null) {
        id = R.id.button_title;
        break missingId;
      }
      LinearLayout footviewPromptLinearlayoutId = ViewBindings.findChildViewById(rootView, R.id.footview_prompt_linearlayout_id);
      if (footviewPromptLinearlayoutId == null) {
        id = R.id.footview_prompt_linearlayout_id;
        break missingId;
      }
      ImageView myNewWordImageId = ViewBindings.findChildViewById(rootView, R.id.my_new_word_image_id);
      if (myNewWordImageId == null) {
        id = R.id.my_new_word_image_id;
        break missingId;
      }
      TextView myNewWordTitleId = ViewBindings.findChildViewById(rootView, R.id.my_new_word_title_id);
      if (myNewWordTitleId == null) {
        id = R.id.my_new_word_title_id;
        break missingId;
      }
      RelativeLayout myNewWordViewId = ViewBindings.findChildViewById(rootView, R.id.my_new_word_view_id);
      if (myNewWordViewId == null) {
        id = R.id.my_new_word_view_id;
        break missingId;
      }
      LinearLayout recommendAppTitleViewId = ViewBindings.findChildViewById(rootView, R.id.recommend_app_title_view_id);
      if (recommendAppTitleViewId == null) {
        id = R.id.recommend_app_title_view_id;
        break missingId;
      }
      // Lookup order decides the error message. For example, if both recommend_image_id and
      // scrollview are absent, the break here fires first and only recommend_image_id is named.
      ImageView recommendImageId = ViewBindings.findChildViewById(rootView, R.id.recommend_image_id);
      if (recommendImageId == null) {
        id = R.id.recommend_image_id;
        break missingId;
      }
      ImageView recommendKkdictImageId = ViewBindings.findChildViewById(rootView, R.id.recommend_kkdict_image_id);
      if (recommendKkdictImageId == null) {
        id = R.id.recommend_kkdict_image_id;
        break missingId;
      }
      TextView recommendKkdictTitleId = ViewBindings.findChildViewById(rootView, R.id.recommend_kkdict_title_id);
      if (recommendKkdictTitleId == null) {
        id = R.id.recommend_kkdict_title_id;
        break missingId;
      }
      RelativeLayout recommendKkdictViewId = ViewBindings.findChildViewById(rootView, R.id.recommend_kkdict_view_id);
      if (recommendKkdictViewId == null) {
        id = R.id.recommend_kkdict_view_id;
        break missingId;
      }
      ImageView recommendKkpoemImageId = ViewBindings.findChildViewById(rootView, R.id.recommend_kkpoem_image_id);
      if (recommendKkpoemImageId == null) {
        id = R.id.recommend_kkpoem_image_id;
        break missingId;
      }
      TextView recommendKkpoemTitleId = ViewBindings.findChildViewById(rootView, R.id.recommend_kkpoem_title_id);
      if (recommendKkpoemTitleId == null) {
        id = R.id.recommend_kkpoem_title_id;
        break missingId;
      }
      RelativeLayout recommendKkpoemViewId = ViewBindings.findChildViewById(rootView, R.id.recommend_kkpoem_view_id);
      if (recommendKkpoemViewId == null) {
        id = R.id.recommend_kkpoem_view_id;
        break missingId;
      }
      ImageView recommendKkyuwenImageId = ViewBindings.findChildViewById(rootView, R.id.recommend_kkyuwen_image_id);
      if (recommendKkyuwenImageId == null) {
        id = R.id.recommend_kkyuwen_image_id;
        break missingId;
      }
      TextView recommendKkyuwenTitleId = ViewBindings.findChildViewById(rootView, R.id.recommend_kkyuwen_title_id);
      if (recommendKkyuwenTitleId == null) {
        id = R.id.recommend_kkyuwen_title_id;
        break missingId;
      }
      RelativeLayout recommendKkyuwenViewId = ViewBindings.findChildViewById(rootView, R.id.recommend_kkyuwen_view_id);
      if (recommendKkyuwenViewId == null) {
        id = R.id.recommend_kkyuwen_view_id;
        break missingId;
      }
      TextView recommendTitleId = ViewBindings.findChildViewById(rootView, R.id.recommend_title_id);
      if (recommendTitleId == null) {
        id = R.id.recommend_title_id;
        break missingId;
      }
      RelativeLayout recommendViewId = ViewBindings.findChildViewById(rootView, R.id.recommend_view_id);
      if (recommendViewId == null) {
        id = R.id.recommend_view_id;
        break missingId;
      }
      // The wx_account group follows the same image, title, container order as the other recommend
      // groups.
      ImageView recommendWxAccountImageId = ViewBindings.findChildViewById(rootView, R.id.recommend_wx_account_image_id);
      if (recommendWxAccountImageId == null) {
        id = R.id.recommend_wx_account_image_id;
        break missingId;
      }
      TextView recommendWxAccountTitleId = ViewBindings.findChildViewById(rootView, R.id.recommend_wx_account_title_id);
      if (recommendWxAccountTitleId == null) {
        id = R.id.recommend_wx_account_title_id;
        break missingId;
      }
      RelativeLayout recommendWxAccountViewId = ViewBindings.findChildViewById(rootView, R.id.recommend_wx_account_view_id);
      if (recommendWxAccountViewId == null) {
        id = R.id.recommend_wx_account_view_id;
        break missingId;
      }
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, R.id.scrollview);
      if (scrollview == null) {
        id = R.id.scrollview;
        break missingId;
      }
      TextView tequanDetailId = ViewBindings.findChildViewById(rootView, R.id.tequan_detail_id);
      if (tequanDetailId == null) {
        id = R.id.tequan_detail_id;
        break missingId;
      }
      ImageView tequanImageId = ViewBindings.findChildViewById(rootView, R.id.tequan_image_id);
      if (tequanImageId == null) {
        id = R.id.tequan_image_id;
        break missingId;
      }
      TextView tequanTitleId = ViewBindings.findChildViewById(rootView, R.id.tequan_title_id);
      if (tequanTitleId == null) {
        id = R.id.tequan_title_id;
        break missingId;
      }
      RelativeLayout tequanViewId = ViewBindings.findChildViewById(rootView, R.id.tequan_view_id);
      if (tequanViewId == null) {
        id = R.id.tequan_view_id;
        break missingId;
      }
      RelativeLayout titleId = ViewBindings.findChildViewById(rootView, R.id.title_id);
      if (titleId == null) {
        id = R.id.title_id;
        break missingId;
      }
      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown after all child lookups have already passed.
      return new VocabularyBinding((RelativeLayout) rootView, buttonNewWord, buttonTitle,
          footviewPromptLinearlayoutId, myNewWordImageId, myNewWordTitleId, myNewWordViewId,
          recommendAppTitleViewId, recommendImageId, recommendKkdictImageId,
          recommendKkdictTitleId, recommendKkdictViewId, recommendKkpoemImageId,
          recommendKkpoemTitleId, recommendKkpoemViewId, recommendKkyuwenImageId,
          recommendKkyuwenTitleId, recommendKkyuwenViewId, recommendTitleId, recommendViewId,
          recommendWxAccountImageId, recommendWxAccountTitleId, recommendWxAccountViewId,
          scrollview, tequanDetailId, tequanImageId, tequanTitleId, tequanViewId, titleId);
    }
    // getResourceName yields the full package:type/entry form, so the message ends in something
    // like :id/button_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying that name rather than a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
