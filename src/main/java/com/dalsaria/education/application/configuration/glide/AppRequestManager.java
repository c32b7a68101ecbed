package com.dalsaria.education.application.configuration.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * 继承 {@link RequestManager}， 配置项使用 {@link AppRequestOptions}
 * <p>
 * 需要在子类 Override方法：
 * {@link #as(Class)}、{@link #asBitmap()}、{@link #asDrawable()} 等
 * <p>
 * 逻辑：
 * - 子类覆写方法，返回对应类型的 RequestBuilder
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull Glide glide,
                             @NonNull Lifecycle componentRequestManager,
                             @NonNull RequestManagerTreeNode componentTreeHandler,
                             @NonNull Context context) {
        super(glide, componentRequestManager, componentTreeHandler, context);
    }


    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<Bitmap> asBitmap() {
        // The cast is valid because both asBitmap() and asDrawable() build through as(Class), which is overridden
        // below to return AppRequestBuilder.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Every options object set on the manager is wrapped so builders start from AppRequestOptions;
     * a non-App instance is copied into a new one.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        //强制将 requestOptions 转换为 AppRequestOptions
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

    /**
     * Every typed builder comes from here, which is what makes the casts in asBitmap(), asDrawable() and the load
     * methods safe.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        //返回自定义 RequestBuilder
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    public AppRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        super.applyDefaultRequestOptions(requestOptions);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * This has a separate name because a load(Integer) override sits beside load(String) and could be
     * ambiguous for a null argument.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadResourceId(@Nullable Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }

}
