/*
 * Builds the top row of the personal page: a login panel plus study-center, my-course and two
 * record buttons. Clicks open the matching screen, or the login screen first when no user is
 * logged in. The row keeps the login panel current by subscribing to login events while it is
 * attached and unregistering when it is detached. A key listener shared by several buttons handles
 * the up and right edges.
 */
package com.dalsaria.education.ui.mine.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.login.event.LoginEvent;
import com.dalsaria.education.ui.mycourse.MyCourseActivity;
import com.dalsaria.education.ui.record.RecordActivity;
import com.dalsaria.education.ui.studyCenter.StudyCenterActivity;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ThemeDrawables;
import com.dalsaria.education.util.UserVipUtil;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.tendcloud.dot.DotOnclickListener;

import com.renvenia.provider.support.bus.EventBus;
import com.renvenia.provider.rx2.RxSchedulers;

public class MineTopRowView extends GonRelativeLayout implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener {

    @BindView(R.id.mine_login)
    MineLoginView mineLogin;
    /**
     * Looked up by id in initView, not bound by ButterKnife.
     */
    GonTextView tvStudyCenter;
    GonTextView tvMyCourse;
    GonTextView tvRecordOne;
    GonTextView tvRecordTwo;

    /**
     * The event stream returned by EventBus registration; it is kept so that onDetachedFromWindow
     * can pass the same stream to unregister.
     */
    private io.reactivex.Flowable<LoginEvent> loginDisposable = null;

    public MineTopRowView(Context context) {
        super(context);
        initView();
    }


    /**
     * Called on each attach, and each detach unregisters, so the registrations pair up across
     * attach and detach cycles.
     */
    private void subscribeLoginEvent() {
        loginDisposable = EventBus.getInstance().register(LoginEvent.class);
        loginDisposable
                .subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .doOnNext(event -> {
                    int type = event.getLoginType();
                    // Only login types 1 and 2 update the panel; any other type is ignored.
                    if (type == 1 || type == 2) {
                        mineLogin.setUserInfo(event.getUserInfoEntity());
                    }
                })
                .subscribe();
    }

    private void initView() {
        setClipChildren(false);
        setClipToPadding(false);
        inflate(getContext(), R.layout.view_mine_top, this);
        // Sets this row's layout margins through ScreenAdapter's scaling.
        ScreenAdapter.setScaledLayoutMargins(this, 1920, 420, 0, 0, 0, 0);
        ButterKnife.bind(this, this);

        // Reads the same id that ButterKnife just bound, so mineLogin refers to the same view
        // either way.
        mineLogin = findViewById(R.id.mine_login);
        tvStudyCenter = findViewById(R.id.tv_study_center);
        tvMyCourse = findViewById(R.id.tv_my_course);
        tvRecordOne = findViewById(R.id.tv_record_one);
        tvRecordTwo = findViewById(R.id.tv_record_two);
        // Each button's click passes through DotOnclickListener and then ends in onClick below.
        tvStudyCenter.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tvMyCourse.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tvRecordOne.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tvRecordTwo.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        tvStudyCenter.setOnFocusChangeListener(this);
        tvMyCourse.setOnFocusChangeListener(this);
        tvRecordOne.setOnFocusChangeListener(this);
        tvRecordTwo.setOnFocusChangeListener(this);

        tvStudyCenter.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.white_20), 14));
        tvMyCourse.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.white_20), 14));
        tvRecordOne.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.white_20), 14));
        tvRecordTwo.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.white_20), 14));

        // Only these two buttons and the two login-panel buttons get the key listener; the record
        // buttons keep default key handling.
        tvStudyCenter.setOnKeyListener(this);
        tvMyCourse.setOnKeyListener(this);

        mineLogin.loginButton.setOnKeyListener(this);
        mineLogin.vipButton.setOnKeyListener(this);

        // These drawables replace the rounded backgrounds set just above, so they are what the
        // buttons show.
        tvStudyCenter.setBackground(DisplayUtil.getDrawableById(R.drawable.shape_round_bg_white_100_54px));
        tvMyCourse.setBackground(DisplayUtil.getDrawableById(R.drawable.shape_round_bg_white_100_20));
        tvRecordOne.setBackground(DisplayUtil.getDrawableById(R.drawable.shape_round_bg_white_50_20));
        tvRecordTwo.setBackground(DisplayUtil.getDrawableById(R.drawable.shape_round_bg_gradient_ffdfde_54px_54px_1px));

        // Fills the panel from the app's current user before any login event arrives.
        mineLogin.setUserInfo(TV_application.getInstance().getUserInfo());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeLoginEvent();
    }

    @Override
    public void onClick(View view) {
        // Without a login every button leads to the login screen, and the switch below is skipped.
        if (!UserVipUtil.isLogin()) {
            LoginActivity.start(getContext());
            return;
        }
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_record_one:
                // The two record buttons differ only in the id passed to the launcher: "1003" here
                // and "1006" below.
                RecordActivity.RecordLauncher.startRecord(getContext(), "1003");
                break;
            case R.id.tv_record_two:
                RecordActivity.RecordLauncher.startRecord(getContext(), "1006");
                break;
            case R.id.tv_study_center: //学习中心
                StudyCenterActivity.Companion.start(getContext());
                break;
            case R.id.tv_my_course:
                MyCourseActivity.Companion.start(getContext(), false);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loginDisposable != null) {
            // Unregisters the same stream that subscribeLoginEvent stored, then clears it so a
            // later attach starts fresh.
            EventBus.getInstance().unregister(LoginEvent.class, loginDisposable);
            loginDisposable = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            FocusUtil.focusIn(view);
        } else {
            FocusUtil.focusOut(view);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up events always return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the study-center or my-course button is consumed as a vertical edge.
                    if (view == tvStudyCenter || view == tvMyCourse) {
                        FocusUtil.onVerticalEdge(view);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right from the login or VIP button jumps focus to the study-center button.
                    // From any other view it drops through to default, and the key is not
                    // consumed.
                    if (view == mineLogin.loginButton || view == mineLogin.vipButton) {
                        tvStudyCenter.requestFocus();
                        return true;
                    }
                default:
                    break;
            }
        }
        // Returning false lets the default focus search handle every key not consumed above.
        return false;
    }
}
