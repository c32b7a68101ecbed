/*
 * Carries a device ID together with a user identifier, a machine code and a save timestamp. Its
 * text form is a JSON object with the short keys ui, mc, mid and ts, produced by toString and read
 * back by fromJson. MidStorage uses that text as its stored payload.
 */
package device.mid;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class MidRecord {
    String userIdentifier = null; // ui
    String machineCode = null; // mc
    String mid = "0";
    long timestamp = 0; // 存储mid的时间戳

    /**
     * A missing or JSON-null key keeps its default. For example, {"mid":"abc"} gives mid "abc",
     * timestamp 0 and null identifiers.
     */
    static MidRecord fromJson(String json) {
        MidRecord r = new MidRecord();

        if (MidUtils.isNotEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);

                if (!obj.isNull("ui"))
                    r.userIdentifier = obj.getString("ui");

                if (!obj.isNull("mc"))
                    r.machineCode = obj.getString("mc");

                if (!obj.isNull("mid"))
                    r.mid = obj.getString("mid");

                if (!obj.isNull("ts"))
                    r.timestamp = obj.getLong("ts");
            } catch (JSONException e) {
                Log.w("MID", e);
            }
        }

        return r;
    }

    private JSONObject toJson() {
        JSONObject obj = new JSONObject();

        try {
            MidUtils.putSafe(obj, "ui", userIdentifier);
            MidUtils.putSafe(obj, "mc", machineCode);
            MidUtils.putSafe(obj, "mid", mid);
            obj.put("ts", timestamp);
        } catch (JSONException e) {
            Log.w("MID", e);
        }

        return obj;
    }

    public final String getMid() {
        return mid;
    }

    /**
     * Storage backends persist exactly this string, so changing its keys breaks reading records
     * that were saved earlier.
     */
    @Override
    public final String toString() {
        return toJson().toString();
    }
}
