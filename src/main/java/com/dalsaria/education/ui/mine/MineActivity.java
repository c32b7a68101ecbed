/*
 * Screen that lists the user's play records in a single-column grid. onCreate injects and binds
 * MinePresenter, builds the grid and its adapter, subscribes to two bus streams, then asks the
 * presenter for records, which arrive back through showRecords. A logout event sends the outgoing
 * user's credentials to the presenter and switches the application user. A play-record change
 * event either clears the list or reloads it. onDestroy unregisters both bus streams.
 */
package com.dalsaria.education.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.baseView.EduVerticalGridView;
import com.dalsaria.education.ui.base.BaseActivity;
import com.dalsaria.education.ui.base.event.PlayRecordListChangeEvent;
import com.dalsaria.education.ui.login.event.LoginEvent;
import com.dalsaria.education.ui.mine.adapter.MineAdapter;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.support.bus.EventBus;
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.renvenia.provider.rx2.RxSchedulers;

import java.util.List;

import javax.inject.Inject;

public class MineActivity extends BaseActivity implements MineRecordView {
    private EduVerticalGridView gridView;
    private MineAdapter adapter;
    /**
     * Holds the last list passed to showRecords, which is null after a change event that carried
     * no items.
     */
    private List<RecordPlayEntity> records;

    @Inject
    MinePresenter presenter;
    /**
     * Kept so onDestroy can unregister the same Flowable it got from the bus.
     */
    private io.reactivex.Flowable<LoginEvent> loginSubscription = null;
    private io.reactivex.Flowable<PlayRecordListChangeEvent> playRecordSubscription = null;


    public static void start(Context context) {
        Intent intent = new Intent(context, MineActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        loginSubscription = EventBus.getInstance().register(LoginEvent.class);
        // The Disposable from subscribe is not kept, which is why CheckResult is suppressed.
        loginSubscription.subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .doOnNext(loginEvent -> {
                    // Only logout events act. The presenter call reads the current user id and
                    // token before switchUser replaces the user, so the request still carries the
                    // outgoing user's credentials.
                    if (loginEvent.getLoginType() == LoginEvent.LOGIN_TYPE_LOGOUT) {
                        presenter.deleteRecord(TV_application.getInstance().getCurrentUserId(), TV_application.getInstance().getToken(), AppConfig.getInstance().getDeviceId());
                        TV_application.getInstance().switchUser(-3377459L, null);
                    }
                }).subscribe();
        playRecordSubscription = EventBus.getInstance().register(PlayRecordListChangeEvent.class);
        playRecordSubscription.subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .subscribe(event -> {
                    // When the event carries no items, the list is cleared directly with no
                    // network request; otherwise the whole list is fetched again through the
                    // presenter.
                    if (CollectionUtils.isEmpty(event.getPlayRecordItems())) {
                        showRecords(null);
                    } else {
                        presenter.loadRecords();
                    }
                });
    }

    private void initGridView() {
        gridView = findViewById(R.id.mine_grid_view);
        // One column makes a vertical list. The top, bottom and margin spacings are scaled to the
        // screen height, but the interval of 50 is passed unscaled.
        gridView.setNumColumns(1);
        gridView.setTopSpace(ScreenAdapter.scaleHeight(50));
        gridView.setBottomSpace(ScreenAdapter.scaleHeight(50));
        gridView.setInterval(50);
        gridView.setVerticalMargin(ScreenAdapter.scaleHeight(58));
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        adapter = new MineAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public void showRecords(List<RecordPlayEntity> list) {
        // Always called on the main thread: the presenter observes on the main scheduler, and the
        // bus stream observes on mainScheduler before it passes null here.
        this.records = list;
        adapter.setRecords(list);
    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Has to come before bindTo, because presenter is null until the component fills it.
        createViewerComponent().inject(this);
        presenter.bindTo(this);
        initGridView();
        subscribeEvents();
        // The first load starts after the subscriptions exist, so a change event during that load
        // still triggers a reload.
        presenter.loadRecords();
    }

    @Override
    protected void onDestroy() {
        // Each stream is unregistered under the same class key it was registered with.
        if (loginSubscription != null) {
            EventBus.getInstance().unregister(LoginEvent.class, loginSubscription);
            loginSubscription = null;
        }
        if (playRecordSubscription != null) {
            EventBus.getInstance().unregister(PlayRecordListChangeEvent.class, playRecordSubscription);
        }
        super.onDestroy();
    }
}
