/*
 * Creates an Update for the activity, tags it with the build channel from ChannelUtil, registers
 * the callback, then starts the check, passing toastDesc through.
 */
package com.dalsaria.education.util2;

import android.app.Activity;

import com.dalsaria.education.util.ChannelUtil;
import com.dalsaria.update.Update;

public class UpdateChecker {

    public static void checkUpdate(Activity activity, boolean toastDesc, Update.UpdateCallback callback) {
        Update update = new Update(activity, "YOUR_UPDATE_APP_KEY");
        update.setChannel(ChannelUtil.getChannel());
        update.setUpdateLisener(callback);
        update.startUpdate(toastDesc);
    }
}
