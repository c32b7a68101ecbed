/*
 * Wraps a UserInfoEntity read from the data key of a BaseHttpResponse reply; the field stays null
 * until it is parsed or setData is called.
 */
package com.renvenia.provider.dal.net.http.response.login;

import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class LoginOrLogoutResponse extends BaseHttpResponse {
        private UserInfoEntity data;

        public UserInfoEntity getData() {
                return data;
        }

        public void setData(UserInfoEntity data) {
                this.data = data;
        }
}
