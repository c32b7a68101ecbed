/*
 * Presenter for the VIP payment screen: it loads the user's grade, the VIP package list and user
 * info, creates payment orders and checks order status, passing each result to a SinglePayView
 * held through a weak reference. Network calls go through the pay and user APIs, and every
 * subscription's disposable is handed to addDisposable. Paying follows an order: createOrder
 * returns the order to the view, then pollPayResult ticks every two seconds and each tick runs
 * queryPayResult. That query stops polling through disposeSubscription once the order is paid,
 * cancelled or rejected.
 */
package com.dalsaria.education.ui.pay

import com.dalsaria.education.TV_application
import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.PayApi
import com.renvenia.provider.api.UserApi
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VipPayPresenter(view: BaseView) : BasePresenter(), SinglePayContract {

    @Inject
    lateinit var vipPayInteractor: PayApi
    @Inject
    lateinit var loginInteractor: UserApi

    val tag: String = VipPayPresenter::class.java.simpleName
    /**
     * Weak so a pending request does not keep the view alive; every callback reads it and does
     * nothing if the view is gone. The cast throws if the view passed in is not a SinglePayView.
     */
    private val viewReference: WeakReference<SinglePayView> =
            WeakReference<SinglePayView>(view as SinglePayView)

    /**
     * Holds only the most recent polling subscription from pollPayResult, so disposeSubscription
     * stops that poll and nothing else; null until polling starts.
     */
    private var subscription: Disposable? = null

    /**
     * 加载用户等级
     */
    override fun loadUserGrade() {
        // Requests run on the network thread and results arrive on the main thread, where the view
        // is touched.
        vipPayInteractor.getUserGrade()
                .compose<UserGradeDataEntity>(RxSchedulers.subscribeNetThread<UserGradeDataEntity>())
                .compose<UserGradeDataEntity>(RxSchedulers.observeMainThread<UserGradeDataEntity>())
                .subscribe(object : CompatSubscriber<UserGradeDataEntity>() {
                    override fun onNextCompat(userGradeEntity: UserGradeDataEntity) {
                        val view = viewReference.get()
                        view?.onGradeLoaded(userGradeEntity)
                    }

                    override fun onErrorCompat(e: RxCompatException) {
                        val view = viewReference.get()
                        // A failure still reaches the view as a null grade so it can handle the
                        // missing data, and then the base subscriber's error handling runs.
                        view?.onGradeLoaded(null)
                        super.onErrorCompat(e)
                    }

                    override fun onSubscribeCompat(disposable: Disposable) {
                        addDisposable(disposable)
                    }
                })
    }

    /**
     * vip支付列表 -- 必须为非空
     */
    override fun loadVipList(vipType :String) {
        // The response list is flattened to single entries so the filter can drop invalid packages
        // one by one, then collected back into a list; if every entry is dropped the view receives
        // an empty list.
        val observable = vipPayInteractor.getVipPayList(vipType)
                .flatMap(VipListToObservableMapper())
                .filter(VipListDataValidPredicate())
                .toList()
                .toObservable()
        subscribeWithSchedulers(observable, object : CompatSubscriber<List<PayVipListData>>() {
            override fun onSubscribeCompat(disposable: Disposable) {
                addDisposable(disposable)
            }

            override fun onNextCompat(vipListDataList: List<PayVipListData>) {
                val view = viewReference.get()
                view?.onVipListLoaded(vipListDataList)
            }

            override fun onErrorCompat(e: RxCompatException) {
                super.onErrorCompat(e)
            }
        })
    }

    /**
     * 加载用户信息
     * @param userId 用户ID
     * @param token token
     */
    override fun loadUserInfo(userId: String, token: String) {
        // userId must be numeric: toLong throws NumberFormatException before any request is made.
        val observable = loginInteractor.loginByUserId(token, userId.toLong())
        subscribeWithSchedulers(observable, object : CompatSubscriber<UserInfoEntity>() {
            override fun onSubscribeCompat(disposable: Disposable) {
                addDisposable(disposable)
            }

            override fun onNextCompat(userInfoEntity: UserInfoEntity) {
                // Only a logged-in result replaces the application's current user; any other
                // result is ignored without telling the view.
                if (userInfoEntity != null && userInfoEntity.isLogin) {
                    TV_application.getInstance().switchUser(userInfoEntity.userid.toLong(), userInfoEntity)
                }
            }
        })
    }

    /**
     * 创建订单
     */
    override fun createOrder(orderType: String, itemId: String, itemNum: String, itemPrice: String, payCode: String) {
        val observable = vipPayInteractor.createPayOrder(orderType, itemId, itemNum, itemPrice, payCode)
        subscribeWithSchedulers(observable, object : CompatSubscriber<PayOtherChannelOrderInfoEntity>() {
            override fun onSubscribeCompat(disposable: Disposable) {
                addDisposable(disposable)
            }

            override fun onNextCompat(payOtherChannelOrderInfoEntity: PayOtherChannelOrderInfoEntity) {
                val view = viewReference.get()
                view?.onOtherChannelOrderLoaded(payOtherChannelOrderInfoEntity)
            }

            // On failure the view is told there is no data, after the base error handling.
            override fun onErrorCompat(e: RxCompatException) {
                super.onErrorCompat(e)
                val view = viewReference.get()
                view?.onDataEmpty()
            }
        })
    }
    /**
     * 查询支付结果
     * @param orderNo 订单ID
     */
    override fun queryPayResult(orderNo: String) {
        // Each call makes one status request, and the message text decides what happens next.
        val observable = vipPayInteractor.getVipPayInfo(orderNo)
                .map(object : Function<PayVipPayInfoEntity, PayVipPayInfoEntity?> {
                    override fun apply(payVipPayInfoEntity: PayVipPayInfoEntity): PayVipPayInfoEntity? {
                        val tag = payVipPayInfoEntity.msg
                        when (tag) {
                            "已取消", "请求参数错误" -> {
                                // Cancelled (已取消) or bad-parameter (请求参数错误) replies end polling
                                // and show the message; they then fall through to null and are not
                                // emitted.
                                disposeSubscription()
                                val view = viewReference.get()
                                view?.showToast4(payVipPayInfoEntity.msg)
                            }
                            "未支付" -> return payVipPayInfoEntity
                            "已支付" -> return payVipPayInfoEntity
                            "订单不存在" -> return null
                        }
                        // Any other message, including order-not-found (订单不存在), yields null, which
                        // the filter below removes.
                        return null
                    }
                })
                .filter { payInfo -> payInfo != null }
        subscribeWithSchedulers(observable, object : CompatSubscriber<PayVipPayInfoEntity>() {
            override fun onSubscribeCompat(disposable: Disposable) {
                addDisposable(disposable)
            }

            override fun onNextCompat(vipPayInfoEntity: PayVipPayInfoEntity) {
                val status = vipPayInfoEntity?.msg
                if (status != null) {
                    // Unpaid (未支付) lets the view keep waiting while polling continues; paid (已支付)
                    // stops polling first so no further queries start, then reports the result.
                    when (status) {
                        "未支付" -> {
                            val view = viewReference.get()
                            view?.onPayChecked(vipPayInfoEntity)
                        }
                        "已支付" -> {
                            disposeSubscription()
                            val view = viewReference.get()
                            view?.onPayInfoLoaded(vipPayInfoEntity)
                        }
                    }
                }
            }

            override fun onErrorCompat(e: RxCompatException) {
                super.onErrorCompat(e)
            }
        })
    }

    /**
     * 轮询支付状态
     * @param orderNo 订单ID
     */
    override fun pollPayResult(orderNo: String) {
        // The first tick fires at once, then every two seconds; take limits it to 152 ticks (300 /
        // 2 + 2), about five minutes, after which completion tells the view the QR code expired.
        Observable.interval(0, 2, TimeUnit.SECONDS)
                .take(300 / 2 + 2)
                .compose(RxSchedulers.observeMainThread<Long>())
                .doOnNext(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        if (aLong >= 300) {
                            val view = viewReference.get()
                            view?.showTimeoutError()
                        }
                    }
                })
                .subscribe(object : CompatSubscriber<Long>() {
                    override fun onSubscribeCompat(disposable: Disposable) {
                        addDisposable(disposable)
                        // Kept so queryPayResult can stop this poll once the order is settled.
                        subscription = disposable
                    }

                    override fun onNextCompat(aLong: Long) {
                        // Each tick starts a separate status query with its own disposable;
                        // disposing this poll stops further ticks only.
                        queryPayResult(orderNo)
                    }

                    override fun onErrorCompat(e: RxCompatException) {
                        val view = viewReference.get()
                        // A failure in the timer stream shows the poll error and ends polling.
                        view?.showPollError()
                    }

                    override fun onCompleteCompat() {
                        val view = viewReference.get()
                        view?.showQrExpired()
                    }
                })
    }

    /**
     * Does nothing before pollPayResult has run; disposing an already disposed subscription has no
     * further effect.
     */
    override fun disposeSubscription() {
        if (subscription != null)
            subscription!!.dispose()
    }

    /**
     * Keeps a package only if its course list is non-empty and every course has a non-empty price
     * list; for example, two courses where the second has an empty price list give false, and a
     * null course list gives false.
     */
    class VipListDataValidPredicate : Predicate<PayVipListData> {
        override fun test(vipListData: PayVipListData): Boolean {
            val dataList = vipListData.courseList
            if (dataList != null && dataList.isNotEmpty()) {
                for (i in dataList.indices) {
                    val priceInfo = dataList[i].priceList
                    if (priceInfo == null || priceInfo.isEmpty()) {
                        return false
                    }
                }
                return true
            }
            return false
        }
    }

    /**
     * Turns the single list response into one emission per entry, in list order, for flatMap.
     */
    private class VipListToObservableMapper : Function<List<PayVipListData>, Observable<PayVipListData>> {
        override fun apply(payVipListData: List<PayVipListData>): Observable<PayVipListData> {
            return Observable.fromIterable(payVipListData)
        }
    }
}
