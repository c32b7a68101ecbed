/*
 * Wraps a StudyPlanInfoRoot from the data key of a BaseHttpResponse reply. Its toString prints
 * only that payload, through the root's own toString, and leaves out the inherited fields.
 */
package com.renvenia.provider.dal.net.http.response.study;

import com.renvenia.provider.dal.net.http.entity.study.StudyPlanInfoRoot;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class StudyPlanInfoResponse extends BaseHttpResponse {

        private StudyPlanInfoRoot data;

        public StudyPlanInfoRoot getData() {
                return data;
        }

        public void setData(StudyPlanInfoRoot data) {
                this.data = data;
        }

        @Override
        public String toString() {
                return "StudyPlanInfoResponse{" +
                    "data=" + data +
                    '}';
        }
}
