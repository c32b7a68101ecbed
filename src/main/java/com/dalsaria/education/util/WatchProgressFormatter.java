/*
 * Turns a saved playback-progress JSON string into a short Chinese label. Based on the show type,
 * the label gives the percent watched, the episode number or the time reached.
 */
package com.dalsaria.education.util;

import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;
import com.renvenia.provider.json.GsonHolder;

public class WatchProgressFormatter {

    /**
     * json 中含有字段 show_type = 1：百分比
     *               show_type = 2：第几集
     *               show_type = 3：上次学到
     */
    public static String format(String rememberJsonStr) {
        XESPlayerConfig displayJson = GsonHolder.getPlayDetailGson().fromJson(rememberJsonStr, XESPlayerConfig.class);

        if (displayJson == null) {
            // Gson returns null for null or empty input, which ends here with an empty label.
            return "";
        }
        String showStatus;

        switch (displayJson.getShowType("1")) {
            case "1":

                showStatus = "观看到" + displayJson.getProgress() + "%";

                break;
            case "2":
                showStatus = "观看到第" + displayJson.getStage("1") + "集";

                break;
            case "3":
                // Reads the stage as a whole number of seconds and formats it with DateUtils. A
                // missing or non-numeric stage makes Integer.parseInt throw, and this method does
                // not catch it.
                showStatus = "观看到第" + DateUtils.INSTANCE.formatSeconds(Integer.parseInt(displayJson.getStage()));
                break;
            default:
                // Unrecognized show types produce an empty label.
                showStatus = "";
                break;
        }


        return showStatus;
    }

}
