/*
 * Each public method sends one request through the injected RecordApi, reshapes the result with
 * the list-to-Observable and type-setter steps or with VipInfoToRecordList, and reports the
 * outcome to the RecordView. Every subscription is handed to addDisposable from BasePresenter as
 * soon as it starts. The view is reached only through a weak reference, so results arriving after
 * the view has been collected are dropped without error. recordInteractor has to be injected
 * before any method here is called.
 */
package com.dalsaria.education.ui.record

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.RecordApi
import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject

class RecordPresenterImpl constructor(view: BaseView) : BasePresenter(), RecordPresenter {
    /**
     * Casting the given BaseView to RecordView means any other view type throws ClassCastException
     * at construction; the weak reference does not keep the view alive.
     */
    private val viewRef: WeakReference<RecordView> = WeakReference(view as RecordView)
    /**
     * Declared lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var recordInteractor: RecordApi

    /**
     * Sends deleteRecord for the entity and type, subscribing on the net thread and observing on
     * the main thread. A true result calls onCollectSuccess with the same three arguments, while
     * false or an error calls showCollectError. The emitted value must be a Boolean, or the cast
     * fails.
     */
    fun addCollect(entityId: String, type: String, position: Int) {
        recordInteractor.deleteRecord(entityId, type)
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(object : CompatSubscriber<Any>() {

                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNextCompat(t: Any) {
                        if (t as Boolean) {
                            viewRef.get()?.onCollectSuccess(entityId, type, position)
                        } else {
                            viewRef.get()?.showCollectError()
                        }
                    }

                    // Base handling runs first, then the view is told; if the view is gone, only
                    // the base handling happens.
                    override fun onErrorCompat(e: RxCompatException) {
                        super.onErrorCompat(e)
                        viewRef.get()?.showCollectError()
                    }

                })
    }

    /**
     * Splits the fetched play list into single items so PlayTypeSetter can tag each one, then
     * toList gathers them into one list that is emitted only after upstream completes. An empty
     * response still reaches showPlayRecords as an empty list.
     */
    fun loadPlayRecords() {
        // If getRecordPlays emits several lists, toList merges all of them into the single list
        // shown.
        subscribeWithSchedulers(recordInteractor.getRecordPlays()
                .flatMap(PlayListToObservable)
                .doOnNext(PlayTypeSetter)
                .toList()
                .toObservable(), object : CompatSubscriber<List<RecordPlayEntity>>() {

            override fun onSubscribeCompat(d: Disposable) {
                addDisposable(d)
            }

            override fun onNextCompat(t: List<RecordPlayEntity>) {
                viewRef.get()?.showPlayRecords(t)
            }

            override fun onErrorCompat(e: RxCompatException) {
                super.onErrorCompat(e)
                viewRef.get()?.showLoadError()
            }
        })
    }

    /**
     * Same pipeline as loadPlayRecords with the order steps, so every order shown carries
     * RECORD_PAY_SINGLE's code; failures go to showLoadError.
     */
    fun loadOrderRecords() {
        subscribeWithSchedulers(recordInteractor.getRecordOrders()
                .flatMap(OrderListToObservable)
                .doOnNext(OrderTypeSetter)
                .toList()
                .toObservable(), object : CompatSubscriber<List<RecordOrderInfoEntity>>() {

            override fun onSubscribeCompat(d: Disposable) {
                addDisposable(d)
            }

            override fun onNextCompat(t: List<RecordOrderInfoEntity>) {
                viewRef.get()?.showOrderRecords(t)
            }

            override fun onErrorCompat(e: RxCompatException) {
                super.onErrorCompat(e)
                viewRef.get()?.showLoadError()
            }
        })
    }

    /**
     * Maps the VIP info response with VipInfoToRecordList into one flat list of titles, the VIP
     * block and tagged purchase entries, and passes it to showRecordList.
     */
    fun loadRecordList() {
        subscribeWithSchedulers(recordInteractor.getRecordVipInfo()
                .map(VipInfoToRecordList),
                object : CompatSubscriber<List<BaseRecordEntity>>() {

            override fun onSubscribeCompat(d: Disposable) {
                addDisposable(d)
            }

            override fun onNextCompat(list: List<BaseRecordEntity>) {
                viewRef.get()?.showRecordList(list)
            }

            override fun onErrorCompat(e: RxCompatException) {
                super.onErrorCompat(e)
                viewRef.get()?.showLoadError()
            }
        })
    }

    /**
     * type picks the request and the recordType that CollectTypeSetter writes, and it is passed
     * back to showCollectList so the view knows which list arrived. For example, type "2" tags
     * every entity with RECORD_COLLECT_ALBUM's code.
     */
    fun loadCollectList(type: String) {
        subscribeWithSchedulers(recordInteractor.getRecordCollects(type)
                .flatMap(CollectListToObservable)
                .doOnNext(CollectTypeSetter(type))
                .toList()
                .toObservable(),
                object : CompatSubscriber<List<RecordCollectEntity>>() {

            override fun onSubscribeCompat(d: Disposable) {
                addDisposable(d)
            }

            override fun onNextCompat(t: List<RecordCollectEntity>) {
                viewRef.get()?.showCollectList(type, t)
            }

            override fun onErrorCompat(e: RxCompatException) {
                super.onErrorCompat(e)
                viewRef.get()?.showLoadError()
            }
        })
    }

    /**
     * Sends setRecordCollect for the entity and type. Only a true result reaches the view, through
     * onCancelCollectSuccess with the given positon; a false result produces no callback.
     */
    fun cancelCollect(entityId: String, type: String, positon: Int) {
        recordInteractor.setRecordCollect(entityId, type)
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(object : CompatSubscriber<Any>() {

                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNextCompat(t: Any) {
                        if (t as Boolean) {
                            viewRef.get()?.onCancelCollectSuccess(entityId, type, positon)
                        }
                    }
                })
    }
}
