package com.dalsaria.update.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.net.URL;

public class UiUtils {

    public interface ImageCallback {
        void onLoaded(String url, Drawable d);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Place and size in the 1920x1080 design, scaled to the screen; a negative size wraps the content.
     */
    public static RelativeLayout.LayoutParams layoutParams(int x, int y, int width, int height) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                width < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : AppContextUtil.scaleX(width),
                height < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : AppContextUtil.scaleY(height));
        lp.setMargins(AppContextUtil.scaleX(x), AppContextUtil.scaleY(y), 0, 0);
        return lp;
    }

    /**
     * Shows the first drawable while the view is focused or pressed, the second otherwise.
     */
    public static Drawable pressedDrawable(Drawable focused, Drawable normal) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_focused}, focused);
        d.addState(new int[]{android.R.attr.state_pressed}, focused);
        d.addState(new int[]{}, normal);
        return d;
    }

    public static GradientDrawable gradientDrawable(int startColor, int endColor, int radius) {
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        d.setCornerRadius(radius);
        return d;
    }

    public static GradientDrawable roundedDrawable(int color, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /**
     * Loads the image at url off the main thread and hands it to the callback on the main thread.
     */
    public static void loadImage(final String url, final Context context, final ImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Drawable d = null;
            try (InputStream in = new URL(url).openStream()) {
                d = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                LogUtil.log("image " + url + ": " + e);
            }
            final Drawable loaded = d;
            main.post(() -> callback.onLoaded(url, loaded));
        }).start();
    }
}
