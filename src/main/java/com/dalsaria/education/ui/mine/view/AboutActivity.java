/*
 * Shows an about dialog listing the app version, Android release, device brand and model, current
 * user id and the device id from AppConfig. onCreate inflates the layout and then calls initViews,
 * which binds the text views, loads the logo, paints a rounded background and fills the texts
 * through showAppInfo. The version row is always filled, and each other row is hidden with GONE
 * when its value is empty.
 */
package com.dalsaria.education.ui.mine.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.dialog.LoadingDialog;
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.util.TextUtils2;

public class AboutActivity extends LoadingDialog{
    EduTextViewRemovePadding versionText;
    EduTextViewRemovePadding systemVersionText;
    EduTextViewRemovePadding deviceModelText;
    EduTextViewRemovePadding userIdText;
    EduTextViewRemovePadding channelText;
    GonImageView logoImage;
    GonRelativeLayout backgroundLayout;

    /**
     * Kept from the constructor so showAppInfo can format its string resources.
     */
    Context context;

    public AboutActivity(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Joins brand and model with one space, so brand "BrandA" and model "M1" give "BrandA M1".
     */
    private String getDeviceModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * Must run after setContentView, since every findViewById here returns null before the layout
     * is inflated, and the setBackground and setText calls would then throw.
     */
    private void initViews() {
        versionText = findViewById(R.id.about_version_text);
        systemVersionText = findViewById(R.id.about_system_version_text);
        deviceModelText = findViewById(R.id.about_device_model_text);
        userIdText = findViewById(R.id.about_user_id_text);
        channelText = findViewById(R.id.about_channel_text);
        backgroundLayout = findViewById(R.id.about_layout);

        ImageLoader.loadResource(R.drawable.about_logo, logoImage= findViewById(R.id.about_logo_image), 20);

        // The background colour is read from the application instance each time the dialog builds
        // its views, rounded with a size scaled by ScreenAdapter.
        backgroundLayout.setBackground(ShapeDrawables.createRoundedSolid(TV_application.getInstance().getColorBg(), ScreenAdapter.scaleWidth(20)));
        showAppInfo();
    }

    private void showAppInfo() {
        String systemVersion = Build.VERSION.RELEASE;
        String deviceModel = getDeviceModel();
        String userId = TV_application.getInstance().getCurrentUserId();
        String channel = AppConfig.getInstance().getDeviceId();

        // The version shown is the literal passed here as the format argument.
        versionText.setText(context.getString(R.string.about_version_text, "1.3.8"));

        if(!TextUtils2.isEmpty(systemVersion)){
            systemVersionText.setText(context.getString(R.string.about_system_version_text, systemVersion));
        }else{
            systemVersionText.setVisibility(View.GONE);
        }

        if(!TextUtils2.isEmpty(deviceModel)){
            deviceModelText.setText(context.getString(R.string.about_device_model_text, deviceModel));
        }else{
            deviceModelText.setVisibility(View.GONE);
        }

        if(!TextUtils2.isEmpty(userId)){
            userIdText.setText(context.getString(R.string.about_user_id_text, userId));
        }else{
            userIdText.setVisibility(View.GONE);
        }

        // The channel row displays the device id from AppConfig, and an empty id hides the row
        // like the others.
        if(!TextUtils2.isEmpty(channel)){
            channelText.setText(context.getString(R.string.about_channel_text, channel));
        }else{
            channelText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }
}
