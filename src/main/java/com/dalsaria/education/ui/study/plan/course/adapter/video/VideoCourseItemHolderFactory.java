/*
 * Item factory for the finished-course row. Every holder it creates is a VideoCourseItemHolder
 * that shares the one itemRegistry passed in, and each card reads its data from that list by
 * position.
 */
package com.dalsaria.education.ui.study.plan.course.adapter.video;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.education.ui.base.adapter.BaseListAdapter;
import com.dalsaria.education.ui.study.plan.vm.StudyPlanCourseVM;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class VideoCourseItemHolderFactory extends com.wangjie.seizerecyclerview.multitype.SeizeItemFactory {
    private BaseListAdapter<StudyPlanCourseVM> itemRegistry;

    public VideoCourseItemHolderFactory(Context context, BaseListAdapter<StudyPlanCourseVM> itemRegistry) {
        super(context);
        this.itemRegistry = itemRegistry;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new VideoCourseItemHolder(parent, itemRegistry);
    }
}
