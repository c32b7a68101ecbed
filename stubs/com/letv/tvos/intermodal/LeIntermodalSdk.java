// Stand-in for the LeTV pay SDK (not served): billing is not rebuilt, so every payment ends unpaid.
package com.letv.tvos.intermodal;

import android.app.Application;

import com.letv.tvos.intermodal.pay.listener.LePayListener;

public class LeIntermodalSdk {
    private static boolean debug;
    private static String appId;

    public static void setDebug(boolean debug) {
        LeIntermodalSdk.debug = debug;
    }

    public static void init(Application application, String appId, String appKey, String appSecret) {
        LeIntermodalSdk.appId = appId;
    }

    public static void pay(String productId, String productName, String price, String orderNumber, String extra,
                           LePayListener listener) {
        listener.onLePayFailure(-1, "unpaid: no billing service for order " + orderNumber);
    }
}
