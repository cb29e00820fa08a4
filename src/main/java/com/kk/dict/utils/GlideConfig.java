/*
 * Glide app module that makes ARGB_8888 the default decode format for requests and puts Glide's
 * memory use in the LOW category.
 */
package com.kk.dict.utils;

import android.content.Context;

public class GlideConfig extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        builder.setDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888));
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide,
            com.bumptech.glide.Registry registry) {
        // LOW sizes Glide's memory cache and bitmap pool below their defaults.
        glide.setMemoryCategory(com.bumptech.glide.MemoryCategory.LOW);
    }
}
