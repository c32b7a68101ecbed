/*
 * Wraps a WxAuthConfigEntity from a BaseHttpResponse reply, and its toString shows only that
 * entity.
 */
package com.renvenia.provider.dal.net.http.response.login;

import com.renvenia.provider.dal.net.http.entity.login.WxAuthConfigEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

public class WxAuthConfigResponse extends BaseHttpResponse {

        /**
         * The annotation ties this field to the JSON key data. The field can be renamed freely,
         * but the key it reads only changes if this value is edited.
         */
        @SerializedName("data")
        private WxAuthConfigEntity wxAuthConfigEntity;

        public WxAuthConfigEntity getWxAuthConfigEntity() {
                return wxAuthConfigEntity;
        }

        public void setWxAuthConfigEntity(WxAuthConfigEntity wxAuthConfigEntity) {
                this.wxAuthConfigEntity = wxAuthConfigEntity;
        }

        @Override
        public String toString() {
                return "WxAuthConfigResponse{" +
                    "wxAuthConfigEntity=" + wxAuthConfigEntity +
                    '}';
        }
}
