package com.dalsaria.education.application.configuration.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.h;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j;

/**
 * 自定义 RequestBuilder，配置项使用 {@link AppRequestOptions}
 *      - withPlaceholder
 *      - withNoTransition
 *      - withError
 *      - withTransformation
 *      - withTransformations
 */
public class AppRequestBuilder<TranscodeType> extends h<TranscodeType> implements Cloneable {

    /**
     * Package-private so only AppRequestManager builds it, which keeps every builder on
     * AppRequestOptions.
     */
    AppRequestBuilder(@NonNull com.bumptech.glide.e glide,
                      @NonNull i_2 requestManager,
                      @NonNull Class<TranscodeType> transcodeClass,
                      @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withPlaceholder(@Nullable Drawable drawable) {
        // When the current options are not AppRequestOptions, line 287 copies q into a new
        // AppRequestOptions before applying the change, so the custom setters stay reachable.
        if (a() instanceof AppRequestOptions) {
            // The result is written back to q because option calls may return a copy rather than
            // change the receiver.
            q = ((AppRequestOptions) a()).b(drawable);
        } else {
            q = new AppRequestOptions().a(q).b(drawable);
        }
        return this;
    }

    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        // Relies on the parent clone keeping the runtime class, as with the other casts here.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withNoTransition() {
        // This follows the same convert-then-apply pattern as withPlaceholder.
        if (a() instanceof AppRequestOptions) {
            q = ((AppRequestOptions) a()).noTransition();
        } else {
            q = new AppRequestOptions().a(q).noTransition();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withError(@Nullable Drawable drawable) {
        if (a() instanceof AppRequestOptions) {
            q = ((AppRequestOptions) a()).a(drawable);
        } else {
            q = new AppRequestOptions().a(q).a(drawable);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withTransformation(@NonNull com.bumptech.glide.load.i_2<Bitmap> transformation) {
        if (a() instanceof AppRequestOptions) {
            q = ((AppRequestOptions) a()).a(transformation);
        } else {
            q = new AppRequestOptions().a(q).a(transformation);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> withTransformations(@NonNull com.bumptech.glide.load.i_2<Bitmap>... transformations) {
        if (a() instanceof AppRequestOptions) {
            q = ((AppRequestOptions) a()).transformations(transformations);
        } else {
            q = new AppRequestOptions().a(q).transformations(transformations);
        }
        return this;
    }


    /**
     * The overrides below return this only to keep the AppRequestBuilder type in chains.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.request.e requestOptions) {
        super.a(requestOptions);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull j<?, ? super TranscodeType> transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@Nullable Object model) {
        super.a(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@Nullable String model) {
        super.a(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The cast holds because the parent returns this builder instance.
        return (AppRequestBuilder<TranscodeType>) super.a(resourceId);
    }
}
