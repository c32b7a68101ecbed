/*
 * Glide module that sets the app-wide caches and the default decode format while Glide is being
 * built.
 */
package com.dalsaria.education.application.configuration.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * 全局配置
 */
public final class GlobalGlideConfig extends AppGlideModule {

    /**
     * The maximum heap is narrowed to int and then divided by 8; a 256 MB heap gives 32 MB, used
     * as the size of both the memory cache and the bitmap pool.
     */
    private static final int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

    public GlobalGlideConfig() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The disk cache gets 1024 * 1024 * 100 bytes, 100 MB, in the internal cache directory,
        // and RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4.
        builder

                //设置缓存目录
                .setDiskCache(new InternalCacheDiskCacheFactory(context, 1024 * 1024 * 100))

                //设置内存缓存大小
                .setMemoryCache(new LruResourceCache(memoryCacheSize))

                //设置bitmap池大小
                .setBitmapPool(new LruBitmapPool(memoryCacheSize))

                //设置解码格式
                .setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }
}
