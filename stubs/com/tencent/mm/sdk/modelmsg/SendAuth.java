// Stand-in for the WeChat SDK's sign-in request/reply (not served): scope and state out, one-time code back.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public void toBundle(Bundle bundle) {
            bundle.putString("wx_req_scope", scope);
            bundle.putString("wx_req_state", state);
        }
    }

    public static class Resp extends BaseResp {
        /**
         * Only the code is kept here; the WeChat SDK's reply also returns the request state.
         */
        public String code;

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("wx_resp_code");
        }
    }
}
