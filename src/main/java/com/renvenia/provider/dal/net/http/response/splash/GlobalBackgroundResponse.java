/*
 * Wraps a GlobalBackgroundEntity parsed from the data key of the reply, exposing it through a
 * plain getter and setter with no checks.
 */
package com.renvenia.provider.dal.net.http.response.splash;

import com.renvenia.provider.dal.net.http.entity.splash.GlobalBackgroundEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class GlobalBackgroundResponse extends BaseHttpResponse {

        private GlobalBackgroundEntity data;

        public GlobalBackgroundEntity getData() {
                return data;
        }

        public void setData(GlobalBackgroundEntity data) {
                this.data = data;
        }
}
