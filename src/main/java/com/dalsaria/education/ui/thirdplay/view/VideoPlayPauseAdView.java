/*
 * Overlay that shows one randomly chosen pause-ad image. The ad list comes from PlayInfoHolder at
 * construction and can be replaced through setPlayPauseAdList. showAd picks an ad only when the
 * holder's play state position is 2 and the list is not empty, then loads the ad's picture
 * asynchronously and makes the view visible when it arrives. The isShowing flag stops a late image
 * from showing the view after hideAd.
 */
package com.dalsaria.education.ui.thirdplay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.education.R;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.rxutil.ObservableUtilsKtKt;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.education.ui.thirdplay.xueersi.PlayInfoHolder;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAd;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.dal.util.collection.CollectionUtils;

import java.util.List;
import java.util.Random;

public class VideoPlayPauseAdView extends GonRelativeLayout {
  private final String TAG = VideoPlayPauseAdView.class.getSimpleName();

  private GonImageView adImageView;

  private List<PlayPauseAd> adList;

  /**
   * Set by showAd, cleared by hideAd and checked in the image-load callback.
   */
  private boolean isShowing;

  public VideoPlayPauseAdView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {

    // Initial list, taken from PlayInfoHolder when the view is built.
    adList = PlayInfoHolder.getInstance().getAdList();
    LayoutInflater.from(getContext()).inflate(R.layout.vdl_view_pop_ad_play, this);

    adImageView = (GonImageView) findViewById(R.id.vdl_pop_ad_iv);

    GonTextView adTipTv = (GonTextView) findViewById(R.id.vdl_pop_ad_tv);
    adTipTv.setBackground(
        ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.translucence6), ScreenAdapter.scaleWidth(22)));

    final String adTip = DisplayUtil.getStringById(R.string.vdl_pop_ad_tip);
    SpannableString ss = new SpannableString(adTip);
    // Colours characters 1 to 4 of the tip, since end index 5 is exclusive. The string resource
    // must be at least 5 characters long, or setSpan throws.
    ss.setSpan(
        new ForegroundColorSpan(0xFFF19F02), 1, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置部分文字的前景色
    adTipTv.setText(ss);
  }

  public void hideAd() {
    isShowing = false;
    // Clears the flag before hiding so that any image still loading will not show the view.
    ObservableUtilsKtKt.hide(this);
  }

  public void showAd() {
    // The flag is set to true even when no ad qualifies, so it does not on its own mean the view
    // is visible.
    isShowing = true;
    if (PlayInfoHolder.getInstance().getPlayState().position == 2 && !CollectionUtils.isEmpty(adList)) {
      // nextInt(size) returns a value from 0 to size-1, for example 0, 1 or 2 for three ads.
      int i = new Random().nextInt(adList.size());
      PlayPauseAd playPauseAd =
          CollectionUtils.getOrNull(
              adList,
              i >= 0 ? i : 0);
      // An ad with an empty picture shows nothing, and no other ad is tried in its place.
      if (playPauseAd != null && !TextUtils2.isEmpty(playPauseAd.getPic())) {
        ImageLoader.loadDrawable(
            playPauseAd.getPic(),
            new ImageLoader.DrawableLoadCallback() {
              @Override
              public void onDrawableLoaded(Drawable drawable) {
                // hideAd may have run while the image was loading, and this check keeps that image
                // from appearing afterwards.
                if (isShowing) {
                  adImageView.setBackground(drawable);
                  ObservableUtilsKtKt.show(VideoPlayPauseAdView.this);
                }
              }
            });
      }
    }
  }

  public void setPlayPauseAdList(List<PlayPauseAd> playPauseAds) {
    adList = playPauseAds;
  }

  public VideoPlayPauseAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public VideoPlayPauseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }
}
