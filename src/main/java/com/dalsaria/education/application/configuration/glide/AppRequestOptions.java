package com.dalsaria.education.application.configuration.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Glide配置项
 */
public final class AppRequestOptions extends com.bumptech.glide.request.e implements Cloneable {

    /**
     * Each override below only narrows the return type, so option chains keep AppRequestOptions
     * without casts at the call site.
     */
    public AppRequestOptions() {
    }

    @Override
    @NonNull
    public final AppRequestOptions C() {
        // The super call changes this instance in place, which is why this is returned rather than
        // the call's result.
        super.C();
        // The cast is redundant because this is already AppRequestOptions.
        return (AppRequestOptions) this;
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions D() {
        return (AppRequestOptions) super.D();
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions E() {
        return (AppRequestOptions) super.E();
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions F() {
        return (AppRequestOptions) super.F();
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions b(boolean flag) {
        return (AppRequestOptions) super.b(flag);
    }

    @Override
    @CheckResult
    public final AppRequestOptions clone() {
        // The super clone keeps the runtime class, so the narrowing cast holds.
        return (AppRequestOptions) super.clone();
    }


    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions b(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.b(drawable);
    }

    /**
     * Wraps the no-argument super.b() under a readable name, because an override named b() would
     * clash with b(boolean) and b(Drawable) when read.
     */
    @CheckResult
    @NonNull
    public final AppRequestOptions noTransition() {
        return (AppRequestOptions) super.b();
    }


    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@NonNull h diskCacheStrategy) {
        return (AppRequestOptions) super.a(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@NonNull Priority priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.a(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.a(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@NonNull com.bumptech.glide.load.c signature) {
        return (AppRequestOptions) super.a(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> AppRequestOptions a(@NonNull com.bumptech.glide.load.e<T> option, @NonNull T value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.a(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@NonNull DecodeFormat decodeFormat) {
        return (AppRequestOptions) super.a(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@NonNull i_2<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    /**
     * The varargs are passed straight to super.a, so an empty array reaches the parent unchanged.
     */
    @SafeVarargs
    @CheckResult
    @NonNull
    public final AppRequestOptions transformations(@NonNull i_2<Bitmap>... transform) {
        // The name differs from the parent's a(...) so it does not collide with the
        // single-transformation a(i_2).
        return (AppRequestOptions) super.a(transform);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@NonNull com.bumptech.glide.request.e other) {
        // Merges other into a copy and returns it; the result is a subclass only because super.a
        // keeps the runtime class.
        return (AppRequestOptions) super.a(other);
    }

    @Override
    @NonNull
    public final AppRequestOptions a() {
        return (AppRequestOptions) super.a();
    }


}
