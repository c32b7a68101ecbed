/*
 * Outer row holder that hosts a horizontal recycler of unfinished-course cards. The constructor
 * builds a private BaseListAdapter for the cards, registers NoCompleteCourseItemHolderFactory
 * under a single view type and attaches the adapter to the recycler. Each bind looks up this row's
 * StudyPlayCourseFeed in the outer feedAdapter and replaces the inner list with that feed's view
 * models. The click listener is passed straight through to the card holders.
 */
package com.dalsaria.education.ui.study.plan.course.adapter.nocomplete;

import com.dalsaria.education.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.education.common.view.leanback.common.DalsariaHorizontalRecyclerView;
import com.dalsaria.education.ui.base.adapter.AdapterWrapper;
import com.dalsaria.education.ui.base.adapter.BaseListAdapter;
import com.dalsaria.education.ui.study.plan.course.adapter.StudyPlayCourseFeedHolder;
import com.dalsaria.education.ui.study.plan.vm.StudyPlanCourseVM;
import com.dalsaria.education.ui.study.plan.vm.StudyPlayCourseFeed;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import java.util.List;

public class NoCompleteCourseListHolder extends BaseViewHolder {
    private StudyPlayCourseFeedHolder feedAdapter;
    private BaseListAdapter<StudyPlanCourseVM> itemRegistry;
    public NoCompleteCourseListHolder(ViewGroup parent, StudyPlayCourseFeedHolder feedAdapter, NoCompleteCourseItemHolderFactory.ItemClickListener itemClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_course_row, null, true));
        this.feedAdapter = feedAdapter;
        // The row layout's root is cast directly, so that root must be a
        // DalsariaHorizontalRecyclerView or a ClassCastException is thrown here.
        DalsariaHorizontalRecyclerView recyclerView = (DalsariaHorizontalRecyclerView) itemView;
        recyclerView.setFocusScrollStrategy(1);
        // Margins and item spacing go through ScreenAdapter so they scale with the screen. The
        // video row makes the same call with 380 in place of 360.
        ScreenAdapter.setScaledLayoutMargins(recyclerView, -1, 360, 115, 0, 115, 0);
        recyclerView.setItemMargin(ScreenAdapter.scaleWidth(50));

        itemRegistry = new BaseListAdapter<>();
        // all course items share one view type
        itemRegistry.setItemTypeGetter(student -> -214340);
        // The registration key must equal the value the type getter returns, so that every item
        // resolves to this factory.
        itemRegistry.register(-214340, new NoCompleteCourseItemHolderFactory(itemView.getContext(), itemRegistry, itemClickListener));
        AdapterWrapper adapterWrapper = AdapterWrapper.wrap(itemRegistry);
        // The registry is attached to the recycler before the adapter is set, and the recycler
        // receives the wrapper rather than the raw registry.
        itemRegistry.attachRecyclerView(recyclerView);
        recyclerView.setAdapter(adapterWrapper);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, SeizePosition seizePosition) {
        StudyPlayCourseFeed studyPlayCourseFeed = feedAdapter.getItem(seizePosition.getSubSourcePosition());
        if (studyPlayCourseFeed == null) {
            return;
        }
        List<StudyPlanCourseVM> dataList = studyPlayCourseFeed.getVmList();
        // The whole inner list is replaced and fully refreshed on every bind, so a recycled row
        // shows only the new feed's cards.
        itemRegistry.setList(dataList);
        itemRegistry.notifyDataSetChanged();
    }

}
