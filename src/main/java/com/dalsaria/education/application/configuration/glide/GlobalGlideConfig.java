package com.dalsaria.education.application.configuration.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.f;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.k;
import com.bumptech.glide.load.engine.x.g;

/**
 * 全局配置
 */
public final class GlobalGlideConfig extends com.bumptech.glide.n.a {

    /**
     * One eighth of the max heap, in bytes; the int cast binds before the division, so a heap
     * above Integer.MAX_VALUE would truncate first.
     */
    private static final int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

    public GlobalGlideConfig() {
    }

    @Override
    public void a(@NonNull Context context, @NonNull f builder) {
        // The memory cache and the bitmap pool each get the same eighth, so together they may hold
        // a quarter of the heap.
        builder

                //设置缓存目录
                .a(new com.bumptech.glide.load.engine.x.f(context, 1024 * 1024 * 100))

                //设置内存缓存大小
                .a(new g(memoryCacheSize))

                //设置bitmap池大小
                .a(new k(memoryCacheSize))

                //设置解码格式
                .a(new com.bumptech.glide.request.e().a(DecodeFormat.PREFER_RGB_565));
    }
}
