/*
 * Presents a video ad. setupAd picks the splash or regular video URL, plays the local file if it
 * exists, and otherwise starts a download whose result arrives in onDownloaded. A downloaded file
 * plays only if it arrives within five seconds of the failed local attempt; otherwise a timeout is
 * reported. The content's still image covers the player until 200 ms after playback starts. A
 * player error gets one retry, then an error callback and report; completion or stopPlayback
 * releases the player and dismisses the layout.
 */
package com.dalsaria.euthenia.ui.style.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.presenter.AdCallback;
import com.dalsaria.euthenia.provider.bll.entry.presenter.BaseAdPresenter;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.dal.core.base.async.pool.AdThreadPool;
import com.dalsaria.euthenia.provider.dal.entity.ad.AdContent;
import com.dalsaria.euthenia.provider.dal.entity.ad.AdData;
import com.dalsaria.euthenia.provider.dal.local.media.AdMediaHelper;
import com.dalsaria.euthenia.ui.widget.AdVideoView;
import com.dalsaria.euthenia.util.lazy.DownloadCallback;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoAdStyle extends BaseAdPresenter<VideoAdLayout, VideoAdContent>
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, DownloadCallback<String, String> {

    public static final String TAG = VideoAdStyle.class.getSimpleName();

    protected VideoAdLayout layout;
    private VideoAdContent content;
    /**
     * First content item of the ad, set in setupAd and used for the retry path and error
     * reporting.
     */
    private AdContent adItem;
    private AdVideoView videoView;
    private int adPosition;
    /**
     * Set on the first player error and never reset, so each presenter instance retries at most
     * once.
     */
    private boolean retried;
    private ImageView backgroundView;
    /**
     * Set only when startVideo finds no local file; while it is 0, onDownloaded treats any
     * download as timed out.
     */
    private long downloadStartTime;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (callback != null) {
            Logger.debug(TAG, "onCompletion video onCompleted....");
            callback.onComplete("video onCompleted.");
        }
        if (videoView != null) {
            // Releases the player before dismissing, after the callback has been told about
            // completion.
            videoView.release(true);
        }

        if (layout != null) {
            layout.dismiss();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // 视频播放失败重试一次
        if (!retried) {
            retried = true;
            try {
                mediaPlayer.release();
                // Chooses the same path as setupAd: the splash URL for the splash position, the
                // regular video URL otherwise.
                videoView.setVideoPath(AdMediaHelper.getLocalPath(adPosition == AdPosition.SPLASH.getId() ? adItem.getSplashVideoUrl() : adItem.getVideoUrl()));
                videoView.start();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cached splash file is deleted after the final failure, so the next setupAd finds no
        // file and downloads it again.
        if (adPosition == AdPosition.SPLASH.getId()) {
            AdMediaHelper.deleteLocalFile(adItem.getSplashVideoUrl());
        }
        //错误回调
        if (callback != null) {
            callback.onError(new AdException("media player error=" + i + ",i1=" + i1));
        }
        DalsariaAdManager.getInstance().getDalsariaAdPresenter().reportVideoError(adItem);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
            // The still image is cleared 200 ms after start; the null check covers a stopPlayback
            // that ran in between.
            backgroundView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (backgroundView != null) {
                            backgroundView.setImageBitmap(null);
                        }
                    } catch (Exception ex) {
                        Logger.error(TAG, ex);
                    }
                }
            }, 200);
        } catch (Throwable e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Nullable
    @Override
    public View createView(@NonNull Context context) {
        return createLayout(context);
    }

    @Override
    public void detachView(View view) throws Throwable {
        stopPlayback(((VideoAdLayout) view));
    }

    @Override
    protected boolean bindAd(View view, AdModel adItem) throws Throwable {
        return setupAd(((VideoAdLayout) view), ((VideoAdContent) adItem));
    }

    @Nullable
    public VideoAdLayout createLayout(@NonNull Context context) {
        return new VideoAdLayout(context);
    }


    /**
     * Returns true only if the file exists and a video view is held. A missing file records the
     * time for the five-second download limit. An existing file with no view returns false without
     * recording it.
     */
    private boolean startVideo(String filePath) {
        boolean showed = false;
        if (new File(filePath).exists()) {
            if (videoView != null) {
                videoView.setVideoPath(filePath);
                videoView.setOnErrorListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnPreparedListener(this);
                videoView.start();
                showed = true;
            } else {
                showed = false;
            }
        } else {//下载之前
            downloadStartTime = System.currentTimeMillis();
        }
        return showed;
    }

    /**
     * Stores layout, content and adItem, which onDownloaded and the player callbacks use later.
     * Its result, returned through bindAd, is false whenever playback had to wait for a download
     * started here with this presenter as callback.
     */
    protected boolean setupAd(VideoAdLayout layout, VideoAdContent content) throws Throwable {
        this.layout = layout;
        this.content = content;
        // Only the first content item is read; VideoAdConverter rejects ads whose content list is
        // empty.
        this.adItem = content.getData().getAdData().getContents().get(0);
        videoView = layout.getVideoView();
        adPosition = content.getData().getAdData().getPosition();
        this.adItem.setAdId(content.getData().getAdId());
        boolean showed = false;
        //开屏广告与其他广告使用不同的视频地址获取本地path，本地没有则去下载
        if (adPosition == AdPosition.SPLASH.getId()) {
            showed = startVideo(AdMediaHelper.getLocalPath(this.adItem.getSplashVideoUrl()));
            if (!showed) {
                AdMediaHelper.download(true, adItem, this);
            }
        } else {
            showed = startVideo(AdMediaHelper.getLocalPath(this.adItem.getVideoUrl()));
            if (!showed) {
                AdMediaHelper.download(true, adItem, this);
            }
        }
        // The still image is set after the play attempt and stays until onPrepared clears it.
        backgroundView = layout.getBackgroundView();
        Bitmap image = content.getImage();
        if (image != null) {
            backgroundView.setImageBitmap(image);
        }

        // 显示角标
        Bitmap cornerBitmap = content.getCornerBitmap();
        AdData adData = content.getData().getAdData();
        // The corner is shown only for a live bitmap and a non-null, non-zero corner position; the
        // second argument is true for the pause position.
        if (cornerBitmap != null && !cornerBitmap.isRecycled()) {
            Integer cornerPosition = content.getData().getCornerPosition();
            adData = content.getData().getAdData();
            if (cornerPosition != null && cornerPosition != 0) {
                layout.showCorner(cornerBitmap, adData.getPosition() == AdPosition.VIDEO_PAUSE.getId());
            }
        }

        // Ad-tag hiding is enabled only when the configured value is 1.
        layout.setAdTagHideEnable(1 == content.getData().getConfig().getAdTagHide(0));

        if (adData != null)
            layout.setSplashAdTipVisible(adData.getSplashTipVisible(false));
        return showed;
    }


    public void stopPlayback(VideoAdLayout layout) throws Throwable {
        // Does nothing when no video view is held, so a second call is a no-op. Listeners are
        // detached after release, and the views are dropped before dismissing.
        if (videoView != null) {
            videoView.release(true);
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
            videoView = null;
            backgroundView = null;
            layout.dismiss();
        }
    }


    @Override
    public String onDownloaded(final String filePath) {
        new Handler(Looper.getMainLooper()).post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(filePath)) {
                            AdCallback<VideoAdLayout, VideoAdContent> callback = getCallback();
                            if (callback != null) {
                                callback.onError(new AdException("video download fail"));
                            }
                        } else {
                            long time = System.currentTimeMillis() - downloadStartTime;
                            Logger.debug(TAG, "***************" + time);
                            //下载完成时间在大于五秒不予播放
                            if (downloadStartTime > 0 && System.currentTimeMillis() - downloadStartTime <= TimeUnit.SECONDS.toMillis(5)) {
                                // 播放视频
                                boolean showed = startVideo(filePath);
                                if (showed) {
                                    // A late play is announced here, since setupAd already
                                    // returned false for this ad.
                                    onAdDisplayed(layout, content);
                                } else {
                                    AdCallback<VideoAdLayout, VideoAdContent> callback = getCallback();
                                    if (callback != null) {
                                        callback.onError(new AdException("play video error"));
                                    }
                                }
                            } else {
                                AdCallback<VideoAdLayout, VideoAdContent> callback = getCallback();
                                if (callback != null) {
                                    callback.onError(new AdException("download video time out"));
                                }
                            }
                        }
                    }
                }
        );
        return null;
    }
}
