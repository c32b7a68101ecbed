/*
 * Turns a study report root into the ordered list of feed rows to show, each row sharing the same
 * root. Row type 1 is always first.
 */
package com.dalsaria.education.ui.study.report.vm;

import android.support.annotation.NonNull;

import com.renvenia.provider.bll.vm.VM;
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot;

import java.util.ArrayList;
import java.util.List;

public class StudyReportRootVM extends VM<StudyReportRoot> {
    public StudyReportRootVM(@NonNull StudyReportRoot studyReportRoot) {
        super(studyReportRoot);
    }

    public List<StudyReportFeedVM> getReportList(){
        StudyReportRoot model = getModel();
        List<StudyReportFeedVM> homeFeedVMS = new ArrayList<>();

        homeFeedVMS.add(new StudyReportFeedVM(1,getModel()));

        // Rows of type 2 and then type 3 are appended only when user info exists and its title
        // flag equals the boxed 2; a null user info or null flag leaves one row. For example, flag
        // 2 gives types [1, 2, 3] and flag 1 gives [1].
        if (model.getUserInfo() != null && model.getUserInfo().getIsHaveTitle() != null && model.getUserInfo().getIsHaveTitle().equals(2)){
            homeFeedVMS.add(new StudyReportFeedVM(2,getModel()));
            homeFeedVMS.add(new StudyReportFeedVM(3,getModel()));
        }
        return homeFeedVMS;
    }
}
