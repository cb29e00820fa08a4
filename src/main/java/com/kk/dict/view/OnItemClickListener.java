package com.kk.dict.view;

import android.view.View;

/**
 * Tap and long press on one item of a list, by its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
