/*
 * Wraps a QREntity taken from the data key of the reply, with a plain getter and setter and no
 * other logic.
 */
package com.renvenia.provider.dal.net.http.response.login;

import com.renvenia.provider.dal.net.http.entity.login.QREntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class QRResponse extends BaseHttpResponse {
        private QREntity data;

        public QREntity getData () {
                return data;
        }

        public void setData(QREntity data) {
                this.data = data;
        }
}
