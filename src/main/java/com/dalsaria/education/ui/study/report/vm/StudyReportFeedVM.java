/*
 * Wraps one row of the study report feed: an integer row type, passed to the VM base as its model
 * and also kept in its own field, together with the report root that the row reads from.
 */
package com.dalsaria.education.ui.study.report.vm;

import android.support.annotation.NonNull;

import com.renvenia.provider.bll.vm.VM;
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot;

public class StudyReportFeedVM extends VM<Integer> {

    private StudyReportRoot studyReportRoot;
    private int type;

    public StudyReportFeedVM(@NonNull Integer integer, StudyReportRoot studyReportRoot) {
        super(integer);
        // The type starts equal to the model integer, but setType changes only this field, so the
        // two can differ afterwards.
        this.type = integer;
        this.studyReportRoot = studyReportRoot;
    }

    public StudyReportRoot getStudyReportRoot() {
        return studyReportRoot;
    }

    public int getType() {
        return type;
    }

    public void setStudyReportRoot(StudyReportRoot studyReportRoot) {
        this.studyReportRoot = studyReportRoot;
    }

    public void setType(int type) {
        this.type = type;
    }
}
