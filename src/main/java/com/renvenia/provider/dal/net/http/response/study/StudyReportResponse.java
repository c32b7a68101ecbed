/*
 * Wraps a StudyReportRoot read from the data key of a BaseHttpResponse reply, exposed through a
 * plain getter and setter.
 */
package com.renvenia.provider.dal.net.http.response.study;

import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class StudyReportResponse extends BaseHttpResponse {

        private StudyReportRoot data;

        public StudyReportRoot getData() {
                return data;
        }

        public void setData(StudyReportRoot data) {
                this.data = data;
        }
}
