package com.dalsaria.education.di;

import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.record.RecordActivity;
import com.dalsaria.education.ui.setting.SettingActivity;
import com.dalsaria.education.ui.splash.SplashActivity;
import com.dalsaria.education.ui.study.report.StudyReportActivity2;

/**
 * Injection entry points for each screen, dialog or player view that needs dependencies. Targets
 * include dialogs and views as well as activities, and every target has its own overload.
 * Overloads are chosen by static type, so each target must be passed as its declared class, not a
 * supertype. Adding a screen means adding an overload here and an implementation in the injecting
 * component.
 */
public interface ActivityInjector {

    void inject(LoginActivity activity);

    void inject(RecordActivity activity);

    void inject(SettingActivity activity);

    void inject(SplashActivity activity);

    void inject(StudyReportActivity2 activity);

}
