/*
 * A focusable card for one learning record. Construction sizes the card, inflates and binds its
 * layout, and gives the progress label a vertical gradient background. setLearnRecordItemData
 * fills the image, title, badge and progress text, and keeps the record so a click can route to
 * its jump config. Focus gain and loss go through FocusUtil and the title view, and the marquee on
 * the title stops when focus is lost.
 */
package com.dalsaria.education.ui.mine.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.VideoItemTitleView;
import com.dalsaria.education.common.view.baseView.EduBaseView;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.util.BadgeUtil;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.util.WatchProgressFormatter;
import com.dalsaria.education.image.ImageBinder;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity;
import com.renvenia.provider.support.router.Router;

public class MineLearnRecordItem extends EduBaseView implements EduBaseView.BaseFocusInterface {


    @BindView(R.id.mine_learn_record_image)
    GonImageView itemImage;
    @BindView(R.id.mine_learn_record_title)
    VideoItemTitleView tvItemTitle;
    @BindView(R.id.mine_record_learn_progress)
    GonTextView tvLearnProgress;

    @BindView(R.id.mine_record_corner_mark)
    GonImageView ivCornerMark;

    private RecordPlayEntity record;

    public MineLearnRecordItem(Context context) {
        super(context);
        initJoinPoints();
    }

    private void initJoinPoints() {
        setFocusable(true);
        setKsBaseFocusInterface(this);
        setGonSize(240, 370);
        inflateView(R.layout.mine_learn_record_item_view);
        // Binding must follow inflation, because the four annotated fields are looked up among the
        // inflated children.
        ButterKnife.bind(this, this);
        // Two zero radii and two radii scaled from 14 give the label corners of differing
        // roundness. The colours run top to bottom from the start resource to the end resource.
        tvLearnProgress.setBackground(ShapeDrawables.createCornerGradient(
                GradientDrawable.Orientation.TOP_BOTTOM,
                0.0F, 0.0F,
                ScreenAdapter.scaleWidth(14),
                ScreenAdapter.scaleWidth(14),
                DisplayUtil.getColorById(R.color.mine_record_learn_progress_back_gradient_start),
                DisplayUtil.getColorById(R.color.mine_record_learn_progress_back_gradient_end)));
    }

    private void setData(RecordPlayEntity recordPlayEntity) {
        // The record is stored before the views are filled so that onItemClick sees it. The
        // argument must not be null, since getImage is called on it straight away.
        record = recordPlayEntity;
        ImageLoader.loadFitXY(recordPlayEntity.getImage(), itemImage);
        tvItemTitle.setTitle(recordPlayEntity.getTitle());
        // The badge resource comes from the record's tag, and ImageBinder puts that resource into
        // the corner-mark view.
        ImageBinder.bind(ivCornerMark, BadgeUtil.getBadgeResId(recordPlayEntity.getTag(),ivCornerMark));
        tvLearnProgress.setText(WatchProgressFormatter.format(recordPlayEntity.getLastPlay()));
    }

    @Override
    public void onFocusGained() {
        FocusUtil.focusIn(this);
        tvItemTitle.initJoinPoints();
    }

    @Override
    public void onFocusLost() {
        FocusUtil.focusOut(this);
        tvItemTitle.stopMarquee();
    }

    @Override
    public boolean onItemClick() {
        // Before any data is set the record is null; the click is still consumed but does nothing.
        if (record != null) {
            Router.route(getContext(), record.getJumpConfig());
        }
        return true;
    }

    public void setLearnRecordItemData(RecordPlayEntity recordPlayEntity) {
        setData(recordPlayEntity);
    }
}
