/*
 * Shows an ad landing page in a WebView centred over a translucent backdrop, and handles APK
 * download links. A link to an installed app opens that app; any other link is downloaded, with an
 * on-screen progress bar. openFullScreen or openWindowed set the static largeScreen flag and then
 * start the activity, and onCreate reads that flag through createContentLayout and computeLayout
 * to size the page area, so the flag must be set before launch. createContentLayout creates the
 * WebView, so it must run before initWebView. initWebView registers this activity as
 * ApkDownloader's listener, which receives byte counts in onProgress; onDestroy resets the
 * downloader.
 */
package com.dalsaria.euthenia.ui.style.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.receiver.DownloadReceiver;
import com.dalsaria.euthenia.util.ScreenAdapter;
import com.dalsaria.euthenia.util.log.Logger;
import com.tendcloud.dot.DotActivityLifeCycleManager;

import java.util.List;

public class H5Activity extends Activity implements ApkDownloader.DownloadListener2 {

    public static final String EXTRA_TARGET_URL = "target_url";

    public static final int DESIGN_WIDTH = 720;

    public static final int DESIGN_HEIGHT = 1280;


    private static final int INT_MIN = -2147483648;

    /**
     * Time after onCreate, in milliseconds, during which the back key is swallowed while the page
     * is still loading.
     */
    private static final int SKIP_DELAY_MS = 5000;

    /**
     * Static because openFullScreen and openWindowed write it before the activity exists, and
     * computeLayout reads it during onCreate; if two launches overlap, the last write decides the
     * size for both.
     */
    private static boolean largeScreen;

    private static final String TAG = H5Activity.class.getSimpleName();
    /**
     * 是否已上报过错误码
     */
    private boolean reported = false;

    /**
     * Set in onCreate; onKeyDown measures the back-key lock from this moment.
     */
    private long startTime;

    /**
     * Latest WebView load percentage. It stays null until the first onProgressChanged call, and
     * onKeyDown treats null as not loading.
     */
    private Integer progress;

    private WebView webView;

    //"返回"按键浮层
    private ImageView backtipImage;

    //下载进度条
    private float totalBytes;

    /**
     * Last download fraction shown by onProgress, from 0 to 1 in hundredths; a new value equal to
     * it skips the UI update.
     */
    private float lastProgress;

    private TextView progressText;

    private ProgressLineView progressView;

    /**
     * Listens for home and recent-apps presses; only the home press is acted on, by finishing the
     * activity.
     */
    private DownloadReceiver networkReceiver;

    /**
     * Top-left corner of the page area in a 1920×1080 design space, set by computeLayout.
     */
    private int offsetX, offsetY;

    /**
     * The starting values are always overwritten by computeLayout before any view uses them.
     */
    private int layoutWidth = DESIGN_HEIGHT, layoutHeight = DESIGN_WIDTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //入口activity onCreate方法中调用
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 						// 设置全屏
        startTime = System.currentTimeMillis();

        // Builds the whole view tree and creates webView as a side effect; initWebView and
        // loadContent both rely on this having run.
        setContentView(createContentLayout());
        ContentHeightAdjuster.getInstance().attach(this);
        initWebView();
        if (webView != null) {
            // Sound effects stay off until onProgressChanged reports 100 percent.
            webView.setSoundEffectsEnabled(false);
            loadContent();
        }
        initDownloadReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //入口activity onDestroy方法中调用
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        // The shared downloader was given this activity as its listener in initWebView, so it is
        // reset when the activity goes away.
        ApkDownloader.getInstance().reset();
        if (webView != null) {
            // Setting the field to null afterwards makes the null guards in onPause and onResume
            // skip the destroyed view.
            webView.destroy();
            webView = null;
        }
        if (networkReceiver != null)
            networkReceiver.unregister();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a back press 3000 ms after onCreate at progress 60 is consumed. At 6000 ms, at
        // progress 100, or before any progress report, it goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //跳转后5秒内且页面未加载完时点击back事件无效
            if (System.currentTimeMillis() - startTime < SKIP_DELAY_MS && (progress != null && progress < 100)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //入口activity onPause方法中调用
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //入口activity onResume方法中调用
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Starts from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required. The URL travels in EXTRA_TARGET_URL and is read back in loadContent.
     */
    private static void launch(String targetUrl) {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        Intent it = new Intent(context, H5Activity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra(EXTRA_TARGET_URL, targetUrl);
        context.startActivity(it);
    }

    private void reportError(String msg) {
        // Only the first load error of this activity instance is sent to the presenter; later ones
        // are dropped.
        if (!reported) {
            DalsariaAdManager.getInstance().getDalsariaAdPresenter().reportOpenHtmlError(msg);
            reported = true;
        }
    }

    /**
     * Linear scan of every installed package, comparing names; a null list counts as not
     * installed.
     */
    private boolean isPackageInstalled(String packageName) {
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pkg = packageInfos.get(i).packageName;
                if (packageName.equals(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void closeActivity() {
        finish();
    }

    private void initDownloadReceiver() {
        networkReceiver = new DownloadReceiver(this);
        // Pressing home finishes this activity; recent-apps presses are ignored.
        networkReceiver.setListener(new DownloadReceiver.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                closeActivity();
            }

            @Override
            public void onRecentAppsPressed() {

            }
        });
        networkReceiver.register();
    }

    /**
     * Sets the size flag read by computeLayout during onCreate, then starts the activity.
     */
    public static void openFullScreen(String url) {
        largeScreen = true;
        launch(url);
    }

    public static void openWindowed(String url) {
        largeScreen = false;
        launch(url);
    }

    /**
     * Sets up the WebView settings and three callbacks. Load progress reveals the page, load
     * errors go to reportError, and downloads either open an installed app or start an APK
     * download.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setFocusable(true);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        //默认不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        //不保存账号密码
        settings.setSavePassword(false);
        //禁止访问sdcard文件
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSaveFormData(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                H5Activity.this.progress = newProgress;
                // At 100 percent, both the page and the back hint are shown; onPageFinished also
                // shows the page but never the hint.
                if (newProgress == 100) {
                    webView.setSoundEffectsEnabled(true);
                    H5Navigator.getInstance().hideLoading();
                    //webView完成加载
                    webView.setVisibility(View.VISIBLE);
                    //显示"返回"浮层
                    backtipImage.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Either this or onProgressChanged may reveal the page first; both hide the
                // loading indicator.
                H5Navigator.getInstance().hideLoading();
                //webView完成加载
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The legacy callback and the request-based callback below both feed reportError,
                // which keeps only the first message.
                reportError(description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload also fires for failed subresources, so any failing resource on the
                // page can become the single reported error.
                reportError(error.toString());
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                //已安装的应用直接启动，否则下载apk
                String[] parts = url.split("/");
                // The package name is the last URL path segment up to the first ".apk". For
                // example, ".../foo.bar.apk" gives "foo.bar". A URL without ".apk" skips the
                // installed check and downloads.
                String packageName = null;
                if (parts.length > 0) {
                    String fileName = parts[parts.length - 1];
                    int flagEnd = fileName.indexOf(".apk");
                    if (flagEnd >= 0) {
                        packageName = fileName.substring(0, flagEnd);
                        boolean installed = isPackageInstalled(packageName);

                        // The page closes only when the package is installed and has a launch
                        // intent; otherwise control falls through to the download.
                        if (installed) {
                            PackageManager packageManager = getPackageManager();
                            // get the main activity of application
                            Intent intent1 = packageManager.getLaunchIntentForPackage(packageName);
                            if (intent1 != null) {
                                startActivity(intent1);
                                closeActivity();
                                return;
                            }
                        }
                    }
                }
                // Stored so onProgress can turn byte counts into a fraction; a content length of 0
                // keeps the progress display hidden.
                totalBytes = contentLength;
                ApkDownloader.getInstance().download(url);
            }
        });
        // Makes this activity receive onProgress, onError and onSuccess from the shared
        // downloader.
        ApkDownloader.getInstance().setListener(this);
    }

    /**
     * Centres the page area in a 1920×1080 design space. Full screen gives 1920×1080 at offset
     * (0,0). Windowed gives 1280×720 at ((1920−1280)/2, (1080−720)/2) = (320,180).
     */
    private void computeLayout() {
        if (largeScreen) {
            layoutWidth = 1920;
            layoutHeight = 1080;
        } else {
            layoutWidth = 1280;
            layoutHeight = 720;
        }
        offsetX = (1920 - layoutWidth) / 2;
        offsetY = (1080 - layoutHeight) / 2;
    }

    private void addBackTip(RelativeLayout contentLayout) {
        // Reuses an existing view. If the asset cannot be read, the method returns before adding
        // the view, so the hint never appears, although onProgressChanged still sets its
        // visibility.
        if (backtipImage == null) {
            backtipImage = new ImageView(this);
        }
        Drawable drawable = null;

        try {
            drawable = Drawable.createFromStream(getAssets().open("db_backtip.png"), "db_backtip.png");
        } catch (Throwable throwable) {
            Logger.error("DEV", throwable);
        }
        if (drawable == null) {
            return;
        }
        backtipImage.setImageDrawable(drawable);
        startPulseAnimation(backtipImage);
        // A 300×200 hint placed at (1600,810) in ScreenAdapter's coordinates, independent of the
        // page offsets.
        backtipImage.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(1600, 810, 300, 200));
        backtipImage.setAlpha(0.7f);
        // Kept hidden until the page reaches 100 percent.
        backtipImage.setVisibility(View.GONE);
        contentLayout.addView(backtipImage);
    }

    private void loadContent() {

        // Removes these three named JavaScript interfaces before any page loads; a failure here is
        // only printed, and the URL is still loaded.
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String targetUrl = getIntent().getStringExtra(EXTRA_TARGET_URL);

        webView.loadUrl(targetUrl);
    }

    /**
     * Adds views in the order page, back hint, progress bar, progress text, so each later view
     * draws above the earlier ones.
     */
    @SuppressLint("RtlHardcoded")
    private RelativeLayout createContentLayout() {
        computeLayout();
        RelativeLayout contentLayout = new RelativeLayout(this);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Half-transparent black, in ARGB, behind the page area.
        contentLayout.setBackgroundColor(0x80000000);

        // Called before the WebView exists; the indicator is hidden later by the page-load
        // callbacks.
        H5Navigator.getInstance().showLoading(contentLayout, largeScreen);

        //webView上下左右居中显示
        webView = new WebView(this);
        webView.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(offsetX, offsetY, layoutWidth, layoutHeight));
        webView.setBackgroundColor(Color.TRANSPARENT);
        //初始状态为不可见
        webView.setVisibility(View.INVISIBLE);
        contentLayout.addView(webView);

        addBackTip(contentLayout);
        // 底部进度条
        progressView = new ProgressLineView(this);
        progressView.setBackgroundColor(Color.parseColor("#FF50E3C2"));
        // Bar 8 units tall along the bottom edge of the page area; in windowed mode it sits at y =
        // 180 + 720 − 8 = 892.
        progressView.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(offsetX, offsetY + layoutHeight - 8, layoutWidth, 8));
        contentLayout.addView(progressView);

        progressText = new TextView(this);
        // Text box of 90×40, centred horizontally and 58 units above the page bottom; in windowed
        // mode x = 320 + (1280 − 90)/2 = 915 and y = 842.
        progressText.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(offsetX + (layoutWidth - 90) / 2, offsetY + layoutHeight - 58, 90, 40));
        progressText.setGravity(Gravity.LEFT);
        progressText.setTextColor(Color.parseColor("#FF50E3C2"));
        progressText.setTextSize(ScreenAdapter.getInstance().scaleTextSize(30));
        // Replaces the LEFT gravity set two lines above.
        progressText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        progressText.setText("0%");
        contentLayout.addView(progressText);

        // Both stay hidden until onProgress first shows a changed value.
        progressText.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

        return contentLayout;
    }

    private void startPulseAnimation(ImageView img) {
        // Scales from 70 to 100 percent around the view centre, 800 ms each way, reversing without
        // end.
        ScaleAnimation scaler = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        scaler.setInterpolator(interpolator);
        scaler.setDuration(800);
        scaler.setRepeatCount(Animation.INFINITE);
        scaler.setRepeatMode(ScaleAnimation.REVERSE);
        img.startAnimation(scaler);
    }

    @Override
    public void onProgress(final long downloadedBytes) {
        // Widgets are touched only inside runOnUiThread, so this callback may arrive on any
        // thread; with totalBytes at 0 nothing is shown.
        if (totalBytes != 0) {
            runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    // Fraction rounded to hundredths. For example, 3,300,000 of 10,000,000 bytes
                    // gives round(33.0)/100 = 0.33, shown as "33%".
                    float currentProgress = (float) Math.round(((float) downloadedBytes / totalBytes) * 100) / 100;
                    if (Math.abs(currentProgress - lastProgress) < 0.000001) {
                        //进度值未变化时不更新ui
                        return;
                    }
                    progressText.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.VISIBLE);
                    progressText.setText((int) (currentProgress * 100) + "%");
                    lastProgress = currentProgress;
                    // lastProgress is updated before the bar so the next call compares against the
                    // value now on screen.
                    progressView.setCurrentProgress(currentProgress);
                }
            });
        }
    }

    @Override
    public void onError(Throwable error) {
        // Download errors are only logged here; the progress widgets keep their last state.
        Logger.debug(TAG, this.toString());
    }

    @Override
    public void onSuccess() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        //入口activity onStart方法中调用
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //入口activity onStop方法中调用
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
    }
}
