package com.dalsaria.education.application.configuration.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.i_2;
import com.bumptech.glide.m.h;
import com.bumptech.glide.m.m_2;

/**
 * 继承 {@link i_2}， 配置项使用 {@link AppRequestOptions}
 * <p>
 * 需要在子类 Override方法：
 * {@link #a(Class)}、{@link #b()}、{@link #d()} 等
 * <p>
 * 逻辑：
 * - 子类覆写方法，返回对应类型的 RequestBuilder
 */
public class AppRequestManager extends i_2 {

    public AppRequestManager(@NonNull com.bumptech.glide.e glide,
                             @NonNull h componentRequestManager,
                             @NonNull m_2 componentTreeHandler,
                             @NonNull Context context) {
        super(glide, componentRequestManager, componentTreeHandler, context);
    }


    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<Bitmap> b() {
        // The cast is valid because both b() and d() build through a(Class), which is overridden
        // below to return AppRequestBuilder.
        return (AppRequestBuilder<Bitmap>) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> d() {
        return (AppRequestBuilder<Drawable>) super.d();
    }

    /**
     * Every options object set on the manager is wrapped so builders start from AppRequestOptions;
     * a non-App instance is copied into a new one.
     */
    @Override
    protected void b(@NonNull com.bumptech.glide.request.e requestOptions) {
        //强制将 requestOptions 转换为 AppRequestOptions
        if (requestOptions instanceof AppRequestOptions) {
            super.b(requestOptions);
        } else {
            super.b(new AppRequestOptions().a(requestOptions));
        }
    }

    /**
     * Every typed builder comes from here, which is what makes the casts in b(), d() and the load
     * methods safe.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> AppRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        //返回自定义 RequestBuilder
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    @NonNull
    public AppRequestManager a(@NonNull com.bumptech.glide.request.e requestOptions) {
        super.a(requestOptions);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> a(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.a(string);
    }

    /**
     * This has a separate name because an a(Integer) override sits beside a(String) and could be
     * ambiguous for a null argument.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadResourceId(@Nullable Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.a(resourceId);
    }

}
