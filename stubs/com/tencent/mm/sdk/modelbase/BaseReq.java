// Stand-in for the WeChat SDK's request base (not served): what the app asks WeChat for.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    /**
     * This stub writes nothing, whereas the WeChat SDK's requests put their type and transaction
     * in the bundle.
     */
    public void toBundle(Bundle bundle) {
    }
}
