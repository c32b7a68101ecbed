/*
 * Wraps an AgreementDataEntity read from the data key of a BaseHttpResponse reply. The getter
 * returns the stored field, which is null if the key was missing.
 */
package com.renvenia.provider.dal.net.http.response.splash;

import com.renvenia.provider.dal.net.http.entity.splash.AgreementDataEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class AgreementResponse extends BaseHttpResponse {

        private AgreementDataEntity data;

        public AgreementDataEntity getData() {
                return this.data;
        }

        public void setData(AgreementDataEntity data) {
                this.data = data;
        }
}
