/*
 * A focusable, fixed-size card that shows one VipItemData. The constructor inflates item_vip_guide
 * and finds its views, setData fills them, and focus changes swap a white rounded background for a
 * gradient and back again. A click forwards the item from the last setData call to the registered
 * listener, so setOnVipGuideItemClickListener must be called before the card can be clicked.
 */
package com.dalsaria.education.ui.detail.dialog.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduBaseView;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ThemeDrawables;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.renvenia.provider.dal.net.http.response.detail.PlayVipGuideResponse;

public class PlayVipGuideItemView extends EduBaseView implements EduBaseView.BaseFocusInterface {

    private GonTextView titleView;
    private GonTextView descView;
    private GonTextView priceView;
    private GonTextView originalPriceView;
    private GonImageView tagView;

    private PlayVipGuideResponse.VipItemData vipItem;
    private OnVipGuideItemClickListener clickListener;

    public interface OnVipGuideItemClickListener {
        void onItemClick(PlayVipGuideResponse.VipItemData vipItemData);
    }

    public PlayVipGuideItemView(Context context) {
        super(context);
        initJoinPoints();

    }

    /**
     * Runs once from the constructor, and the findViewById lookups depend on inflateView having
     * run just before them.
     */
    private void initJoinPoints() {
        setFocusable(true);
        setKsBaseFocusInterface(this);
        setGonSize(420,460);
        inflateView(R.layout.item_vip_guide);

        titleView = (GonTextView) findViewById(R.id.dialog_vip_guide_item_title_tv);
        descView = (GonTextView) findViewById(R.id.dialog_vip_guide_item_desc_tv);
        priceView = (GonTextView) findViewById(R.id.dialog_vip_guide_item_present_price_tv);
        originalPriceView = (GonTextView) findViewById(R.id.dialog_vip_guide_item_original_price_tv);
        tagView = (GonImageView) findViewById(R.id.dialog_vip_guide_item_tag_iv);
        // setFlags replaces the paint's existing flags with these two instead of adding to them.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//中划线

        setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.color_FFFFFFFF),14));

    }

    /**
     * Called from setData only for category 0 items: it applies the theme color to the title and
     * price and makes the tag image visible.
     */
    private void initView(){
        titleView.setTextColor(DisplayUtil.getColorById(R.color.text_theme_base_color));
        priceView.setTextColor(DisplayUtil.getColorById(R.color.text_theme_base_color));
        tagView.setVisibility(VISIBLE);
    }

    private void setPriceNumber(String price){
        // The spans run from index 2 to length-1, which covers just the price between the
        // two-character prefix and the one-character suffix. Price "30" gives "仅需30元" with length
        // 5, so both spans cover indices 2 and 3, that is "30".
        SpannableString spannableString = new SpannableString("仅需"+price+"元");
        spannableString.setSpan(new RelativeSizeSpan(ScreenAdapter.scaleHeight(2) + 0.3f),2,spannableString.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("default-bold"), 2,spannableString.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spannableString);
    }

    @Override
    public void onFocusGained() {
        FocusUtil.focusIn(this);
        setBackground(ThemeDrawables.createGradientBackground(14));
    }

    @Override
    public void onFocusLost() {
        FocusUtil.focusOut(this);
        setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.color_FFFFFFFF),14));
    }

    @Override
    public boolean onItemClick() {
        // Passes vipItem as it was stored, which is null if setData has not run or was given null.
        clickListener.onItemClick(vipItem);
        return true;
    }

    public void setData(PlayVipGuideResponse.VipItemData vipItemData) {
        this.vipItem = vipItemData;
        // A null item is still stored, so a later click reports null, while the views keep what
        // they showed before.
        if (vipItemData == null) {
            return;
        }

        titleView.setText(vipItemData.getTitle());
        descView.setText(vipItemData.getDesc());
        setPriceNumber(vipItemData.getPresent_price() + "");
        // This text is drawn struck through because of the paint flags set in initJoinPoints.
        originalPriceView.setText("原价："+vipItemData.getOriginal_price() + "元/月");

        if (vipItemData.getCategory() == 0){//显示角标并调整文字颜色
            initView();
        }

    }

    public void setOnVipGuideItemClickListener(OnVipGuideItemClickListener clickListener){
        this.clickListener = clickListener;
    }


}
