/*
 * Base player view that builds the on-screen overlays as children of itself and turns remote keys,
 * clicks and touch drags into hooks that subclasses override. The overlays are the provider badge,
 * trial notice, play/pause ad, clock tip, progress bars, test-point view and VIP prompt.
 * Subclasses call the create methods they need before using related methods, because
 * hideNoticeView, setHasTest and setLargeModeEnd use those views directly. setLargeModeEnd
 * switches between small and large mode, moving focus and showing or hiding the test-point view.
 * Seeking steps through seekToForward or touchSeekToForward while a key is held or a finger moves,
 * then commits through seekToProgressBarPosition or seekPlayerToPosition on release.
 */
package com.dalsaria.education.o.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduImageView;
import com.dalsaria.education.common.view.baseView.EduTextView;
import com.dalsaria.education.ui.base.BaseView;
import com.dalsaria.education.ui.detail.view.DetailTestView;
import com.dalsaria.education.ui.thirdplay.view.AdvTipView;
import com.dalsaria.education.ui.thirdplay.view.ClockView;
import com.dalsaria.education.ui.thirdplay.view.PlayControlView;
import com.dalsaria.education.ui.thirdplay.view.ProgressDrawView;
import com.dalsaria.education.ui.thirdplay.view.VideoPlayPauseAdView;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.education.loading.LoadingView;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public abstract class BaseThirdVideoView extends BaseView implements View.OnKeyListener, View.OnClickListener, View.OnTouchListener {


    protected static final String TAG = BaseThirdVideoView.class.getSimpleName();


    protected View testView;
    protected ProgressDrawView progressBarSmallMode;
    protected PlayControlView progressBarLargeMode;
    protected AdvTipView noticeView;
    protected TextView startTestView;

    protected EduImageView videoProviderIv;

    protected EduTextView openVipToSeeView;

    protected VideoPlayPauseAdView playPauseAdView;

    protected ClockView infoTipView;


    protected DetailTestView detailTestView;

    /**
     * Created lazily on the first showLoadingView and reused afterwards; it stays null until then,
     * which hideLoadingView relies on.
     */
    private LoadingView loadingView;
    //是否有检测点
    private boolean hasTest;

    protected boolean adIsPlaying;
    /**
     * True only after setLargeModeEnd(2); it starts false, so a newly constructed view is not
     * focusable.
     */
    protected boolean isLargeMode;
    /**
     * Read by the control bar's visibility listener to keep the test-point view hidden once
     * playback has ended.
     */
    protected boolean isVideoCompleted = false;
    /**
     * Optional; consulted by onKey after the view's own handling.
     */
    private PlayerKeyListener listener;
    /**
     * Focus target restored once when leaving large mode, then cleared.
     */
    private View lastFocusedView;

    /**
     * Replaced by a fresh dialog on every setHasTest call, so it is non-null whenever hasTest is
     * true.
     */
    protected VideoCompleteTestDialog completeTestDialog;
    /**
     * When false, touch down and move events are swallowed without being tracked.
     */
    private boolean isAllowTouch = true;

    private float mDownX;
    private float mDownY;
    /**
     * Unlike mDownX, this follows the x of the latest move event, so each step measures only the
     * movement since the previous event.
     */
    private float mDownZ;
    private boolean mChangePosition;
    private boolean hasAnimator = false;
    private int seekTimePosition;
    /**
     * Set once a drag has produced a seek step; tells ACTION_UP to commit the seek instead of
     * treating the release as a tap.
     */
    private boolean seekBarChange;

    protected VideoCompletedListener videoCompletedListener;

    public BaseThirdVideoView(Context context) {
        super(context);
        initView();
    }

    public BaseThirdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseThirdVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * onKey is asked after the view's own handling, and returning true marks the event consumed;
     * onBackKey's result becomes the result for a released back or escape key.
     */
    public interface PlayerKeyListener {
        /**
         * 监听是否处理按键
         *
         * @return true 表示自己处理
         */
        boolean onKey(View v, int keyCode, KeyEvent event);

        /**
         * back键处理
         */
        boolean onBackKey();
    }

    /**
     * 视屏播放完毕监听
     */
    public interface VideoCompletedListener {
    }

    /**
     * Runs at the end of every constructor, while isLargeMode is still false.
     */
    protected void initView() {
        resetFocuseable();
    }

    /**
     * Registers this view as its own key, touch and click listener, with the click listener
     * wrapped by DotOnclickListener; focus is requested only in large mode.
     */
    protected void resetFocuseable() {
        setFocusable(isLargeMode);
        setOnKeyListener(this);
        setOnTouchListener(this);
        setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        if (isLargeMode) {
            requestFocus();
        }
    }

    protected void setNoticeViewVisibility() {
    }

    protected void hideNoticeView() {
        noticeView.setVisibility(GONE);
    }

    protected void hideNoticeView(int mode) {
        hideNoticeView();
    }

    protected void hideNoticeViewImmediately() {
        noticeView.setVisibilityImmediately(View.GONE);
    }

    protected void showLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingView(getContext());
        }
        // The label is cleared on each show, so text set earlier does not persist.
        loadingView.setText("");
        loadingView.showIn(this);
    }

    /**
     * Does nothing before the first showLoadingView.
     */
    protected void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        loadingView.removeFrom(this);
    }


    public void isAllowTouch(boolean allowTouch) {
        isAllowTouch = allowTouch;
    }

    public abstract void releasePlayer();

    protected abstract long getDuration();

    protected abstract void playNextVideo();

    public void setVideoCompletedListener(VideoCompletedListener videoCompletedListener) {
        this.videoCompletedListener = videoCompletedListener;
    }

    /**
     * Only the sign of the movement matters: a positive delta, with the finger moving right, seeks
     * forward, and zero or negative seeks back.
     */
    private void showSwipeProgress(float max) {
        if (max > 0) {
            touchSeekToForward(true);
        } else {
            touchSeekToForward(false);
        }
    }

    protected void touchSeekToForward(boolean isForward) {
    }

    protected void finishPlay() {

    }

    /**
     * Width and height both scale by screen height, so the 276 by 36 badge keeps its proportions
     * on any screen width.
     */
    protected void createVideoProvider() {

        addView(videoProviderIv = new EduImageView(getContext()));
        videoProviderIv.setVisibility(VISIBLE);
        FrameLayout.LayoutParams lp = (LayoutParams) videoProviderIv.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.START;
        lp.width = ScreenAdapter.scaleHeight(276);
        lp.height = ScreenAdapter.scaleHeight(36);
        videoProviderIv.setLayoutParams(lp);
    }

    /**
     * Width is 550 scaled by screen width and height wraps the text; the view stays hidden until
     * setOpenVipToSeeViewVisibility(true, text).
     */
    protected void createOpenVipToSeeView() {
        openVipToSeeView = new EduTextView(getContext());
        openVipToSeeView.setGonTextSize(36);
        openVipToSeeView.setGravity(Gravity.CENTER);
        openVipToSeeView.setTextColor(Color.WHITE);
        openVipToSeeView.setVisibility(GONE);
        addView(openVipToSeeView, new FrameLayout.LayoutParams(ScreenAdapter.scaleWidth(550), LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams lp = (LayoutParams) openVipToSeeView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        openVipToSeeView.setLayoutParams(lp);
    }

    /**
     * Text is updated only when showing; hiding keeps the old text.
     */
    protected void setOpenVipToSeeViewVisibility(boolean isVisibility, String text) {
        if (isVisibility) {
            openVipToSeeView.setText(text);
            openVipToSeeView.setVisibility(VISIBLE);
        } else {
            openVipToSeeView.setVisibility(GONE);
        }
    }

    protected void createVideoPlayPauseAdView() {
        addView(playPauseAdView = new VideoPlayPauseAdView(getContext()));
        playPauseAdView.setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) playPauseAdView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        playPauseAdView.setLayoutParams(layoutParams);
    }

    protected void createInfoTip() {
        addView(infoTipView = new ClockView(getContext()));
        infoTipView.setVisibility(GONE);
        FrameLayout.LayoutParams lp = (LayoutParams) infoTipView.getLayoutParams();
        lp.gravity = Gravity.TOP;
        lp.width = LayoutParams.MATCH_PARENT;
        infoTipView.setLayoutParams(lp);
    }

    /**
     * Anchored to the top end corner with a scaled 12-unit margin, and badged with a rounded shape
     * whose radius scales with width.
     */
    protected void createNoticeView() {
        noticeView = new AdvTipView(getContext());
        LayoutParams pms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pms.gravity = Gravity.END;
        pms.topMargin = ScreenAdapter.scaleHeight(12);
        pms.rightMargin = ScreenAdapter.scaleWidth(12);
        noticeView.setBadge(ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(2131034247),
                ScreenAdapter.scaleWidth(10)), "正在试看");
        addView(noticeView, pms);
    }

    /**
     * Ignored outside large mode; in large mode it shows the icon, hides the text and moves the
     * notice to scaled margins of 190 by 72.
     */
    private void setAdvImg(String url) {
        if (isLargeMode) {
            noticeView.setIconIv(url);
            noticeView.getAdvIcon().setVisibility(VISIBLE);
            noticeView.getAdvTxt().setVisibility(GONE);
            FrameLayout.LayoutParams lp = (LayoutParams) noticeView.getLayoutParams();
            lp.rightMargin = ScreenAdapter.scaleWidth(190);
            lp.topMargin = ScreenAdapter.scaleHeight(72);
            noticeView.setLayoutParams(lp);
        }
    }

    private void setAdvTitle(String title) {
        if (isLargeMode) {
            noticeView.setTextSize(40);
            noticeView.setText(title);
            FrameLayout.LayoutParams lp = (LayoutParams) noticeView.getLayoutParams();
            lp.rightMargin = ScreenAdapter.scaleWidth(190);
            lp.topMargin = ScreenAdapter.scaleHeight(72);
            noticeView.setLayoutParams(lp);
        }
    }

    /**
     * Builds both progress bars: the large control bar starts hidden without animation, while a
     * 2-unit bar along the bottom stays visible for small mode.
     */
    protected void createProgressBar() {
        progressBarLargeMode = new PlayControlView(getContext());
        // Clicks on the control bar land in onClick, where its container is mapped to the down-key action.
        progressBarLargeMode.container.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        addView(progressBarLargeMode);
        progressBarLargeMode.setVisibilityImmediately(GONE);
        FrameLayout.LayoutParams lp = (LayoutParams) progressBarLargeMode.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.width = LayoutParams.MATCH_PARENT;
        progressBarLargeMode.setLayoutParams(lp);

        addView(progressBarSmallMode = new ProgressDrawView(getContext()));
        progressBarSmallMode.setVisibility(VISIBLE);
        FrameLayout.LayoutParams smallLp = (LayoutParams) progressBarSmallMode.getLayoutParams();
        smallLp.gravity = Gravity.BOTTOM;
        smallLp.width = LayoutParams.MATCH_PARENT;
        smallLp.height = ScreenAdapter.scaleHeight(2);
        progressBarSmallMode.setLayoutParams(smallLp);

        //控制栏显示时隐藏检测点，隐藏时再显示
        progressBarLargeMode.setShowListener(new PlayControlView.VisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                // Acts only in large mode with a test point; the test view comes back only if its
                // dialog is closed and playback has not completed.
                if (isLargeMode && isHasTest()) {
                    if (visibility == VISIBLE) {
                        detailTestView.setVisibilityAnimated(INVISIBLE, true);
                    } else if (!detailTestView.getDialogIsShowing() && !isVideoCompleted) {
                        detailTestView.setVisibilityAnimated(VISIBLE, true);
                    }
                }
            }
        });
    }

    /**
     * Detaches the view from whatever ViewGroup holds it, which need not be this view; null or
     * unparented views are ignored.
     */
    protected void removeSelf(View view) {
        if (view == null) return;

        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Skips views that already have a parent, since Android throws when adding a child that is
     * attached elsewhere.
     */
    protected void addSelf(View view) {
        if (view == null) return;
        if (view.getParent() != null) return;
        addView(view);
    }

    /**
     * Starts INVISIBLE rather than GONE, so it keeps its top right slot until setHasTest or
     * setLargeModeEnd reveals it.
     */
    protected void createDetailTestView() {
        addView(detailTestView = new DetailTestView(getContext()));
        FrameLayout.LayoutParams lp = (LayoutParams) detailTestView.getLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        detailTestView.setGonMarginRight(24);
        detailTestView.setLayoutParams(lp);
        detailTestView.setVisibility(INVISIBLE);
    }

    /**
     * The directional hooks default to false, meaning not handled; onKey then falls back to its
     * own seeking for left and right.
     */
    protected boolean onRightKeyDown() {
        return false;
    }

    protected boolean onLeftKeyDown() {
        return false;
    }

    protected boolean onDownKeyDown() {
        return false;
    }

    protected boolean onUpKeyDown() {
        return false;
    }

    protected boolean onLeftKeyUp() {
        return false;
    }

    protected boolean onRightKeyUp() {
        return false;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Own handling applies only to events from this view; events from other views go straight
        // to the listener below.
        if (v == this) {
            // Only left and right act on ACTION_DOWN; every later branch is reached only for
            // non-down actions, so down, up, menu, back and play keys react on release.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // A first press goes to onLeftKeyDown and seeks only if that hook declines;
                    // repeats from a held key always seek, so holding left keeps stepping back.
                    if (event.getRepeatCount() != 0 || !onLeftKeyDown()) {
                        seekToForward(false);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (event.getRepeatCount() != 0 || !onRightKeyDown()) {
                        seekToForward(true);
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Both up hooks are tried whatever the key, with onRightKeyUp called only if
                    // onLeftKeyUp declines; if neither handles it, the release commits the seek.
                    if (!onLeftKeyUp() && !onRightKeyUp()) {
                        seekToProgressBarPosition();
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Reached on key release, so this hook fires when the key comes up; its result is
                // ignored and the listener is still consulted.
                if (event.getRepeatCount() == 0) {
                    onDownKeyDown();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (event.getRepeatCount() == 0) {
                    // Returns the hook's result directly, which skips the listener.
                    return onUpKeyDown();
                }
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return menuPlaySetting();
                }
            } else if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event.getAction() == KeyEvent.ACTION_UP) {
                // finishPlay runs before the listener; with no listener set, the method falls
                // through and returns false.
                finishPlay();
                if (listener != null) {
                    return listener.onBackKey();
                }
            } else {
                //暂停
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                            || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                        onCenterClick(null);
                    }
                }
            }
        }
        // Reached for every event not returned above, including events from other views.
        if (listener != null) {
            if (listener.onKey(v, keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    protected boolean menuPlaySetting() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * 暂停播放 具体实现在继承类中
     */
    protected void onPauseStart() {
    }

    /**
     * seek播放进度 具体实现在继承类中
     *
     * @param position
     */
    protected void seekTo(long position) {
    }

    /**
     * 搜索进度
     *
     * @param isForward true 快进   false 快退
     */
    protected void seekToForward(boolean isForward) {
    }

    /**
     * 设置播放进度 具体实现在继承类中
     */
    protected void seekToProgressBarPosition() {
    }

    /**
     * 设置名称 text
     *
     * @param text
     */
    public void setVideoName(String text) {
        videoName = text;
    }

    public String getVideoName() {
        return videoName;
    }

    private String videoName;


    public void setLastFocusedView(View v) {
        lastFocusedView = v;
    }

    protected void onCenterClick(View v) {

    }

    /**
     * Requires createDetailTestView first. A new completion dialog is built on each call, so
     * setQuestionIds must come after this call to fill the current dialog.
     */
    public void setHasTest(boolean state) {
        this.hasTest = state;
        if (isHasTest() && isLargeMode) {
            //有检测点就显示
            detailTestView.setVisibilityAnimated(VISIBLE, true);
        } else {
            detailTestView.setVisibilityAnimated(INVISIBLE, false);
        }
        completeTestDialog = new VideoCompleteTestDialog(getContext());

    }

    public boolean isHasTest() {
        return hasTest;
    }

    public void setQuestionIds(List<Integer> questionIds, String quizTitle, String sectionId) {
        // Null or empty ids, or a blank title, leave both the test view and the dialog unchanged.
        if (CollectionUtils.isEmpty(questionIds) || TextUtils.isEmpty(quizTitle)) {
            return;
        }
        detailTestView.setTestData(questionIds, quizTitle, sectionId);
        completeTestDialog.setTestData(questionIds, quizTitle, sectionId);
    }

    public void setListener(PlayerKeyListener listener) {
        this.listener = listener;
    }

    /**
     * Only target 2 selects large mode, and any other value selects small mode. For example,
     * setLargeModeEnd(1) gives focus back to lastFocusedView and clears it, so focus is restored
     * only once.
     */
    public void setLargeModeEnd(int target) {
        isLargeMode = (target == 2);
        adIsPlaying = adIsPlaying;

        if (!isLargeMode) {
            if (lastFocusedView != null) {
                lastFocusedView.requestFocus();
                lastFocusedView = null;
            }
        }
        // Focusability changes only when it differs from the mode, so focus is requested only when
        // switching into large mode.
        if (isLargeMode && !isFocusable()) {
            setFocusable(true);
            requestFocus();
        } else if (!isLargeMode && isFocusable()) {
            setFocusable(false);
        }


        onLargeModeChanged(isLargeMode);
        // Lets a subclass reposition the notice for the new mode, but only while it is visible.
        if (noticeViewIsShow())
            setNoticeViewVisibility();

        if (isLargeMode) {
            if (isHasTest()) {
                // The test view animates in only while the control bar is hidden and the
                // completion dialog is not showing; completeTestDialog exists here because
                // isHasTest is true only after setHasTest.
                if (progressBarLargeMode.getVisibility() != VISIBLE && !completeTestDialog.isShowing()) {
                    detailTestView.setVisibilityAnimated(VISIBLE, true);
                }
            } else {
                detailTestView.setVisibilityAnimated(INVISIBLE, false);
            }
        } else {
            // Small mode hides both the test view and its dialog.
            detailTestView.setVisibilityAnimated(INVISIBLE, false);
            detailTestView.setTestDialogVisible(INVISIBLE);
        }
    }

    /**
     * Returns false before createNoticeView.
     */
    protected boolean noticeViewIsShow() {
        if (noticeView == null) return false;
        return noticeView.getVisibility() == VISIBLE;
    }

    protected void onLargeModeChanged(boolean isLargeMode) {
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vdl_control_container) {
            onDownKeyDown();
        } else {
            onCenterClick(v);
        }
    }

    protected boolean isNoticeClickable() {
        return noticeView != null && noticeView.getVisibility() == View.VISIBLE;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true still consumes the event, but the start point is not recorded.
                if (!isAllowTouch)
                    return true;
                mDownX = x;
                mDownY = y;
                mDownZ = x;
                mChangePosition = false;

                break;
            case MotionEvent.ACTION_MOVE:
                if (!isAllowTouch)
                    return true;
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float deltaZ = x - mDownZ;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                if (!mChangePosition && absDeltaX >= 80 && absDeltaY < 80) {
                    mChangePosition = true;
                }
                // This assignment decides the flag: a step of more than 5 pixels since the
                // previous move counts as a drag. For example, x going from 100 to 108 gives 8 and
                // a forward step, while 100 to 97 gives 3 and no step.
                mChangePosition = Math.abs(deltaZ) > 5;

                //展示快进
                if (mChangePosition) {
                    showSwipeProgress(deltaZ);
                    seekBarChange = true;
                }
                mDownZ = x;
                break;
            case MotionEvent.ACTION_UP:
                // A release after a drag commits the seek; a release without one, or while touch
                // is disallowed, is handled as a centre tap.
                if (isAllowTouch && seekBarChange) {
                    seekPlayerToPosition();
                    seekBarChange = false;
                    mChangePosition = false;
                } else {
                    onCenterClick(null);
                }
                break;
        }


        // Every touch is consumed, so views beneath never receive it.
        return true;
    }

    /**
     * Seeks to the large control bar's current value, so that bar must have been created even in
     * small mode.
     */
    public void seekPlayerToPosition() {
        seekTo(progressBarLargeMode.getCurrent());
    }

    public boolean isPlaying() {
        return false;
    }
}
