/*
 * Item factory that makes NoCompleteCourseItemHolder cards for a multi-type adapter. It passes
 * every new holder the same itemRegistry and click listener it was built with, so all cards in a
 * row read from one list and report to one listener.
 */
package com.dalsaria.education.ui.study.plan.course.adapter.nocomplete;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.education.ui.base.adapter.BaseListAdapter;
import com.dalsaria.education.ui.study.plan.vm.StudyPlanCourseVM;
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseItemEntity;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class NoCompleteCourseItemHolderFactory extends com.wangjie.seizerecyclerview.multitype.SeizeItemFactory {
    private BaseListAdapter<StudyPlanCourseVM> itemRegistry;
    private ItemClickListener clickListener;

    public NoCompleteCourseItemHolderFactory(Context context, BaseListAdapter<StudyPlanCourseVM> itemRegistry, ItemClickListener clickListener) {
        super(context);
        this.itemRegistry = itemRegistry;
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new NoCompleteCourseItemHolder(parent, itemRegistry, clickListener);
    }

    /**
     * Callback for a card's remove button. It receives getModel() of the item found at the clicked
     * position and is skipped when no item exists there.
     */
    public interface ItemClickListener {
        void onItemClick(StudyPlanCourseItemEntity studyPlanCourseItemEntity);
    }
}
