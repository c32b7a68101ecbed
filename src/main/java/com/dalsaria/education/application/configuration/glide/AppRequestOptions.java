/*
 * A final RequestOptions subclass that re-declares the parent's setters so each returns
 * AppRequestOptions and option chains stay typed. Every override delegates to super and casts the
 * result. Two methods are new: noTransition maps to dontAnimate, and transformations maps to
 * transforms. AppRequestBuilder's with-methods and AppRequestManager.setRequestOptions create
 * instances with the no-argument constructor and fill them by applying plain RequestOptions.
 */
package com.dalsaria.education.application.configuration.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Glide配置项
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Starts from the parent's defaults; code that converts existing options follows it with
     * apply(other).
     */
    public AppRequestOptions() {
    }

    /**
     * Returns this after the parent locks it, rather than the parent's return value, so a chain
     * can end with lock and keep the subtype.
     */
    @Override
    @NonNull
    public final AppRequestOptions lock() {
        super.lock();
        return (AppRequestOptions) this;
    }

    /**
     * Each cast in these wrappers relies on the parent handing back an object of this class, as it
     * does when it returns this or a clone of it; any other result would make the cast throw
     * ClassCastException.
     */
    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions onlyRetrieveFromCache(boolean flag) {
        // The flag is passed through unchanged; like centerCrop, fitCenter and circleCrop, this
        // wrapper only narrows the return type.
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    public final AppRequestOptions clone() {
        // The cast expects the parent's copy to keep the runtime class, as a copy made through
        // Object.clone does.
        return (AppRequestOptions) super.clone();
    }


    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions placeholder(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.placeholder(drawable);
    }

    /**
     * Wraps super.dontAnimate() under the name the request builder uses.
     */
    @CheckResult
    @NonNull
    public final AppRequestOptions noTransition() {
        return (AppRequestOptions) super.dontAnimate();
    }


    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // The annotation limits the multiplier to 0 through 1, both ends included; this class adds
        // no check of its own before passing it on.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions error(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions override(int overrideWidth, int overrideHeight) {
        // Width and height reach the parent exactly as given, with no check in this class.
        return (AppRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions signature(@NonNull Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> AppRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        // Generic over the option's value type, so the compiler checks that the value matches the
        // Option it is stored under.
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        return (AppRequestOptions) super.format(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    /**
     * The varargs are passed straight to super.transforms, so an empty array reaches the parent unchanged.
     */
    @SafeVarargs
    @CheckResult
    @NonNull
    public final AppRequestOptions transformations(@NonNull Transformation<Bitmap>... transform) {
        // The name differs from the parent's transforms(...) so it does not collide with it.
        return (AppRequestOptions) super.transforms(transform);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions apply(@NonNull RequestOptions other) {
        // Merges other into a copy and returns it; the result is a subclass only because
        // super.apply keeps the runtime class.
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    @NonNull
    public final AppRequestOptions autoClone() {
        // Narrows the parent's autoClone result in the same way as the setters above.
        return (AppRequestOptions) super.autoClone();
    }


}
