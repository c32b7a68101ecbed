/*
 * Typed reply whose data is a WxLoginAccessTokenEntity; code and message come from the base
 * envelope, so check isBizSucceed before trusting getData, which may be null.
 */
package com.renvenia.provider.dal.net.http.response.login;

import com.renvenia.provider.dal.net.http.entity.login.WxLoginAccessTokenEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

/**
 * Envelope whose "data" object becomes a WxLoginAccessTokenEntity.
 */
public class WxAccessTokenResponse extends BaseHttpResponse {

        private WxLoginAccessTokenEntity data;

        public WxLoginAccessTokenEntity getData() {
                return data;
        }
}
