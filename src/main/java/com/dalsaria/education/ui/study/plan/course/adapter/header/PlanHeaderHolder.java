/*
 * View holder whose view is a text view created in code, with its fixed text and white colour set
 * once in the constructor.
 */
package com.dalsaria.education.ui.study.plan.course.adapter.header;

import android.view.ViewGroup;

import com.dalsaria.education.common.view.baseView.EduTextView;
import com.dalsaria.education.ui.study.plan.course.adapter.StudyPlayCourseFeedHolder;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * The title row (StudyPlayCourseFeed.TYPE_TITLE) above the completed courses.
 */
public class PlanHeaderHolder extends BaseViewHolder {

    public PlanHeaderHolder(ViewGroup parent, StudyPlayCourseFeedHolder feedAdapter) {
        super(new EduTextView(parent.getContext()));
        EduTextView title = (EduTextView) itemView;
        title.setText("已完成课程");
        // Fully opaque white in ARGB.
        title.setTextColor(0xFFFFFFFF);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
    }
}
