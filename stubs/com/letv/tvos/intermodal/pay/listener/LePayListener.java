// Stand-in for the LeTV pay SDK (not served): told how a payment ended.
package com.letv.tvos.intermodal.pay.listener;

public interface LePayListener {
    void onLePaySuccess();

    void onLePayFailure(int code, String msg);
}
