// Stand-in for the Umeng push SDK's message (the SDK is not served): a pushed message as the SDK
// sends it, {"msg_id", "display_type", "body": {"custom", ...}}; a custom message carries the app's
// own text in body.custom.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public final String msg_id;
    public final String display_type;
    public final String custom;

    /**
     * This reads three fields, while Umeng's UMessage also parses title, text and more.
     */
    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type");
        custom = json.getJSONObject("body").optString("custom");
    }
}
