/*
 * Wraps a StudyPlanCourseRoot parsed from the data key of the reply. The getter returns the stored
 * reference, with no copying or checks.
 */
package com.renvenia.provider.dal.net.http.response.study;

import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseRoot;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class StudyPlanCourseResponse extends BaseHttpResponse {

        private StudyPlanCourseRoot data;

        public StudyPlanCourseRoot getData() {
                return data;
        }

        public void setData(StudyPlanCourseRoot data) {
                this.data = data;
        }

}
