/*
 * Shows short messages through the app's ToastDialog singleton, and falls back to a system Toast
 * if that throws.
 */
package com.dalsaria.education.util;

import android.widget.Toast;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.dialog.ToastDialog;
import com.renvenia.provider.dal.util.TextUtils2;

public class ToastUtil {

    public static void showToastById(int resID) {
        // getText can return styled text, and toString keeps only the characters.
        String text = TV_application.getInstance().getResources().getText(resID).toString();
        showToast(text);

    }

    public static void showToastIfNotEmpty(String message) {
        // Empty messages are skipped instead of showing a blank toast.
        if (!TextUtils2.isEmpty(message)) {
            showToast(message);
        }
    }

    public static void showToast(final String message) {
        try {
            ToastDialog.getInstance(TV_application.getInstance()).display(message);
        } catch (Exception e) {
            // Any Exception from ToastDialog leads to a plain short system Toast instead.
            Toast.makeText(TV_application.getInstance(), message, Toast.LENGTH_SHORT).show();
        }
    }

}
