/*
 * Makes a seek bar that rescales its thumb for the screen width on each setThumb. The drawable is
 * drawn into a bitmap at its intrinsic size, scaled by screenWidth/1920 on both axes, and wrapped
 * in a new BitmapDrawable. Null drawables, and those without a positive intrinsic size, pass
 * through unchanged.
 */
package com.dalsaria.education.common.view.baseView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.view.GonSeekBar;

@SuppressLint("AppCompatCustomView")
public class EduSeekBar extends GonSeekBar {

    public EduSeekBar(Context context) {
        // Unlike the two-argument form, this goes straight to super, so seekBarStyle is not passed
        // as the default style.
        super(context,null);
    }

    public EduSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public EduSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public Bitmap drawableToBitmap(Drawable drawable) {
        if(drawable == null) {
            return null;
        }else {
            // The intrinsic size must be positive, or Bitmap.createBitmap throws;
            // createScaledDrawable checks this before calling.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // PixelFormat.OPAQUE is -1, so opaque drawables get RGB_565 and all others ARGB_8888,
            // which keeps alpha.
            Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public Drawable createScaledDrawable(Drawable newThumb){
        if (newThumb == null) {
            return null;
        }
        int height = newThumb.getIntrinsicHeight();
        int width = newThumb.getIntrinsicWidth();
        // A drawable that reports no intrinsic size, as a color drawable does with -1, is returned
        // unscaled.
        if (width <= 0 || height <= 0) {
            return newThumb;
        }
        Bitmap bitmap = drawableToBitmap(newThumb);
        Matrix matrix = new Matrix();
        // For example, a 1280-pixel-wide screen gives a factor of 0.667, so a 30x30 thumb becomes
        // 20x20; a 3840-pixel screen gives 2.0, making it 60x60.
        matrix.postScale(ScreenAdapter.screenWidth * 1f / 1920, ScreenAdapter.screenWidth * 1f / 1920);//放大几倍
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return new BitmapDrawable(getContext().getResources(),resizeBmp);

    }

    @Override
    public void setThumb(Drawable thumb) {
        // Every thumb set after construction, null included, goes through the rescale first.
        super.setThumb(createScaledDrawable(thumb));
    }
}
