/*
 * A portion tile showing the portion's name. Its title color and background depend on whether it
 * has focus and whether its portion is checked. setData binds the view-model, and focus changes
 * restyle and scale the tile.
 */
package com.dalsaria.education.ui.detail.view.episode;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.R;
import com.dalsaria.education.ui.detail.view.episode.vm.EpisodePortionEntityVM;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.util.ThemeDrawables;
import com.dalsaria.education.image.ImageBinder;
import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.gonzalez.view.GonTextView;

/**
 * description :  分段
 */

public class EpisodePortionItemView extends GonFrameLayout implements View.OnFocusChangeListener {
    private GonTextView titleView;
    private EpisodePortionEntityVM entity;

    public EpisodePortionItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setOnFocusChangeListener(this);
        // Pressing D-pad up from a portion tile moves focus to the episode list.
        setNextFocusUpId(R.id.view_detail_episode_episode_rv);

        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_episode_portion_item, this);
        setGonSize(202, 80);

        titleView = findViewById(R.id.view_detail_episode_item_portion_tv);
        ImageBinder.setBackground(this, ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.primary_card_background), 10f));
    }


    /**
     * A focused tile always shows white text. An unfocused tile uses the application's focus color
     * only when its portion is checked, so the current portion stays marked while focus is
     * elsewhere.
     */
    private void updateTextColor() {
        if (entity == null) {
            return;
        }

        if (hasFocus()) {
            titleView.setTextColor(DisplayUtil.getColorById(R.color.white));
        } else {
            if (entity.isCheck()) {
                titleView.setTextColor(TV_application.getInstance().getColorFocus());
            } else {
                titleView.setTextColor(DisplayUtil.getColorById(R.color.white));
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean onFocus) {
        updateTextColor();
        // The tile scales by this factor on focus, and the same factor is passed on focus loss.
        final float scale = 1.073f;
        if (onFocus) {
            FocusUtil.focusIn(this, scale);
            ImageBinder.setBackground(this, ThemeDrawables.createGradientBackground(10));
        } else {
            FocusUtil.focusOut(this, scale);
            ImageBinder.setBackground(this, ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.primary_card_background), 10f));
        }
    }

    /**
     * A null argument is ignored, so the tile keeps its previous entity and text.
     */
    public void setData(EpisodePortionEntityVM entity) {
        if (entity == null) {
            return;
        }
        this.entity = entity;
        titleView.setText(entity.getModel().getName());
        updateTextColor();
    }
}
