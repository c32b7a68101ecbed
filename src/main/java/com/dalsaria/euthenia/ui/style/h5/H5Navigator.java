package com.dalsaria.euthenia.ui.style.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.ScreenAdapter;

public class H5Navigator {

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static H5Navigator INSTANCE = new H5Navigator();
    }

    public static H5Navigator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Context context;
    private static final String TAG = "a";
    private SpinnerImageView loadingView;

    public H5Navigator init() {
        context = DalsariaAdManager.getInstance().getApplicationContext();
        loadingView = new SpinnerImageView(context);
        return this;
    }

    /** 关闭加载页面 */
    void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            loadingView.stopSpin();
            loadingView = null;
        }
    }

    public void openH5(String url, boolean needLandscape) {
        if (TextUtils.isEmpty(url)) return;

        if (needLandscape) {
            H5Activity.openFullScreen(url);
        } else {
            H5Activity.openWindowed(url);
        }
    }

    private RelativeLayout container;

    /** 显示加载页面 */
    void showLoading(ViewGroup parent, boolean needLandscape) {
        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams p = needLandscape
                ? new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleX(1920), ScreenAdapter.getInstance().scaleY(1080))
                : new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleX(1280), ScreenAdapter.getInstance().scaleY(720));
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(p);
        parent.addView(container);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleX(200), ScreenAdapter.getInstance().scaleY(200));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        try {
            loadingView.setBackgroundDrawable(Drawable.createFromStream(context.getAssets().open("db_loading.png"), "db_loading.png"));
        } catch (Throwable e) {
        }
        loadingView.setScaleType(ImageView.ScaleType.FIT_XY);
        loadingView.setLayoutParams(params);
        container.addView(loadingView);
        loadingView.startSpin();
    }
}
