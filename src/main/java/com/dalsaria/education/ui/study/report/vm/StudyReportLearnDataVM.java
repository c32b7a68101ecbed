/*
 * Wraps a StudyReportLearnData as a VM model and adds nothing beyond the base class.
 */
package com.dalsaria.education.ui.study.report.vm;

import android.support.annotation.NonNull;

import com.renvenia.provider.bll.vm.VM;
import com.renvenia.provider.dal.net.http.entity.study.report.StudyReportLearnData;

public class StudyReportLearnDataVM extends VM<StudyReportLearnData> {

    public StudyReportLearnDataVM(@NonNull StudyReportLearnData studyReportLearnData) {
        super(studyReportLearnData);

    }
}
