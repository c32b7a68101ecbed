/*
 * Holder for one finished-course card, drawn by a BaseVideoItemView that is the inflated layout's
 * root. Binding passes the course image and title, with null as the third argument. The view's
 * listener is set once in the constructor; when it fires, it looks up the item at the holder's
 * current position in the shared itemRegistry and routes through that item's jump config.
 */
package com.dalsaria.education.ui.study.plan.course.adapter.video;

import com.dalsaria.education.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.education.common.view.BaseVideoItemView;
import com.dalsaria.education.ui.base.adapter.BaseListAdapter;
import com.dalsaria.education.ui.study.plan.vm.StudyPlanCourseVM;
import com.dalsaria.xfunc.util.NullCheck;
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseItemEntity;
import com.renvenia.provider.support.router.Router;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class VideoCourseItemHolder extends BaseViewHolder {
    private BaseListAdapter<StudyPlanCourseVM> itemRegistry;
    private BaseVideoItemView videoItemView;

    public VideoCourseItemHolder(ViewGroup parent, BaseListAdapter<StudyPlanCourseVM> itemRegistry) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_course_complete, null, true));

        this.itemRegistry = itemRegistry;
        // The cast requires the layout root to be a BaseVideoItemView.
        videoItemView = (BaseVideoItemView) itemView;
        // The item is fetched when the listener fires rather than captured at bind time, so a
        // recycled holder routes to the course it currently shows.
        videoItemView.setOnBaseVideoItemViewListener(() -> NullCheck.ifPresent(getSeizePosition(), seizePosition -> {
            StudyPlanCourseVM studyPlanCourseVM = itemRegistry.getItem(seizePosition.getSubSourcePosition());
            if (studyPlanCourseVM == null) {
                return;
            }
            StudyPlanCourseItemEntity courseItemEntity = studyPlanCourseVM.getModel();
            Router.route(videoItemView.getContext(), courseItemEntity.getJumpConfig());
        }));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, SeizePosition seizePosition) {
        StudyPlanCourseVM studyPlanCourseVM = itemRegistry.getItem(seizePosition.getSubSourcePosition());
        // If there is no item at the position, the view keeps the data from its previous bind.
        if (studyPlanCourseVM == null) {
            return;
        }
        StudyPlanCourseItemEntity studyPlanCourseItemEntity = studyPlanCourseVM.getModel();
        videoItemView.bindData(studyPlanCourseItemEntity.getImage(), studyPlanCourseItemEntity.getTitle(), null);
    }
}
