// Stand-in for the WeChat SDK's reply base (not served): WeChat's answer, with its error code.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_resp_errcode", ErrCode.ERR_USER_CANCEL);
    }

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
