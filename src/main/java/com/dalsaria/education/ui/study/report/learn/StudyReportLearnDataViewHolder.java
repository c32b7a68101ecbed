/*
 * Binds one learning-record row of the study report. Data comes from a shared BaseListAdapter of
 * StudyReportLearnDataVM. On each bind the holder looks up its item by sub-source position and
 * writes a one-based index plus the model's title, course name, program number, learn time and
 * learn date into six text views.
 */
package com.dalsaria.education.ui.study.report.learn;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding;
import com.dalsaria.education.ui.base.adapter.BaseListAdapter;
import com.dalsaria.education.ui.study.report.vm.StudyReportLearnDataVM;
import com.renvenia.provider.dal.net.http.entity.study.report.StudyReportLearnData;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class StudyReportLearnDataViewHolder extends BaseViewHolder {

    /**
     * Owned by the caller and shared with other holders; this holder only reads items from it.
     */
    private BaseListAdapter<StudyReportLearnDataVM> dataSource;

    private EduTextViewRemovePadding indexText;
    private EduTextViewRemovePadding titleText;
    private EduTextViewRemovePadding courseNameText;
    private EduTextViewRemovePadding programNumText;
    private EduTextViewRemovePadding learnTimeText;
    private EduTextViewRemovePadding learnDateText;

    public StudyReportLearnDataViewHolder(ViewGroup parent, BaseListAdapter<StudyReportLearnDataVM> dataListAdapter) {
        // With a null parent the attach flag is ignored, so the inflated root itself becomes
        // itemView. Layout params from the parent are therefore not applied to it.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_study_report_learn_data, null, true));
        this.dataSource = dataListAdapter;

        indexText = itemView.findViewById(R.id.holder_study_report_learn_data_index);
        titleText = itemView.findViewById(R.id.holder_study_report_learn_data_title);
        courseNameText = itemView.findViewById(R.id.holder_study_report_learn_data_course_name);
        programNumText = itemView.findViewById(R.id.holder_study_report_learn_data_program_num);
        learnTimeText = itemView.findViewById(R.id.holder_study_report_learn_data_learn_time);
        learnDateText = itemView.findViewById(R.id.holder_study_report_learn_data_learn_date);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder seizedViewHolder, SeizePosition seizePosition) {
        // The item is fetched by sub-source position, the index within this adapter's own list. A
        // null item returns early and leaves the texts from the previous bind in place.
        StudyReportLearnDataVM vm = dataSource.getItem(seizePosition.getSubSourcePosition());
        if (vm == null) {
            return;
        }
        StudyReportLearnData model = vm.getModel();

        // The displayed number uses the source position, not the sub-source position used for
        // lookup, so the two can differ. Example: source position 0 shows "1".
        indexText.setText(String.valueOf((seizePosition.getSourcePosition() + 1)));
        titleText.setText(model.getTitle());
        courseNameText.setText(model.getCourseName());
        programNumText.setText(model.getProgramNum());
        learnTimeText.setText(model.getLearnTime());
        learnDateText.setText(model.getLearnDate());
    }

}
