/*
 * Static helpers that start Glide image loads, mostly through the app's GlideHelper builder. Most
 * ImageView entry points end in loadWithCornerRadius, which checks its inputs and the host
 * activity, then applies the scale type, rounded corners, cross-fade and a fallback drawable. The
 * other methods load without corners using shared default options, pass bitmaps or drawables to
 * callbacks, or set a view's background. loadWithCallback instead hands the result to a listener.
 * Requests started with the application context are not tied to any screen's lifecycle.
 */
package com.dalsaria.education.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.application.configuration.glide.AppRequestBuilder;
import com.dalsaria.education.application.configuration.glide.AppRequestOptions;
import com.dalsaria.education.application.configuration.glide.GlideHelper;
import com.dalsaria.education.application.configuration.glide.RoundedCornersTransformation;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.image.option.ImageOptions;
import com.dalsaria.education.util.screen.ScreenAdapter;

public class ImageLoader {
    /**
     * Built once in the static block and used only by loadWithCornerRadius, where it replaces the
     * default cross-fade.
     */
    private static DrawableCrossFadeFactory transitionFactory;

    static {
        // 250 ms cross-fade between placeholder and loaded image
        DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder(250);
        // With cross-fade enabled the placeholder fades out while the image fades in, rather than
        // the image simply drawing over it.
        builder.setCrossFadeEnabled(true);
        transitionFactory = builder.build();
    }

    /**
     * Invoked by loadBitmap only when the load succeeds; a failed load calls nothing.
     */
    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Invoked by loadDrawable only on success, never on failure.
     */
    public interface DrawableLoadCallback {
        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * Passes resource id 0 through loadCenterCrop, so the request ends in loadWithCornerRadius
     * with CENTER_CROP and ImageOptions.roundedLarge.
     */
    public static void load(String str, ImageView image) {
        loadCenterCrop(str, image, 0);
    }


    /**
     * Uses ic_default as both placeholder and error drawable and stretches to FIT_XY, still with
     * roundedLarge corners via the four-argument load.
     */
    public static void loadFitXY(String str, ImageView imFeView) {
        load(str, imFeView, R.drawable.ic_default, ImageView.ScaleType.FIT_XY);
    }

    @SuppressLint("CheckResult")
    public static void loadRounded(String str, ImageView imageView) {
        // roundedSmall is the only difference from loadFitXY, which gets roundedLarge.
        RoundedCornersTransformation transformAtion = ImageOptions.roundedSmall;
        loadWithCornerRadius(str, imageView, R.drawable.ic_default, ImageView.ScaleType.FIT_XY, transformAtion);
    }

    /**
     * Every caller of this overload gets ImageOptions.roundedLarge; only loadWithCornerRadius lets
     * a caller pick another transformation.
     */
    @SuppressLint("CheckResult")
    public static void load(String str, ImageView image, int defaultRes, ImageView.ScaleType scaleType) {
        loadWithCornerRadius(str, image, defaultRes, scaleType, ImageOptions.roundedLarge);
    }




    /**
     * Delegates to loadIntoView with resource id 0, for views that are not ImageViews.
     */
    public static void load(String str, View itemView) {
        loadIntoView(str, itemView, 0);
    }

    /**
     * Empties Glide's memory cache and bitmap pool but not the disk cache; Glide requires this
     * call on the main thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }


    @SuppressLint("CheckResult")
    public static void loadTransformed(String url, ImageView view, Transformation<Bitmap> transformation) {
        // Unlike loadWithCornerRadius, there are no null or destroyed-context checks, the scale
        // type is left unchanged, and the default cross-fade duration is used.
        AppRequestBuilder<Drawable> load = GlideHelper.with(view)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade());

        // Return values are dropped, so these calls rely on the builder changing itself in place.
        load.withTransformations(transformation);
        load.withPlaceholder(DisplayUtil.getDrawableById(R.drawable.ic_default));
        load.withError(DisplayUtil.getDrawableById(R.drawable.ic_default));
        load.into(view);
    }


    @SuppressLint("CheckResult")
    public static void loadWithCornerRadius(String str, ImageView view, int defaultRes, ImageView.ScaleType scaleType, RoundedCornersTransformation cornersTransformation) {
        // Any null argument, or a transformation with radius 0 or less, makes the call a no-op,
        // and the view keeps whatever it showed.
        if (view == null ||
                str == null ||
                cornersTransformation == null ||
                cornersTransformation.getRadius() <= 0) {
            return;
        }
        // Skips starting a request for an activity that is already destroyed; a null context
        // counts as destroyed too.
        if (isContextDestroyed(view.getContext())) {
            return;
        }
        // Set before the request so the placeholder shown during loading uses the same scale type
        // as the final image.
        view.setScaleType(scaleType);
        AppRequestBuilder<Drawable> load = GlideHelper.with(view)
                .load(str)
                .transition(DrawableTransitionOptions.withCrossFade());

        load.withTransformations(cornersTransformation);
        // This later transition call replaces the default cross-fade chosen above with the 250 ms
        // cross-fade from transitionFactory.
        AppRequestBuilder<Drawable> withTransition = load.transition(DrawableTransitionOptions.withCrossFade(transitionFactory));
        withTransition.withPlaceholder(DisplayUtil.getDrawableById(defaultRes));
        withTransition.withError(DisplayUtil.getDrawableById(defaultRes));
        withTransition.into(view);
    }

    public static void loadIntoView(String str, View itemView, int defaultRes) {
        if (itemView == null || str == null) {
            return;
        }
        AppRequestBuilder<Drawable> load = GlideHelper.with(TV_application.getInstance()).load(str).transition(DrawableTransitionOptions.withCrossFade());
        load.withNoTransition();
        // A plain View has no image drawable, so this target passes results to ImageBinder.bind
        // instead.
        load.into(new ViewTarget<View, Drawable>(itemView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ImageBinder.bind(itemView, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                // Once Glide clears this load, the view is rebound with the placeholder, which may
                // be null, in place of the released drawable.
                ImageBinder.bind(itemView, placeholder);
            }
        });
    }


    /**
     * True for a null context, or for a destroyed Activity from API 17, where isDestroyed exists.
     * Any other context, or an older API, gives false.
     */
    private static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity) {
                return ((Activity) context).isDestroyed();
            }
            return false;
        }
    }

    /**
     * Example: loadCenterCrop(url, view, R.drawable.ic_default) reaches loadWithCornerRadius with
     * CENTER_CROP, roundedLarge, and ic_default as placeholder and error.
     */
    @SuppressLint("CheckResult")
    public static void loadCenterCrop(String str, ImageView imgView, int defaultRes) {
        load(str, imgView, defaultRes, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * No corner transformation here, and the shared ImageOptions.defaultOptions is applied. The
     * application context is used, so the host activity is not checked.
     */
    public static void loadCenterCropApp(String str, ImageView imFeView, int defaultRes) {
        if (imFeView == null) {
            return;
        }
        if (str == null) {
            return;
        }
        imFeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppRequestBuilder<Drawable> load = GlideHelper.with(TV_application.getInstance()).load(str);
        AppRequestOptions apply = ImageOptions.defaultOptions;
        load.apply(apply);
        AppRequestBuilder<Drawable> withTransition = load.transition(DrawableTransitionOptions.withCrossFade());
        withTransition.withPlaceholder(DisplayUtil.getDrawableById(defaultRes));
        withTransition.withError(DisplayUtil.getDrawableById(defaultRes));
        withTransition.into(imFeView);
    }

    /**
     * SimpleTarget gets no size, so Glide decodes at the original size. Failures are not reported,
     * and no target is returned for clearing the load.
     */
    public static void loadBitmap(String url, final BitmapLoadCallback callback) {
        GlideHelper.with(TV_application.getInstance())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onBitmapLoaded(resource);
                        }
                    }
                });
    }

    /**
     * Same flow as loadBitmap, but the result is decoded as a Drawable; the null callback is only
     * checked when the result arrives.
     */
    public static void loadDrawable(String url, final DrawableLoadCallback callback) {
        GlideHelper.with(TV_application.getInstance())
                .asDrawable()
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (callback != null) {
                            callback.onDrawableLoaded(resource);
                        }
                    }
                });
    }

    public static void clear(Context context, View view) {
        GlideHelper.with(context).clear(view);
    }

    /**
     * r is scaled by ScreenAdapter.scaleWidth before it becomes the corner radius. A new
     * transformation is built on each call, with no null checks.
     */
    public static void loadResource(int resId, ImageView view, int r) {
        AppRequestBuilder<Drawable> load = GlideHelper.with(TV_application.getInstance())
                .loadResourceId(resId)
                .transition(DrawableTransitionOptions.withCrossFade());
        load.withTransformation(new RoundedCornersTransformation(ScreenAdapter.scaleWidth(r)));
        load.into(view);
    }

    /**
     * Calls Glide directly with fresh AppRequestOptions as defaults instead of going through
     * GlideHelper; the returned target lets the caller clear this load.
     */
    public static ViewTarget<ImageView, Drawable> loadWithCallback(Activity context, String str, ImageView imFeView, @NonNull final ImageLoadListener listener) {
        RequestBuilder<Drawable> load = Glide.with(context)
                .applyDefaultRequestOptions(new AppRequestOptions())
                .load(str);
        DrawableImageViewTarget as = new DrawableImageViewTarget(imFeView) {
            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                // super shows the error drawable, if one is set, before the listener is told.
                super.onLoadFailed(drawable);
                listener.onFailed();
            }

            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                // super is not called, so the drawable is never set on imFeView, and the listener
                // has to display it.
                listener.onReady(drawable);
            }
        };
        load.into(as);
        return as;
    }

    /**
     * Only setResource is overridden, so the loaded drawable becomes the view's background instead
     * of its image. A null resource removes the background.
     */
    public static void loadBackground(Context context, String str, ImageView itemView) {
        AppRequestBuilder<Drawable> load = GlideHelper.with(context).load(str);
        AppRequestOptions apply = ImageOptions.defaultOptions;
        load.apply(apply);
        AppRequestBuilder<Drawable> transition = load.transition(DrawableTransitionOptions.withCrossFade());
        AppRequestBuilder<Drawable> appRequestBuilder = transition;
        appRequestBuilder.into(new ImageViewTarget<Drawable>(itemView) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                itemView.setBackground(resource);
            }
        });
    }

    /**
     * onReady takes over display from the target in loadWithCallback; onFailed follows the
     * target's own failure handling.
     */
    public interface ImageLoadListener {
        void onReady(@NonNull Drawable resource);

        void onFailed();
    }
}
