/*
 * Outer row holder for finished courses, set up like the unfinished-course row but with
 * VideoCourseItemHolderFactory and no click listener. The constructor prepares a horizontal
 * recycler with its own BaseListAdapter under one view type. Each bind takes this row's
 * StudyPlayCourseFeed from feedAdapter and loads its view models into that inner adapter.
 */
package com.dalsaria.education.ui.study.plan.course.adapter.video;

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

public class VideoCourseListHolder extends BaseViewHolder {
    private StudyPlayCourseFeedHolder feedAdapter;
    private BaseListAdapter<StudyPlanCourseVM> itemRegistry;
    public VideoCourseListHolder(ViewGroup parent, StudyPlayCourseFeedHolder feedAdapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_course_row, null, true));
        this.feedAdapter = feedAdapter;
        // The row layout's root must be a DalsariaHorizontalRecyclerView, or this cast throws.
        DalsariaHorizontalRecyclerView recyclerView = (DalsariaHorizontalRecyclerView) itemView;
        recyclerView.setFocusScrollStrategy(1);
        // This call matches the unfinished row except that it passes 380 where that row passes
        // 360.
        ScreenAdapter.setScaledLayoutMargins(recyclerView, -1, 380, 115, 0, 115, 0);
        recyclerView.setItemMargin(ScreenAdapter.scaleWidth(50));

        itemRegistry = new BaseListAdapter<>();
        // all course items share one view type
        itemRegistry.setItemTypeGetter(student -> -214340);
        // This key must equal the type getter's return value so that every item finds this
        // factory.
        itemRegistry.register(-214340, new VideoCourseItemHolderFactory(itemView.getContext(), itemRegistry));
        AdapterWrapper adapterWrapper = AdapterWrapper.wrap(itemRegistry);
        // The registry is attached before the recycler receives the wrapper as its adapter.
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
        // Replacing the list and refreshing everything on each bind keeps a recycled row from
        // showing the cards of an earlier feed.
        itemRegistry.setList(dataList);
        itemRegistry.notifyDataSetChanged();
    }

}
