/*
 * Wraps a StudyPlanTimeEntity taken from the data key of the reply; a missing key leaves the field
 * null, so getData can return null.
 */
package com.renvenia.provider.dal.net.http.response.study;

import com.renvenia.provider.dal.net.http.entity.study.StudyPlanTimeEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class StudyPlanTimeResponse extends BaseHttpResponse {

        private StudyPlanTimeEntity data;

        public StudyPlanTimeEntity getData() {
                return data;
        }

        public void setData(StudyPlanTimeEntity data) {
                this.data = data;
        }
}
