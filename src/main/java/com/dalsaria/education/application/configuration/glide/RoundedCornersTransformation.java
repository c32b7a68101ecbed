/*
 * Glide bitmap transformation that center-crops the image through its parent, then redraws the
 * crop with rounded corners. The radius is passed through ScreenAdapter.scaleWidth before it is
 * stored. That radius drives equality, the hash and the cache key, so equal radii share cached
 * results.
 */
package com.dalsaria.education.application.configuration.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dalsaria.education.util.screen.ScreenAdapter;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends CenterCrop {

    private float radius;

    public RoundedCornersTransformation(int radius) {
        this.radius = ScreenAdapter.scaleWidth(radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping runs first, so the rounded rectangle is drawn over a bitmap already at the
        // target size.
        return applyRoundCorners(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap applyRoundCorners(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The output has the cropped size in ARGB_8888, which has an alpha channel for the
        // corners; a new bitmap is created when the pool yields none.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the cropped pixels into whatever shape is drawn, so only the
        // rounded rectangle is filled and the corners outside it are not drawn.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }


    /**
     * The class name and radius are written to the cache key, so results with different radii
     * keep separate disk-cache entries.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the radius, matching hashCode, which mixes the class-name hash
        // with the radius bits.
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
    }

    public float getRadius() {
        return radius;
    }

}
