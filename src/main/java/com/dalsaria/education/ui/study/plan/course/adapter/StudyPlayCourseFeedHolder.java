/*
 * Typed list adapter over StudyPlayCourseFeed rows; the course row holders read their feed from it
 * by position.
 */
package com.dalsaria.education.ui.study.plan.course.adapter;

import com.dalsaria.education.ui.base.adapter.BaseListAdapter;
import com.dalsaria.education.ui.study.plan.vm.StudyPlayCourseFeed;

public class StudyPlayCourseFeedHolder extends BaseListAdapter<StudyPlayCourseFeed> {
}
