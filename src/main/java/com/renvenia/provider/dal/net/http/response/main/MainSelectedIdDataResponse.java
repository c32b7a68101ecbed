/*
 * Wraps a UserSelectedDataEntity taken from the data key of a BaseHttpResponse reply, and only
 * stores and returns it.
 */
package com.renvenia.provider.dal.net.http.response.main;

import com.renvenia.provider.dal.net.http.entity.main.grade.UserSelectedDataEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class MainSelectedIdDataResponse extends BaseHttpResponse {

        private UserSelectedDataEntity data;

        public UserSelectedDataEntity getData() {
                return data;
        }

        public void setData(UserSelectedDataEntity data) {
                this.data = data;
        }
}
