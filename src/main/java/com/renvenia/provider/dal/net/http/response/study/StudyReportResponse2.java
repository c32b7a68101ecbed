/*
 * Wraps a StudyReportRoot3, not the StudyReportRoot used by StudyReportResponse, read from the
 * data key of the reply.
 */
package com.renvenia.provider.dal.net.http.response.study;

import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot3;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class StudyReportResponse2 extends BaseHttpResponse {

        private StudyReportRoot3 data;

        public StudyReportRoot3 getData() {
                return data;
        }

        public void setData(StudyReportRoot3 data) {
                this.data = data;
        }
}
