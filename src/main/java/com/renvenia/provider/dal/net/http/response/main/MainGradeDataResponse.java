/*
 * Wraps a UserGradeDataEntity read from the data key of the reply; it stays null when the reply
 * has no such key.
 */
package com.renvenia.provider.dal.net.http.response.main;

import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class MainGradeDataResponse extends BaseHttpResponse {

        private UserGradeDataEntity data;

        public UserGradeDataEntity getData() {
                return data;
        }

        public void setData(UserGradeDataEntity data) {
                this.data = data;
        }
}
