/*
 * Binds the activity_word_detail layout, whose root is a RelativeLayout, to typed references for
 * six TextViews, a FrameLayout content area, a HeaderView and a LinearLayout menu. Both inflate
 * overloads end in bind, which looks up every required child by id in a fixed order. It builds the
 * immutable binding only if all of them are found. The first id that cannot be found is turned
 * into its resource name and thrown in a NullPointerException, so a layout that drops or renames
 * an id fails at bind time rather than on later use.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.HeaderView;

public final class ActivityWordDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, handed out by getRoot; the cast in bind fixes its type as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnWord;

  @NonNull
  public final TextView btnWordDetail;

  @NonNull
  public final TextView btnWordOther;

  @NonNull
  public final TextView btnWordPic;

  @NonNull
  public final TextView btnWordShufa;

  @NonNull
  public final TextView btnWordZyzx;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final HeaderView detailHeaderId;

  @NonNull
  public final LinearLayout rightMenu;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private ActivityWordDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnWord,
      @NonNull TextView btnWordDetail, @NonNull TextView btnWordOther, @NonNull TextView btnWordPic,
      @NonNull TextView btnWordShufa, @NonNull TextView btnWordZyzx,
      @NonNull FrameLayout contentLayout, @NonNull HeaderView detailHeaderId,
      @NonNull LinearLayout rightMenu) {
    this.rootView = rootView;
    this.btnWord = btnWord;
    this.btnWordDetail = btnWordDetail;
    this.btnWordOther = btnWordOther;
    this.btnWordPic = btnWordPic;
    this.btnWordShufa = btnWordShufa;
    this.btnWordZyzx = btnWordZyzx;
    this.contentLayout = contentLayout;
    this.detailHeaderId = detailHeaderId;
    this.rightMenu = rightMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays unattached, and its layout_ attributes from the XML are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // while still returning the layout's own root rather than parent, so bind gets the view it
    // expects; a true flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_word_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // Lookups run in field order and stop at the first failure. If btn_word and btn_word_detail
    // are found but btn_word_other is not, id holds R.id.btn_word_other at the break, and the
    // later ids are never checked.
    missingId: {
      id = R.id.btn_word;
      TextView btnWord = ViewBindings.findChildViewById(rootView, id);
      if (btnWord == null) {
        break missingId;
      }

      id = R.id.btn_word_detail;
      TextView btnWordDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnWordDetail == null) {
        break missingId;
      }

      id = R.id.btn_word_other;
      TextView btnWordOther = ViewBindings.findChildViewById(rootView, id);
      if (btnWordOther == null) {
        break missingId;
      }

      id = R.id.btn_word_pic;
      TextView btnWordPic = ViewBindings.findChildViewById(rootView, id);
      if (btnWordPic == null) {
        break missingId;
      }

      id = R.id.btn_word_shufa;
      TextView btnWordShufa = ViewBindings.findChildViewById(rootView, id);
      if (btnWordShufa == null) {
        break missingId;
      }

      id = R.id.btn_word_zyzx;
      TextView btnWordZyzx = ViewBindings.findChildViewById(rootView, id);
      if (btnWordZyzx == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detail_header_id;
      HeaderView detailHeaderId = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderId == null) {
        break missingId;
      }

      id = R.id.right_menu;
      LinearLayout rightMenu = ViewBindings.findChildViewById(rootView, id);
      if (rightMenu == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; a root that is not a RelativeLayout fails
      // here with ClassCastException instead of the missing-id error.
      return new ActivityWordDetailBinding((RelativeLayout) rootView, btnWord, btnWordDetail,
          btnWordOther, btnWordPic, btnWordShufa, btnWordZyzx, contentLayout, detailHeaderId,
          rightMenu);
    }
    // Reached only by a break, with id still holding the value of the failed step, which is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
