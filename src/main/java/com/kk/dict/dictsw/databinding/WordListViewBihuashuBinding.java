/*
 * Wraps the word_list_view_bihuashu layout, giving typed access to a header text, a catalog line
 * with its text, and a list view. Inflation routes through bind, which resolves the four children
 * in field order. The binding is built only once all four exist, and the final cast requires a
 * LinearLayout root.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;

/**
 * ViewBinding for the {@code word_list_view_bihuashu} layout.
 */
public final class WordListViewBihuashuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView bihuashuTextHeader;

  @NonNull
  public final LinearLayout bihuashuWordListCatalogLine;

  @NonNull
  public final TextView bihuashuWordListCatalogText;

  @NonNull
  public final ListView listContainer;

  private WordListViewBihuashuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bihuashuTextHeader,
      @NonNull LinearLayout bihuashuWordListCatalogLine,
      @NonNull TextView bihuashuWordListCatalogText, @NonNull ListView listContainer) {
    this.rootLayout = rootView;
    this.bihuashuTextHeader = bihuashuTextHeader;
    this.bihuashuWordListCatalogLine = bihuashuWordListCatalogLine;
    this.bihuashuWordListCatalogText = bihuashuWordListCatalogText;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WordListViewBihuashuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordListViewBihuashuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not the parent, reaches bind.
    // Attachment follows only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.word_list_view_bihuashu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the header, catalog line, catalog text, then list_container. The first null stops the
   * search; for example, with both catalog views absent the message names
   * bihuashu_word_list_catalog_line.
   */
  @NonNull
  public static WordListViewBihuashuBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.bihuashu_text_header;
      TextView bihuashuTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (bihuashuTextHeader == null) {
        break missingId;
      }

      id = R.id.bihuashu_word_list_catalog_line;
      LinearLayout bihuashuWordListCatalogLine = ViewBindings.findChildViewById(rootView, id);
      if (bihuashuWordListCatalogLine == null) {
        break missingId;
      }

      id = R.id.bihuashu_word_list_catalog_text;
      TextView bihuashuWordListCatalogText = ViewBindings.findChildViewById(rootView, id);
      if (bihuashuWordListCatalogText == null) {
        break missingId;
      }

      id = R.id.list_container;
      // The ID list_container is also used by the other list layouts in this package. The lookup
      // covers only this root's descendants, so it finds this layout's list view.
      ListView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all four lookups, so a missing child is reported
      // before a wrong root type.
      return new WordListViewBihuashuBinding((LinearLayout) rootView, bihuashuTextHeader,
          bihuashuWordListCatalogLine, bihuashuWordListCatalogText, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
