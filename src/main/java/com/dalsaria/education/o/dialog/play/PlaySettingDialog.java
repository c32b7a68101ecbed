/*
 * Shows a bottom-anchored settings panel over video playback, with rows for episode, definition,
 * player and more options, and moves the highlighted row with up and down keys. The dialog
 * implements PlaySettingView, so its presenter, injected in onCreate, fills the rows through
 * setPlaySettings and refreshes the definition row through setDefinitions after a stream is
 * picked. Key events and panel refreshes restart the presenter's auto-close timer unless
 * DisplayUtil.getFlag() is true. Event-bus subscriptions for episode selection and login are
 * opened while the dialog is started and disposed in onStop.
 */
package com.dalsaria.education.o.dialog.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalsaria.education.R;
import com.dalsaria.education.ui.dialog.LoadingDialog;
import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingItemView;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.rxutil.ObservableUtilsKtKt;
import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM;
import com.dalsaria.education.ui.login.event.LoginEvent;
import com.dalsaria.education.ui.thirdplay.dialog.definition.VideoPlaySettingDefinitionView;
import com.dalsaria.education.ui.thirdplay.dialog.episode.VideoPlaySettingEpisodeView;
import com.dalsaria.education.ui.thirdplay.dialog.event.EpisodeSelectEvent;
import com.dalsaria.education.ui.thirdplay.dialog.more.VideoPlaySettingMoreView;
import com.dalsaria.education.ui.thirdplay.dialog.player.VideoPlaySettingPlayerView;
import com.dalsaria.education.ui.thirdplay.xueersi.event.XESSwitchBitStreamEvent;
import com.dalsaria.gonzalez.view.GonScrollView;
import com.renvenia.provider.support.bus.EventBus;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemBase;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemInfo;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.rx2.RxSchedulers;
import com.tendcloud.dot.DotOnclickListener;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PlaySettingDialog extends LoadingDialog implements PlaySettingView {

    /**
     * Set by PlaySettingDialogMembersInjector, which is why the field is package-private; it stays
     * null until onCreate runs the injection.
     */
    PlaySettingPresenter presenter;

    private PlayDetailFeedVM feedVM;
    /**
     * Held here because the more row may not exist yet when setMoreSelected is called; bindViews
     * copies it onto the row.
     */
    private boolean moreSelected = false;

    private LinearLayout settingContainer;
    private VideoPlaySettingEpisodeView episodeSettingView;
    private VideoPlaySettingDefinitionView definitionSettingView;
    private VideoPlaySettingPlayerView playerSettingView;
    private VideoPlaySettingMoreView moreSettingView;

    /**
     * The flowables are kept as well as the disposables because onStop must hand the same
     * instances back to EventBus.unregister.
     */
    private Flowable<EpisodeSelectEvent> episodeSelectSubscription;
    private Flowable<LoginEvent> loginSubscription;
    private Disposable episodeSelectDisposable;
    private Disposable loginDisposable;

    public PlaySettingDialog(@NonNull Context context) {
        super(context, R.style.PlaySettingDialogStyle);
    }

    /**
     * The feed and flag are set before show() because show() runs onCreate, which builds the rows
     * from both; the dialog is returned so callers can later call updateFeed or setMoreSelected.
     */
    public static PlaySettingDialog show2(Context context, PlayDetailFeedVM feedVM, boolean moreSelected) {
        PlaySettingDialog dialog = new PlaySettingDialog(context);
        dialog.setFeedVM(feedVM);
        dialog.setMoreSelected(moreSelected);
        dialog.show();
        return dialog;
    }

    private void setFeedVM(PlayDetailFeedVM feedVM) {
        this.feedVM = feedVM;
    }

    /**
     * Requires setContentView to have run, since every lookup reads the inflated layout; the
     * dialog registers itself as key listener on all four rows, so their keys land in onUpKey,
     * onDownKey and onKeyEvent.
     */
    private void bindViews() {
        GonScrollView scrollView = findViewById(R.id.dialog_video_play_setting_root);
        settingContainer = findViewById(R.id.dialog_video_play_setting_parent_view);
        episodeSettingView = findViewById(R.id.dialog_video_play_setting_episode_view);
        definitionSettingView = findViewById(R.id.dialog_video_play_setting_definition_view);
        playerSettingView = findViewById(R.id.dialog_video_play_setting_player_view);
        moreSettingView = findViewById(R.id.dialog_video_play_setting_more_view);

        // A tap on the scroll root itself, not on a row, closes the panel.
        scrollView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> dismiss()));
        episodeSettingView.setOnVideoPlaySettingItemKeyListener(this);

        definitionSettingView.setDefinitionListener(this);
        definitionSettingView.setOnVideoPlaySettingItemKeyListener(this);

        playerSettingView.setOnVideoPlaySettingItemKeyListener(this);

        moreSettingView.setOnVideoPlaySettingItemKeyListener(this);
        moreSettingView.setSelectData(moreSelected);

        // Called here in onCreate, so the first onStart finds episodeSelectDisposable non-null and
        // does not subscribe a second time.
        subscribeEvents();
    }

    /**
     * Listens on the bus for episode selections and logins, switching each delivery to the main
     * thread before calling the presenter.
     */
    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        episodeSelectSubscription = EventBus.getInstance().toFlowable(EpisodeSelectEvent.class);
        // The subscriptions are kept so they can be disposed when the dialog stops.
        episodeSelectDisposable = episodeSelectSubscription.subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .subscribe(event -> {
                    presenter.onEpisodeChanged(feedVM, event.getPlayerConfig(), event.isPaused());
                });

        loginSubscription = EventBus.getInstance().toFlowable(LoginEvent.class);
        // doOnNext followed by an empty subscribe() acts like passing the handler to subscribe
        // directly; the returned disposable is still kept for onStop.
        loginDisposable = loginSubscription.subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .doOnNext(event -> {
                    presenter.onLoginEvent();
                }).subscribe();
    }

    /**
     * Before onCreate the presenter is still null, so only the field changes and onCreate's own
     * loadDefinitions picks up the new feed; afterwards the presenter rebuilds the rows at once
     * through setPlaySettings, which reads this field.
     */
    public void updateFeed(PlayDetailFeedVM feedVM) {
        this.feedVM = feedVM;
        if (presenter != null) {
            presenter.loadDefinitions();
        }
    }

    @Override
    public void setDefinitions(List<PlayItemBase> data) {
        // Null until bindViews runs; the list arrives from the presenter's resolveUrls on the main
        // thread.
        if (definitionSettingView != null) {
            // A refresh restarts the close timer only while the dialog is showing and the
            // definition row holds focus.
            if (isShowing()) {
                if (definitionSettingView.isItemFocused()) {
                    if (!DisplayUtil.getFlag()) {
                        presenter.scheduleClose();
                    }
                }
            }
            definitionSettingView.setData(data);
        }

    }

    /**
     * Can be called before the dialog is created: the value is stored and bindViews applies it
     * once the row exists.
     */
    public void setMoreSelected(boolean moreSelected) {
        this.moreSelected = moreSelected;
        if (moreSettingView != null) {
            moreSettingView.setSelectData(moreSelected);
        }
    }

    @Override
    public void setPlaySettings(List<PlayItemBase> data) {
        // Runs on every rebuild, so opening the panel or swapping the feed starts a new close
        // countdown.
        if (!DisplayUtil.getFlag()) {
            presenter.scheduleClose();
        }
        // The episode row is shown only when a feed exists, and then it takes the initial focus;
        // every other row starts unfocused.
        if (feedVM != null) {
            ObservableUtilsKtKt.show(episodeSettingView);
            episodeSettingView.setData(feedVM);
            episodeSettingView.setItemFocused(true);
        } else {
            ObservableUtilsKtKt.hide(episodeSettingView);
        }

        // An empty list hides the definition row, which moveFocusUp and moveFocusDown then skip
        // over.
        if (!CollectionUtils.isEmpty(data)) {
            ObservableUtilsKtKt.show(definitionSettingView);
            definitionSettingView.setData(data);
            definitionSettingView.setItemFocused(false);
        } else {
            ObservableUtilsKtKt.hide(definitionSettingView);
        }

        playerSettingView.setItemFocused(false);
        moreSettingView.setItemFocused(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before bind so presenter is not null.
        initView().inject(this);
        presenter.bindTo(this);

        Window window = getWindow();
        if (window != null) {
            // Full screen width, height fitted to content, anchored at the bottom with the
            // DialogAnim animations.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnim);
        }

        setContentView(R.layout.dialog_video_play_setting);

        // Must follow setContentView so the views exist, and precede loadDefinitions because
        // setPlaySettings dereferences the row fields.
        bindViews();

        presenter.loadDefinitions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null disposable means onStop tore the subscriptions down, so a dialog shown again
        // resubscribes; on the first start onCreate has already subscribed.
        if (episodeSelectDisposable == null) {
            subscribeEvents();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (episodeSelectDisposable != null) {
            episodeSelectDisposable.dispose();
            episodeSelectDisposable = null;
            // Each flowable is unregistered with the same event class it was obtained for.
            EventBus.getInstance().unregister(EpisodeSelectEvent.class, episodeSelectSubscription);
        }
        if (loginDisposable != null) {
            loginDisposable.dispose();
            loginDisposable = null;
            EventBus.getInstance().unregister(LoginEvent.class, loginSubscription);
        }
    }

    @Override
    public boolean onDownKey(View view) {
        // Views that are not rows return false so the key keeps its default handling; the focused
        // row is passed both as the start point and as the row to unfocus.
        return view instanceof VideoPlaySettingItemView && moveFocusDown((VideoPlaySettingItemView) view, (VideoPlaySettingItemView) view);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public boolean onUpKey(View view) {
        // Mirrors onDownKey in the upward direction.
        return view instanceof VideoPlaySettingItemView && moveFocusUp((VideoPlaySettingItemView) view, (VideoPlaySettingItemView) view);
    }

    /**
     * Announces the switch with the entry's name and stream string, asks the presenter to mark
     * only that stream enabled, then saves 1 as the current definition when the name is the label
     * loadDefinitions gives the 1080 stream, and 0 otherwise.
     */
    private boolean onDefinitionSelected2(PlayItemInfo definition) { // 切换码率
        // The payload is cast to String because loadDefinitions stores each stream string there.
        EventBus.getInstance().post(new XESSwitchBitStreamEvent(definition.getName(), (String) definition.getPayload()));
        presenter.resolveUrls((String) definition.getPayload(), definitionSettingView.getDefinitionData());
        SpUtil.putInt(SpUtil.SpKey.SP_KEY_CURRENT_DEFINITION_ID, TextUtils2.equal("高清", definition.getName()) ? 1 : 0);


        return false;
    }

    @Override
    public boolean onDefinitionSelected(PlayItemInfo definition) {
        // Entries without a payload are ignored; both paths return false.
        if (definition.getPayload() == null) {
            return false;
        }
        onDefinitionSelected2(definition);
        return false;
    }

    /**
     * Walks upward from focus, recursing past rows that are not VISIBLE, while preFocus stays the
     * row first focused, so that row is the one unfocused. Each child reached is cast to
     * VideoPlaySettingItemView, so the container must hold only rows.
     */
    private boolean moveFocusUp(VideoPlaySettingItemView focus, VideoPlaySettingItemView preFocus) {
        if (settingContainer == null) {
            return false;
        }

        int position = settingContainer.indexOfChild(focus);
        position--;
        // At the top row the move fails and false is returned, leaving focus where it was.
        if (position < 0) {
            return false;
        }

        VideoPlaySettingItemView next = (VideoPlaySettingItemView) settingContainer.getChildAt(position);
        if (next.getVisibility() != View.VISIBLE) {
            return moveFocusUp(next, preFocus);
        }
        next.setItemFocused(true);
        preFocus.setItemFocused(false);
        return true;
    }

    @Override
    public boolean onKeyEvent(View view, KeyEvent event) {
        // Any key restarts the countdown; returning false lets the key continue to its normal
        // handling.
        if (!DisplayUtil.getFlag()) {
            presenter.scheduleClose();
        }
        return false;
    }

    /**
     * Same walk as moveFocusUp, downward. For example, with rows episode, definition (hidden),
     * player and more, moving down from episode recurses past definition, focuses player, then
     * unfocuses episode.
     */
    private boolean moveFocusDown(VideoPlaySettingItemView focus, VideoPlaySettingItemView preFocus) {
        if (settingContainer == null) {
            return false;
        }

        // Inside the episode row, a key pressed on an episode item moves focus into the portion
        // list instead of the next row; if that list is absent the move fails.
        if (focus instanceof VideoPlaySettingEpisodeView) {
            View view = episodeSettingView.findFocus();
            if (view instanceof com.dalsaria.education.ui.detail.view.episode.EpisodeDetailItemView) {
                if (episodeSettingView.getEpisodeView() != null && episodeSettingView.getEpisodeView().getPortionRv() != null) {
                    episodeSettingView.getEpisodeView().getPortionRv().requestFocus();
                    return true;
                }
                return false;
            }
        }

        int childCount = settingContainer.getChildCount();
        int position = settingContainer.indexOfChild(focus);
        position++;
        // Past the last row the move fails and false is returned.
        if (position >= childCount) {
            return false;
        }
        VideoPlaySettingItemView next = (VideoPlaySettingItemView) settingContainer.getChildAt(position);
        if (next.getVisibility() != View.VISIBLE) {
            return moveFocusDown(next, preFocus);
        }
        next.setItemFocused(true);
        preFocus.setItemFocused(false);
        return true;
    }
}
