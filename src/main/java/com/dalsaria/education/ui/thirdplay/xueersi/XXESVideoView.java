/*
 * Video view for one episode: loadPlayerConfig looks up media info for the episode id through
 * ToolManager, parses the JSON and hands the entity or an error to a VideoInfoListener, while
 * startPlayback and getLocationUrlAndStart play the URL held in videoUrl, the latter after
 * following HTTP 301 and 302 redirects by hand. Pause and resume record the state in
 * StatisticsConfig under ispause, 1 paused and 2 playing. playStateDesc is only set in initView,
 * so the play methods depend on it having run.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import com.dalsaria.education.R;
import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.education.common.view.baseView.EduVideoView;
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESVideoInfoEntity;
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESVideoInfoResponse;
import com.dalsaria.education.util.NetworkUtil;
import com.dalsaria.education.util.PlayerConfig;
import com.dalsaria.education.util.ToastUtil;
import com.dalsaria.statistics.config.StatisticsConfig;
import com.renvenia.provider.json.GsonHolder;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.rx2.RxSchedulers;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException;
import com.ralveria.playcontrol.ToolManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;
import java.net.URL;

public class XXESVideoView extends EduVideoView {

    interface VideoInfoListener {

        void onRequestVideoInfo(XESVideoInfoEntity response);

        void onRequestVideoInfoError();

    }

    private VideoInfoListener listener;

    /**
     * Cancelled and cleared by disposeRequests, so a new loadPlayerConfig or a detach drops a
     * pending lookup.
     */
    private Disposable videoInfoDisposable;

    /**
     * Set by startPlayback and getLocationUrlAndStart; resetVideoUrl puts default_url here, which
     * isVideoUrlValid treats as no URL.
     */
    private String videoUrl;
    private PlayStateDesc playStateDesc;

    private Disposable locationDisposable;
    /**
     * Depth counter for resolveRedirect; it is raised before each nested call and lowered after
     * that call returns.
     */
    private int redirectCount = 0;
    private Disposable playDisposable;

    public XXESVideoView(Context context) {
        super(context);
    }

    public XXESVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XXESVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void showLoading() {
    }

    @Override
    protected void hideLoading() {
    }

    public void setOnXXESVideoViewListener(VideoInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView() {
        super.initView();
        // The shared instance, so title updates made here are visible through PlayInfoHolder.
        playStateDesc = PlayInfoHolder.getInstance().getPlayState();
        setFocusable(false);
        setClickable(false);
        setBackgroundColor(getResources().getColor(R.color.play_video_background));
        PlayerConfig.setFastForwardEnabled(false);
    }

    public void loadPlayerConfig(XESPlayerConfig playerConfig) {
        // The play-control tool is initialised before each lookup that the map below makes through
        // ToolManager.
        ToolManager.getInstance().initPlayControl(getContext());
        // Cancels any earlier lookup so a late response for a previous episode cannot reach the
        // listener.
        disposeRequests();
        Observable.just(playerConfig.getEpisodeId())
                .map(s -> ToolManager.getInstance().getMediaInfoBySign(s))
                .map(infoJson -> GsonHolder.getGson().fromJson(infoJson, XESVideoInfoResponse.class))
                .map(infoResponse -> {
                    // A status other than 200, for example 404, becomes a stream error, the same
                    // route as a JSON parse failure, instead of an item.
                    if (infoResponse.getStatus() != 200) {
                        throw new IllegalStateException("status " + infoResponse.getStatus());
                    }
                    return infoResponse;
                })
                .map(XESVideoInfoResponse::getVideoInfoEntity)
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<XESVideoInfoEntity>() {

                    @Override
                    public void onNextCompat(XESVideoInfoEntity videoEntity) {
                        // The listener is optional; with none set, results and errors are dropped.
                        if (listener != null) {
                            listener.onRequestVideoInfo(videoEntity);
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException ex) {
                        if (listener != null) {
                            listener.onRequestVideoInfoError();
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Kept only so disposeRequests can cancel it; it is not handed to any
                        // other container.
                        videoInfoDisposable = d;
                    }
                });
    }

    private void disposeRequests() {
        if (videoInfoDisposable != null && !videoInfoDisposable.isDisposed()) {
            videoInfoDisposable.dispose();
            videoInfoDisposable = null;
        }
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
            playDisposable = null;
        }
    }

    /**
     * Stores the URL and title, marks the statistics state as playing and restarts playback; it
     * returns true on every path, even when playCurrentVideo only shows a toast.
     */
    public boolean startPlayback(String url, String title) {
        setVisibility(VISIBLE);
        videoUrl = url;
        playStateDesc.setDesc(title);
        playStateDesc.applyUrl(url);
        StatisticsConfig.addCommonParam("ispause", "2");
        playCurrentVideo();
        return true;
    }

    public boolean isVideoUrlValid() {
        // False for null, empty or the default_url placeholder; pause and resume do nothing while
        // this is false.
        return TextUtils2.isNotEmpty(videoUrl) && !TextUtils2.equal("default_url", videoUrl);
    }

    public void resetVideoUrl() {
        videoUrl = "default_url";
    }

    public void playCurrentVideo() {
        // Without a network the call only shows a toast and leaves the current playback alone.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastIfNotEmpty("好像有点不对劲>_<!!");
            return;
        }
        if (!TextUtils2.isEmpty(videoUrl)) {
            stopPlay();
            play(videoUrl);
        } else {
            ToastUtil.showToastIfNotEmpty("当前视频信息有误");
        }
    }

    @Override
    public void pause() {
        if (isVideoUrlValid()) {
            super.pause();
            StatisticsConfig.addCommonParam("ispause", "1");
        }
    }

    @Override
    public void resume() {
        if (isVideoUrlValid()) {
            super.resume();
            StatisticsConfig.addCommonParam("ispause", "2");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and releases the player and cancels the info lookup and any redirect lookup, so no
        // callback reaches a detached view.
        stopPlay();
        release();
        disposeRequests();
        if (locationDisposable != null && !locationDisposable.isDisposed()) {
            locationDisposable.dispose();
            locationDisposable = null;
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        super.setFullscreen(fullscreen);
        requestFocus();
    }

    public void setCategory(String category) {

    }

    public void getLocationUrlAndStart() {
        // Only the newest redirect lookup may finish; an older pending one is cancelled.
        if (locationDisposable != null && !locationDisposable.isDisposed()) {
            locationDisposable.dispose();
            locationDisposable = null;
        }
        Observable.just(videoUrl)
                .map(url -> {
                    String resolved = resolveRedirect(url);
                    // RxJava 2 rejects null items, so a failed resolution is mapped to an empty
                    // string.
                    return resolved == null ? "" : resolved;
                })
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onNextCompat(String locationUrl) {
                        // Empty means no new address was found, so the existing videoUrl is played
                        // unchanged; otherwise the resolved address replaces it before playing.
                        if (TextUtils2.isEmpty(locationUrl)) {
                            playCurrentVideo();
                        } else {
                            playStateDesc.applyUrl(locationUrl);
                            videoUrl = locationUrl;
                            playCurrentVideo();
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException ex) {
                        // Errors are only printed; playback is not started on this path.
                        ex.printStackTrace();
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        locationDisposable = d;
                    }
                });
    }

    /**
     * 解析重定向之点
     */
    private String resolveRedirect(String direct) {
        // Returns the request URL for 200, the resolved Location for 301 or 302, and the raw
        // Location header, possibly null, for any other code. Any exception, including new
        // URL(null) when a redirect lacks a Location header, yields null.
        String location = null;
        try {
            URL url = new URL(direct);
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            http.setRequestMethod("GET");
            // Turning off automatic redirects lets this code see each 3xx response and its
            // Location header.
            http.setInstanceFollowRedirects(false);
            http.addRequestProperty("Accept-Charset", "UTF-8;");
            http.connect();
            location = http.getHeaderField("Location");
            int resCode = http.getResponseCode();
            if (resCode == HttpURLConnection.HTTP_MOVED_PERM || resCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // redirectCount holds the current nesting depth, so this guard bounds the
                // recursion depth.
                if (redirectCount < 5) {
                    // Depths 0 through 4 recurse, so a chain can take up to six requests; if the
                    // sixth answer is still a redirect its Location header is returned unresolved.
                    // The nested call catches its own exceptions, so the decrement always runs.
                    redirectCount++;
                    location = resolveRedirect(location);
                    redirectCount--;
                }
            } else if (resCode == HttpURLConnection.HTTP_OK) {
                // With redirects disabled this is the address that was requested.
                location = http.getURL().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            location = null;
        }
        return location;
    }

    public PlayStateDesc getPlayStateDesc() {
        return playStateDesc;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    protected void showControlView() {
    }

    @Override
    protected void hideControlView() {
    }
}
