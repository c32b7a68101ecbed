/*
 * Extends Glide's request builder so chained calls keep returning this subtype, and adds
 * with-methods that set a placeholder, an error drawable, no transition, or bitmap transformations
 * through AppRequestOptions. Each with-method first makes sure the options it edits are an
 * AppRequestOptions, merging plain options into a new one when they are not. It then stores the
 * result back into the inherited requestOptions field and returns this builder. Instances come
 * from AppRequestManager.as, because the constructor is package-private.
 */
package com.dalsaria.education.application.configuration.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * 自定义 RequestBuilder，配置项使用 {@link AppRequestOptions}
 *      - withPlaceholder
 *      - withNoTransition
 *      - withError
 *      - withTransformation
 *      - withTransformations
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private: callers get builders from AppRequestManager.as, which passes the manager
     * and the requested resource class.
     */
    AppRequestBuilder(@NonNull Glide glide,
                      @NonNull RequestManager requestManager,
                      @NonNull Class<TranscodeType> transcodeClass,
                      @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withPlaceholder(@Nullable Drawable drawable) {
        // When the options are already the subtype, the typed setter is called on them directly,
        // and whatever it returns replaces requestOptions.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).placeholder(drawable);
        } else {
            // Plain options are merged into a fresh AppRequestOptions first, so earlier settings
            // survive before the placeholder is added; the other with-methods repeat this
            // two-branch pattern.
            requestOptions = new AppRequestOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        // The cast expects the parent's copy to keep the runtime class, so a clone of an
        // AppRequestBuilder stays one.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withNoTransition() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).noTransition();
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).noTransition();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withError(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).error(drawable);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).error(drawable);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withTransformation(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withTransformations(@NonNull Transformation<Bitmap>... transformations) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).transformations(transformations);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).transformations(transformations);
        }
        return this;
    }


    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        // The parent's return value is dropped and this is returned, so the chain keeps the
        // AppRequestBuilder type; transition and the Object and String load overloads do the same.
        super.apply(requestOptions);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        super.load(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable String model) {
        super.load(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Unlike the other load overloads, this one casts the parent's result, which holds only
        // when the parent hands back this builder or another AppRequestBuilder.
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }
}
