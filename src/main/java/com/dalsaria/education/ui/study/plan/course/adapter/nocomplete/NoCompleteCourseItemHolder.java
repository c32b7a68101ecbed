/*
 * View holder for one unfinished-course card in a horizontal row. The card shows the course image
 * and title, a status line, an optional progress bar with a percentage, a study button and a
 * remove button. It caches no item: on bind and on every click it looks up its StudyPlanCourseVM
 * in the shared itemRegistry by sub-source position. The study button routes through the course's
 * jump config, and the remove button hands the entity to the ItemClickListener. Focus changes swap
 * the two buttons' backgrounds.
 */
package com.dalsaria.education.ui.study.plan.course.adapter.nocomplete;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduImageView;
import com.dalsaria.education.common.view.baseView.EduTextView;
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.ui.base.adapter.BaseListAdapter;
import com.dalsaria.education.ui.study.plan.vm.StudyPlanCourseVM;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.util.ThemeDrawables;
import com.dalsaria.education.rxutil.ObservableUtilsKtKt;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.gonzalez.view.GonProgressBar;
import com.dalsaria.xfunc.util.NullCheck;
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseItemEntity;
import com.renvenia.provider.support.router.Router;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class NoCompleteCourseItemHolder extends BaseViewHolder implements View.OnFocusChangeListener, View.OnClickListener {
    private EduImageView imageView;
    private EduTextViewRemovePadding titleView;
    private EduTextView studyButton;
    private EduTextViewRemovePadding statusView;
    private GonProgressBar progressBar;
    private EduTextView percentView;
    private EduTextView detailButton;
    /**
     * The adapter that backs this row. It is shared with the factory and with every card holder in
     * the row, and is read by position.
     */
    private BaseListAdapter<StudyPlanCourseVM> itemRegistry;
    /**
     * This listener may be null; onClick checks it before calling.
     */
    private NoCompleteCourseItemHolderFactory.ItemClickListener clickListener;

    public NoCompleteCourseItemHolder(ViewGroup parent, BaseListAdapter<StudyPlanCourseVM> itemRegistry, NoCompleteCourseItemHolderFactory.ItemClickListener clickListener) {
        // With a null root the attach flag has no effect: the layout's root becomes itemView, and
        // its root layout params are not resolved against the parent.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_course_no_complete, null, true));

        this.itemRegistry = itemRegistry;
        this.clickListener = clickListener;

        // The card background is a rounded solid shape in the card color, sized from 14 dp
        // converted to pixels.
        itemView.setBackground(ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.study_plan_course_card_bg), DisplayUtil.dpToPx(14.0F)));
        imageView = itemView.findViewById(R.id.item_study_plan_course_no_complete_pic_iv);
        titleView = itemView.findViewById(R.id.item_study_plan_course_no_complete_name_tv);
        studyButton = itemView.findViewById(R.id.item_study_plan_course_no_complete_continue_tv);
        detailButton = itemView.findViewById(R.id.item_study_plan_course_no_complete_remove_tv);
        statusView = itemView.findViewById(R.id.item_study_plan_course_no_complete_progress_title_tv);
        progressBar = itemView.findViewById(R.id.item_study_plan_course_no_complete_progress_bar);
        percentView = itemView.findViewById(R.id.item_study_plan_course_no_complete_progress_tv);

        // Both buttons start with the same background that onFocusChange restores on focus loss.
        // This way the look before first focus matches the look after focus leaves.
        studyButton.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.study_plan_course_card_bg), 34));
        detailButton.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.study_plan_course_card_bg), 34));

        // This holder is the focus and click listener for both buttons, and the handlers tell the
        // buttons apart by reference.
        studyButton.setOnFocusChangeListener(this);
        detailButton.setOnFocusChangeListener(this);

        studyButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        // The remove icon is fixed once here. The study button's icon depends on progress, so it
        // is set on every bind.
        detailButton.setGonDrawable(DisplayUtil.getDrawableById(R.drawable.study_plan_course_remove_icon), 5, 48, 48);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, SeizePosition seizePosition) {
        // If the registry has no item at this position, the views keep whatever a previous bind
        // left in them.
        StudyPlanCourseVM studyPlanCourseVM = itemRegistry.getItem(seizePosition.getSubSourcePosition());
        if (studyPlanCourseVM == null) {
            return;
        }
        StudyPlanCourseItemEntity studyPlanCourseItemEntity = studyPlanCourseVM.getModel();
        ImageLoader.load(studyPlanCourseItemEntity.getImage(), imageView, R.drawable.study_plan_course_placeholder, ImageView.ScaleType.FIT_XY);
        titleView.setText(studyPlanCourseItemEntity.getTitle());
        // The not-started case needs an episode number of at most 1 and a percent of 0. For
        // example, epnum 1 with percent 0 shows the start texts with no progress. Epnum 1 with
        // percent 30, or epnum 3 with percent 0, takes the continue branch.
        if (studyPlanCourseItemEntity.getEpnum() <= 1 && studyPlanCourseItemEntity.getPercent() == 0) {
            statusView.setText("尚未开始学习");
            studyButton.setText("开始学习");
            studyButton.setGonDrawable(DisplayUtil.getDrawableById(R.drawable.study_plan_course_start_icon), 5, 48, 48);
            // The progress views are hidden here and shown again in the other branch. Without both
            // steps, a recycled holder could keep the previous course's visibility.
            ObservableUtilsKtKt.hide(progressBar);
            ObservableUtilsKtKt.hide(percentView);
        } else {
            // The episode number fills the %d, so epnum 3 puts 3 into the status text.
            statusView.setText(String.format("已学到 第%d集", studyPlanCourseItemEntity.getEpnum()));
            studyButton.setText("继续学习");
            studyButton.setGonDrawable(DisplayUtil.getDrawableById(R.drawable.study_plan_course_continue_icon), 5, 48, 48);

            ObservableUtilsKtKt.show(progressBar);
            ObservableUtilsKtKt.show(percentView);
            // One percent value drives both the bar and the label. For example, 45 gives progress
            // 45 and the text 45%.
            progressBar.setProgress(studyPlanCourseItemEntity.getPercent());
            percentView.setText(studyPlanCourseItemEntity.getPercent() + "%");
        }
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not bind time, so the item comes from the registry's
        // current list.
        if (v == studyButton) {
            NullCheck.ifPresent(getSeizePosition(), seizePosition -> {
                StudyPlanCourseVM studyPlanCourseVM = itemRegistry.getItem(seizePosition.getSubSourcePosition());
                if (studyPlanCourseVM == null) {
                    return;
                }
                StudyPlanCourseItemEntity courseItemEntity = studyPlanCourseVM.getModel();
                // Navigation is handed to Router, using the button's context and the entity's jump
                // config.
                Router.route(studyButton.getContext(), courseItemEntity.getJumpConfig());
            });
        } else if (v == detailButton) {
            NullCheck.ifPresent(getSeizePosition(), seizePosition -> {
                StudyPlanCourseVM studyPlanCourseVM = itemRegistry.getItem(seizePosition.getSubSourcePosition());
                if (studyPlanCourseVM == null) {
                    return;
                }
                // A remove click does nothing when no listener was given.
                if (clickListener != null) {
                    clickListener.onItemClick(studyPlanCourseVM.getModel());
                }
            });
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, the study button gets a gradient background and the remove button a
        // round background in a fixed color. Any other view keeps its background.
        if (hasFocus) {
            FocusUtil.focusIn(v);
            if (v == studyButton) {
                v.setBackground(ThemeDrawables.createGradientBackground(34));
            } else if (v == detailButton) {
                v.setBackground(ThemeDrawables.createRoundBackground(Color.parseColor("#FF4D4F"), 34));
            }
        } else {
            // On losing focus, either button gets back the card-colored round background set in
            // the constructor.
            FocusUtil.focusOut(v);
            v.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.study_plan_course_card_bg), 34));
        }
    }
}
