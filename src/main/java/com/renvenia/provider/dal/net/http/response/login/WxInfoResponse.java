/*
 * Wraps a WxInfoEntity parsed from the data key of a BaseHttpResponse reply, exposed through a
 * plain getter and setter.
 */
package com.renvenia.provider.dal.net.http.response.login;

import com.renvenia.provider.dal.net.http.entity.login.WxInfoEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class WxInfoResponse extends BaseHttpResponse {

        private WxInfoEntity data;

        public WxInfoEntity getData() {
                return data;
        }

        public void setData(WxInfoEntity data) {
                this.data = data;
        }
}
