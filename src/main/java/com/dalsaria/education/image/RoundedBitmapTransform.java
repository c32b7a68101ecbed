/*
 * Center-crops a decoded bitmap to the output aspect ratio and redraws it with rounded corners
 * into a bitmap from Glide's pool. The radius is given in output pixels and scaled to the crop.
 * Corners whose flag is false are painted square again. All flags start false, so without
 * setRoundedCorners every corner ends up square. The radius and flags also make up the disk cache
 * key.
 */
package com.dalsaria.education.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedBitmapTransform implements Transformation<Bitmap> {

    private boolean topLeftRounded, topRightRounded, bottomLeftRounded, bottomRightRounded;
    /**
     * Taken from Glide at construction so output bitmaps come from, and return to, the shared
     * pool.
     */
    private BitmapPool bitmapPool;
    private float radius;

    public RoundedBitmapTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    /**
     * Also changes the disk cache key, because the flags are written into it.
     */
    public void setRoundedCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeftRounded = topLeft;
        this.topRightRounded = topRight;
        this.bottomLeftRounded = bottomLeft;
        this.bottomRightRounded = bottomRight;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int bitmapHeight;
        int bitmapWidth;
        // Keeps the largest centered region of the source with the output aspect ratio; e.g.
        // 1000x800 source, 400x200 target gives 1000x500. A square target uses the shorter source
        // side for both sides.
        if (outWidth > outHeight) {
            bitmapWidth = source.getWidth();
            bitmapHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            if (bitmapHeight > source.getHeight()) {
                bitmapHeight = source.getHeight();
                bitmapWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            bitmapHeight = source.getHeight();
            bitmapWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            if (bitmapWidth > source.getWidth()) {
                bitmapWidth = source.getWidth();
                bitmapHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            bitmapWidth = bitmapHeight = Math.min(source.getWidth(), source.getHeight());
        }

        // A local copy is scaled, so the field keeps its original value.
        // Radius is mapped from output pixels to source pixels: 20 at outHeight 200 with a
        // 500-high crop becomes 50.
        float radius = this.radius * (float) bitmapHeight / (float) outHeight;
        // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
        Bitmap bitmap = bitmapPool.get(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // These offsets center the crop. For a 1000x800 source cropped to 1000x500, dx is 0 and dy
        // is 150, so the shader shifts up by 150.
        int dx = (source.getWidth() - bitmapWidth) / 2;
        int dy = (source.getHeight() - bitmapHeight) / 2;
        // With no offset the shader already lines the source up with the canvas origin, so no
        // matrix is needed.
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Each disabled corner gets a radius-by-radius square drawn with the same shader, which
        // fills the rounded cut-out with the image pixels beneath it.
        if (!topLeftRounded) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (!topRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, 0.0f, canvas.getWidth(), radius, paint);
        }

        if (!bottomLeftRounded) {
            canvas.drawRect(0.0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (!bottomRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // The result goes back to bitmapPool when Glide recycles it.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    /**
     * The class name, radius and corner settings are written to the cache key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius + topLeftRounded + topRightRounded
                + bottomLeftRounded + bottomRightRounded).getBytes(Key.CHARSET));
    }
}
