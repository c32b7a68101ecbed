/*
 * A single episode tile for a detail page's episode row, showing the description, a minutes label,
 * a watch-progress bar and a lock or play marker. The owner binds a view-model through
 * setEpisodeEntity, which fills the text, duration, progress and marker and then applies the
 * unfocused title color. Focus changes restyle the background, progress drawable and title color
 * through setItemViewFlag. A click hands the bound model to the registered
 * OnEpisodeItemClickListener.
 */
package com.dalsaria.education.ui.detail.view.episode;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.MarqueeTextView;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.R;
import com.dalsaria.education.ui.detail.PlayDetailActivity;
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivity;
import com.dalsaria.education.ui.detail.view.episode.vm.EpisodeDetailEntityVM;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.util.ThemeDrawables;
import com.dalsaria.education.image.ImageBinder;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonProgressBar;
import com.dalsaria.gonzalez.view.GonTextView;
import com.renvenia.provider.dal.net.http.entity.video.detail.EpisodeDetailEntity;
import com.tendcloud.dot.DotOnclickListener;

/**
 * description :  单个剧集
 */

public class EpisodeDetailItemView extends GonFrameLayout implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Shows the episode description; the same text is also set on nameView.
     */
    private GonTextView titleView;
    private MarqueeTextView nameView;
    private GonTextView badgeView;
    private GonImageView stateImageView;
    private GonTextView durationView;
    private GonProgressBar progressBar;
    /**
     * Bound view-model; null until setEpisodeEntity runs, and setItemViewFlag does nothing while
     * it is null.
     */
    private EpisodeDetailEntityVM entity;
    private boolean initialFocus = true;
    /**
     * Set through setOnDetailEpisodeDetailItemViewListener; clicks are dropped while it is null.
     */
    private OnEpisodeItemClickListener listener;

    public interface OnEpisodeItemClickListener {
        void onEpisodeClick(EpisodeDetailItemView view, EpisodeDetailEntity entity);
    }

    public EpisodeDetailItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Walks from the given context towards the hosting detail activity and reports that activity's
     * VIP flag, or false for any other context. The two activity checks must come before the
     * ContextThemeWrapper branch, because an Activity is itself a ContextThemeWrapper; the
     * recursion only unwraps wrappers such as themed contexts.
     */
    private boolean isPlayDetailContext(Context context) {
        if (context instanceof PlayDetailActivity) {
            return ((PlayDetailActivity) context).isVipVideo();
        } else if (context instanceof DalnotraPlayDetailActivity) {
            return ((DalnotraPlayDetailActivity) context).isVip();
        } else if (context instanceof ContextThemeWrapper) {
            return isPlayDetailContext(((ContextThemeWrapper) context).getBaseContext());
        }
        return false;
    }

    private void initView() {
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setOnFocusChangeListener(this);
        // The click listener is this view itself, wrapped by DotOnclickListener before it is
        // installed.
        setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // Pressing D-pad up from any tile moves focus to the view with id videoFullScreen.
        setNextFocusUpId(R.id.videoFullScreen);

        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_episode_detail_item, this);
        setGonSize(414, 200);

        titleView = findViewById(R.id.item_detail_episode_detail_title_tv);
        nameView = findViewById(R.id.view_detail_episode_detail_name_tv);
        badgeView = findViewById(R.id.view_detail_episode_detail_item_tag_tv);
        stateImageView = findViewById(R.id.view_detail_episode_detail_item_tag_iv_lock);
        durationView = findViewById(R.id.item_detail_episode_detail_duration_tv);
        progressBar = findViewById(R.id.item_detail_episode_detail_progress_bar);
        // The marquee text scrolls horizontally only while it has child focus, so unfocused tiles
        // show static text.
        nameView.setOnChildFocusListener(hasFocus -> {
            nameView.setHorizontallyScrolling(hasFocus);
        });
        ImageBinder.setBackground(nameView, ShapeDrawables.createRoundedSolid(0xFFFFC904, 6f));
        ImageBinder.setBackground(this, ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.primary_card_background), 10f));
        badgeView.setBackground(ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.red), ScreenAdapter.scaleWidth(10)));
    }

    /**
     * Chooses the marker image and badge visibility. On a VIP detail page, player state 0 shows
     * the badge with the pay-discount resource, and any other state hides the badge and shows a
     * play icon. On any other page the badge is hidden and the pay-discount resource is used.
     */
    private void setTag(EpisodeDetailEntity entity) {

        if (isPlayDetailContext(getContext())) {
            if (entity.getPlayerConfig().getState() == 0) {
                stateImageView.setImageResource(R.color.pay_discount_bg);
                badgeView.setVisibility(VISIBLE);
            } else {
                badgeView.setVisibility(INVISIBLE);
                stateImageView.setImageResource(R.drawable.ic_detail_video_play);
            }
        } else {
            badgeView.setVisibility(INVISIBLE);
            stateImageView.setImageResource(R.color.pay_discount_bg);
        }

    }

    public EpisodeDetailEntityVM getEntity() {
        return entity;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The listener gets the underlying model, not the view-model.
            listener.onEpisodeClick(this, entity.getModel());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        setItemViewFlag(hasFocus);

        // The focused state uses a gradient background and a focused progress drawable. Losing
        // focus restores the same rounded card background that initView sets.
        if (hasFocus) {
            FocusUtil.focusIn(this);
            setBackground(ThemeDrawables.createGradientBackground(10));
            progressBar.setProgressDrawable(DisplayUtil.getDrawableById(R.drawable.bg_pw_goods_progress_focused));
        } else {
            FocusUtil.focusOut(this);
            ImageBinder.setBackground(this, ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.primary_card_background), 10f));
            progressBar.setProgressDrawable(DisplayUtil.getDrawableById(R.drawable.bg_pw_goods_progress_unfocused));
        }
    }

    /**
     * The view-model is stored before the null check, so passing null clears it, which also
     * disables later setItemViewFlag calls.
     */
    public void setEpisodeEntity(EpisodeDetailEntityVM entity) {
        this.entity = entity;
        if (entity == null) {
            return;
        }
        EpisodeDetailEntity entityModel = entity.getModel();
        titleView.setText(entityModel.getDescription());
        if (TextUtils.isEmpty(entity.getModel().getDuration())) {
            durationView.setVisibility(INVISIBLE);
        } else {
            if (TextUtils.equals("0", entity.getModel().getDuration())) {
                durationView.setVisibility(INVISIBLE);
            }
            // The duration string is treated as seconds. A value that fails to parse leaves
            // duration at 0, which hides the label. For example, "125" gives 125/60 = 2 and shows
            // "2分钟", while "30" gives 0, which Math.max raises to 1 minute.
            int duration = 0;
            try {
                duration = Integer.parseInt(entity.getModel().getDuration());
            } catch (NumberFormatException e) {
                durationView.setVisibility(INVISIBLE);
            }
            if (duration != 0) {
                durationView.setVisibility(VISIBLE);
                durationView.setText(String.format("%d分钟", Math.max(1, duration / 60)));
            } else {
                durationView.setVisibility(INVISIBLE);
            }

        }
        nameView.setText(entityModel.getDescription());

        // A percentage of 0 hides the bar, so an unwatched episode shows no empty track.
        if (entityModel.getPlayerPercentage() != 0) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(entityModel.getPlayerPercentage());
        } else {
            progressBar.setVisibility(INVISIBLE);
        }
        setTag(entityModel);

        // Applies the unfocused title color, so the playing episode stands out as soon as it is
        // bound.
        setItemViewFlag(false);

    }

    /**
     * When focused, the title is always white. When unfocused, it takes the application's focus
     * color only if the bound episode is playing. It does nothing before a view-model is bound.
     */
    public void setItemViewFlag(boolean hasFocus) {
        if (entity == null) {
            return;
        }

        if (hasFocus) {
            if (initialFocus) {
                initialFocus = false;
            }
            titleView.setTextColor(DisplayUtil.getColorById(R.color.white));
        } else {
            if (entity.isPlaying()) {
                titleView.setTextColor(TV_application.getInstance().getColorFocus());
            } else {
                titleView.setTextColor(DisplayUtil.getColorById(R.color.white));
            }
        }
    }

    public void setOnDetailEpisodeDetailItemViewListener(OnEpisodeItemClickListener listener) {
        this.listener = listener;
    }
}
