/*
 * Compact tip widget with an icon, a text line and a badge, inflated from vdl_widget_adv_tip. Text
 * goes through setHighlightText, which can colour chosen substrings. Icons come either from a URL
 * through the image loader or from a drawable resource. setVisibility turns every non-VISIBLE
 * request into INVISIBLE, so the view keeps its layout space, while setVisibilityImmediately
 * passes the value straight through.
 */
package com.dalsaria.education.ui.thirdplay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.education.image.ImageLoaderSingleton;
import com.dalsaria.education.R;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.rxutil.ObservableUtilsKtKt;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;

public class AdvTipView extends GonLinearLayout {

  private GonImageView advIcon;
  private GonTextView advTxt;
  private GonTextView badgeTextView;

  private int viewType = 0;
  private SpannableString spannableText;

  public AdvTipView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    LinearLayout.inflate(getContext(), R.layout.vdl_widget_adv_tip, this);
    advIcon = (GonImageView) findViewById(R.id.vdl_adv_tip_icon_ip);
    advTxt = (GonTextView) findViewById(R.id.vdl_adv_tip_text_tv);
    badgeTextView = (GonTextView) findViewById(R.id.vdl_adv_tip_badge_tv);
    setupEmpty();
  }

    private void setupEmpty() {
  }

  public ImageView getAdvIcon() {
    return advIcon;
  }

  public TextView getAdvTxt() {
    return advTxt;
  }

  public int getViewType() {
    return viewType;
  }

  /**
   * Shows the icon view first, then starts loading url into it.
   */
  public void setIconIv(String url) {
    ObservableUtilsKtKt.show(advIcon);
    ImageLoaderSingleton.getInstance().load(url, advIcon);
  }

  public void setText(String text) {
    // No highlights are passed, so the text is set without colour spans.
    setHighlightText(text);
  }

  public void setTextSize(int dp) {
    advTxt.setGonTextSize(dp);
  }

  @Override
  public void setVisibility(int visibility) {
    // The comparison uses the requested value. Asking for GONE on an INVISIBLE view therefore
    // still runs and ends at INVISIBLE again, so GONE can only be set through
    // setVisibilityImmediately.
    if (getVisibility() == visibility) {
      return;
    }

    if (visibility == VISIBLE) {
      super.setVisibility(VISIBLE);
    } else {
      super.setVisibility(INVISIBLE);
    }
  }

  public void setVisibilityImmediately(int visibility) {
    super.setVisibility(visibility);
  }

  /**
   * 设置Iv
   *
   * @param resId
   */
  public void setIconIv(int resId) {
    ObservableUtilsKtKt.show(advIcon);
    // Uses the same fixed 140 by 40 size as setBadge. The resource is set as the background, so it
    // fills that size.
    advIcon.setGonSize(140, 40);
    advIcon.setBackgroundResource(resId);
  }

  /**
   * 设置高亮
   *
   * @param text
   * @param highlights
   */
  public void setHighlightText(String text, String... highlights) {
    // Each highlight colours only its first occurrence in text. A highlight that does not occur
    // is skipped.
    spannableText = new SpannableString(text);
    // With no highlights, the loop is skipped and only the plain text is shown.
    if (highlights.length > 0) {
      for (String h : highlights) {
        // The span runs from start to start plus the highlight's length, with the end exclusive.
        // For example, "ab" found at 3 covers 3 to 5. An empty highlight matches at 0 and gives an
        // empty span.
        int start = text.indexOf(h);
        if (start < 0) {
          continue;
        }
        spannableText.setSpan(
            new ForegroundColorSpan(0xFFF0C41C),
            start,
            start + h.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    advTxt.setText(spannableText);
  }

  /**
   * Shows the badge and sets white text, the fixed 140 by 40 size and the given background before
   * applying the label.
   */
  public void setBadge(Drawable bg, String badge) {
    ObservableUtilsKtKt.show(badgeTextView);
    badgeTextView.setTextColor(DisplayUtil.getColorById(R.color.white));
    badgeTextView.setGonSize(140, 40);
    badgeTextView.setBackground(bg);
    badgeTextView.setText(badge);
  }
}
