package com.dalsaria.education.di;

import com.dalsaria.education.ui.exercise.AssessmentExerciseActivity;
import com.dalsaria.education.ui.exercise.exercisecompleted.ExerciseCompletedActivity;
import com.dalsaria.education.ui.exercise2.activity.ToEvaluatedActivity;
import com.dalsaria.education.ui.exercise2.activity.WrongBookActivity;
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivity;
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivity2;
import com.dalsaria.education.ui.home.wrongbook.activity.MyWrongBookActivity;
import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.login.contract.UserContractActivity;
import com.dalsaria.education.ui.pingbao.ScreenSaverActivity;
import com.dalsaria.education.ui.splash.SplashActivity;
import com.dalsaria.education.ui.web.CommonWebViewActivity;

/**
 * Injection entry points for each screen, dialog or player view that needs dependencies. Targets
 * include dialogs and views as well as activities, and every target has its own overload.
 * Overloads are chosen by static type, so each target must be passed as its declared class, not a
 * supertype. Adding a screen means adding an overload here and an implementation in the injecting
 * component.
 */
public interface ActivityInjector {

    void inject(AssessmentExerciseActivity activity);

    void inject(ExerciseCompletedActivity activity);

    void inject(ToEvaluatedActivity activity);

    void inject(WrongBookActivity activity);

    void inject(WrongBookHistoryActivity2 activity);

    void inject(WrongBookHistoryActivity activity);

    void inject(MyWrongBookActivity activity);

    void inject(LoginActivity activity);

    void inject(UserContractActivity activity);

    void inject(ScreenSaverActivity activity);

    void inject(SplashActivity activity);

    void inject(CommonWebViewActivity activity);

}
