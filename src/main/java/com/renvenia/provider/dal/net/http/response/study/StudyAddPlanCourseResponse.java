/*
 * Wraps a StudyAddPlanCourseEntity read from the data key of a BaseHttpResponse reply; the field
 * stays null until it is parsed or setData runs.
 */
package com.renvenia.provider.dal.net.http.response.study;

import com.renvenia.provider.dal.net.http.entity.study.StudyAddPlanCourseEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class StudyAddPlanCourseResponse extends BaseHttpResponse {

        private StudyAddPlanCourseEntity data;

        public StudyAddPlanCourseEntity getData() {
                return data;
        }

        public void setData(StudyAddPlanCourseEntity data) {
                this.data = data;
        }

}
