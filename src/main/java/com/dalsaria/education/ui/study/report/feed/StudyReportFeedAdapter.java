/*
 * List adapter for StudyReportFeedVM items; all of its behaviour comes from BaseListAdapter.
 */
package com.dalsaria.education.ui.study.report.feed;

import com.dalsaria.education.ui.base.adapter.BaseListAdapter;
import com.dalsaria.education.ui.study.report.vm.StudyReportFeedVM;

public class StudyReportFeedAdapter extends BaseListAdapter<StudyReportFeedVM> {
}
