package com.kk.dict.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kk.dict.download.CalligraphyDownloads;
import com.pixplicity.sharp.Sharp;

import java.io.File;

/**
 * Shows the calligraphy and character-form pictures (SVG or bitmap) from their downloaded files
 * under the storage root's calligraphy/ folder. A picture not downloaded yet shows the placeholder
 * and is downloaded through CalligraphyDownloads; its end is broadcast as
 * com.kk.dict.dictkx.action.broadcast_download_media_finished, on which the screens bind again.
 */
public class ImageLoader2 {
    private Context context;

    public ImageLoader2(Context context) {
        this.context = context;
    }

    public void display(String url, ImageView imageView, int placeholder) {
        if (!CalligraphyDownloads.hasCompleteFile(url)) {
            imageView.setImageResource(placeholder);
            CalligraphyDownloads.downloadCalligraphy(context, url);
            return;
        }
        File file = new File(CalligraphyDownloads.getCalligraphyPath(url));
        Sharp svg = Sharp.loadFile(file);
        if (svg.getSharpPicture() != null) {
            imageView.setImageResource(placeholder);
            svg.into(imageView);
        } else {
            Glide.with(context).load(file).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    public void load(String url, ImageView imageView, int placeholder) {
        display(url, imageView, placeholder);
    }

    public void loadImage(String url, ImageView imageView, int placeholder) {
        display(url, imageView, placeholder);
    }
}
