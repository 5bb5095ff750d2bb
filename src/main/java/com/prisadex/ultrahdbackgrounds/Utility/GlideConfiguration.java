/*
 * Glide module that prefers ARGB_8888 decoding and puts the disk cache in a ".cache" folder of the
 * app's internal cache, capped at the given size in bytes; it registers no extra components.
 */
package com.prisadex.ultrahdbackgrounds.Utility;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide)
    {

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, ".cache", 21474833));

    }
}
