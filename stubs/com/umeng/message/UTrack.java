// Stand-in for the Umeng push SDK's tracker (the SDK is not served): logs the messages tracked as
// clicked and sends nothing.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /**
     * This stub only logs, while Umeng's tracker reports the click to its servers.
     */
    public void trackMsgClick(UMessage message) {
        Log.d("UTrack", "click " + message.msg_id);
    }
}
