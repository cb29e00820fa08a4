/*
 * Loads an image from a URL into a given image view.
 */
package com.kk.dict.member.image;

import android.widget.ImageView;

public interface ImageLoader {
	void loadImage(ImageView imageView, String url);
}
