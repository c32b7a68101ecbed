/*
 * Lists the classes from screen, dialog and view packages that can receive injection, with one
 * inject overload per class and nothing returned. Because each method returns void, it can act
 * only on the object passed in, so callers hand over an instance they already hold. The overload
 * that runs is fixed at compile time by the argument's declared type. A subclass passed under its
 * own type therefore uses the overload of its nearest listed supertype, and a class with no listed
 * supertype does not compile.
 */
package com.dalsaria.education.di;

import com.dalsaria.education.o.dialog.play.PlaySettingDialog;
import com.dalsaria.education.ui.accountInfo.AccountInfoActivity;
import com.dalsaria.education.ui.album.multiplex.AlbumMultiplexActivity;
import com.dalsaria.education.ui.album.simple.AlbumSimpleActivity;
import com.dalsaria.education.ui.brand.BrandDetailActivity;
import com.dalsaria.education.ui.classify.ClassifyActivity;
import com.dalsaria.education.ui.course_classify.CourseClassifyActivity;
import com.dalsaria.education.ui.detail.PlayDetailActivity;
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivity;
import com.dalsaria.education.ui.exercise.AssessmentExerciseActivity;
import com.dalsaria.education.ui.exercise.exercisecompleted.ExerciseCompletedActivity;
import com.dalsaria.education.ui.exercise2.activity.ToEvaluatedActivity;
import com.dalsaria.education.ui.exercise2.activity.WrongBookActivity;
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivity;
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivity2;
import com.dalsaria.education.ui.home.wrongbook.activity.MyWrongBookActivity;
import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.login.contract.UserContractActivity;
import com.dalsaria.education.ui.main.MainActivity;
import com.dalsaria.education.ui.main.child.GradeGuideDialog;
import com.dalsaria.education.ui.main.child.MainGradeSelectDialog;
import com.dalsaria.education.ui.mine.MineActivity;
import com.dalsaria.education.ui.mine.view.AboutUsDialog;
import com.dalsaria.education.ui.mycourse.MyCourseActivity;
import com.dalsaria.education.ui.pay.OtherSinglePayActivity;
import com.dalsaria.education.ui.pay.OtherVipPayActivity;
import com.dalsaria.education.ui.pay.OtherVipPayBrandActivity;
import com.dalsaria.education.ui.pay.SinglePayActivity;
import com.dalsaria.education.ui.pay.VipPayActivity;
import com.dalsaria.education.ui.pay.VipPayBrandActivity;
import com.dalsaria.education.ui.pingbao.ScreenSaverActivity;
import com.dalsaria.education.ui.record.RecordActivity;
import com.dalsaria.education.ui.search.SearchActivity;
import com.dalsaria.education.ui.setting.SettingActivity;
import com.dalsaria.education.ui.splash.SplashActivity;
import com.dalsaria.education.ui.study.plan.StudyPlanActivity;
import com.dalsaria.education.ui.study.report.StudyReportActivity;
import com.dalsaria.education.ui.study.report.StudyReportActivity2;
import com.dalsaria.education.ui.studyCenter.StudyCenterActivity;
import com.dalsaria.education.ui.thirdplay.dalnotra.DalnotraPlayVideoView;
import com.dalsaria.education.ui.thirdplay.xueersi.XesVideoPlayerView;
import com.dalsaria.education.ui.web.CommonWebViewActivity;
import com.dalsaria.education.wxapi.WXEntryActivity;

/**
 * Adding a class that needs injection means adding an overload here with that exact type. The
 * parameter is named activity throughout, though several argument types come from dialog and view
 * packages.
 */
public interface ActivityInjector {
    /**
     * This argument type sits in a dialog package; the activity parameter name places no
     * restriction on it.
     */
    void inject(PlaySettingDialog activity);

    void inject(AccountInfoActivity activity);

    void inject(AlbumMultiplexActivity activity);

    void inject(AlbumSimpleActivity activity);

    void inject(BrandDetailActivity activity);

    void inject(ClassifyActivity activity);

    void inject(CourseClassifyActivity activity);

    void inject(PlayDetailActivity activity);

    void inject(DalnotraPlayDetailActivity activity);

    void inject(AssessmentExerciseActivity activity);

    void inject(ExerciseCompletedActivity activity);

    void inject(ToEvaluatedActivity activity);

    void inject(WrongBookActivity activity);

    /**
     * This overload is separate from the WrongBookHistoryActivity one; each of the two similarly
     * named classes resolves to its own overload by its declared type.
     */
    void inject(WrongBookHistoryActivity2 activity);

    void inject(WrongBookHistoryActivity activity);

    void inject(MyWrongBookActivity activity);

    void inject(LoginActivity activity);

    void inject(UserContractActivity activity);

    void inject(MainActivity activity);

    /**
     * GradeGuideDialog and MainGradeSelectDialog, from the main screen's child package, are
     * injected through this same interface as the activities.
     */
    void inject(GradeGuideDialog activity);

    void inject(MainGradeSelectDialog activity);

    void inject(MineActivity activity);

    void inject(AboutUsDialog activity);

    void inject(MyCourseActivity activity);

    void inject(OtherSinglePayActivity activity);

    void inject(OtherVipPayActivity activity);

    void inject(OtherVipPayBrandActivity activity);

    void inject(SinglePayActivity activity);

    void inject(VipPayActivity activity);

    void inject(VipPayBrandActivity activity);

    void inject(ScreenSaverActivity activity);

    void inject(RecordActivity activity);

    void inject(SearchActivity activity);

    void inject(SettingActivity activity);

    void inject(SplashActivity activity);

    void inject(StudyPlanActivity activity);

    /**
     * As with the wrong-book history classes, StudyReportActivity2 and StudyReportActivity each
     * resolve to their own overload.
     */
    void inject(StudyReportActivity2 activity);

    void inject(StudyReportActivity activity);

    void inject(StudyCenterActivity activity);

    /**
     * The two player classes from the thirdplay packages are also injection targets here, listed
     * alongside the activities.
     */
    void inject(DalnotraPlayVideoView activity);

    void inject(XesVideoPlayerView activity);

    void inject(CommonWebViewActivity activity);

    /**
     * This is the last entry; the order of the overloads has no effect on which one is chosen.
     */
    void inject(WXEntryActivity activity);
}
