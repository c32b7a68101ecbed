/*
 * Backs the main screen: each load method sends one HomeApi or AccountApi request, through
 * RxSchedulers or subscribeWithSchedulers, and passes the result to MainView. The view is held in
 * a WeakReference, so results for a collected view are dropped. The constructor casts its BaseView
 * to MainView, so any other view type throws ClassCastException. Every subscriber except the one
 * in loadGradeData hands its Disposable to BasePresenter.addDisposable. interactor and
 * accountInfoInteractor are lateinit and must be assigned before the first load call.
 */
package com.dalsaria.education.ui.main

import android.text.TextUtils
import com.dalsaria.education.TV_application
import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.util.ChannelUtil
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.dalsaria.xfunc.functions.Action
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.core.app.AppConfig as ProviderApplication
import com.renvenia.provider.api.AccountApi
import com.renvenia.provider.api.HomeApi
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.dal.util.TextUtils2
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendDataEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolMyCourseEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolSubjectEntityItem
import com.renvenia.provider.dal.net.http.entity.main.home.HomeWrongAndTestItemEntity
import com.renvenia.provider.dal.net.http.entity.main.popad.MainPopAdEntity
import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * 主页面
 */
class MainPresenterImpl(view: BaseView) : BasePresenter(), MainPresenter {
    // 网络请求交互层
    lateinit var interactor: HomeApi

    /**
     * Only loadGradeData uses this; calling it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountInfoInteractor:AccountApi

    // View 层
    private val viewRef: WeakReference<MainView> = WeakReference(view as MainView)

    /**
     * Fetches exit recommendations for the two counts. RandomPicker reduces the list to one entry
     * before it reaches the view, and an empty list becomes an error instead. This method never
     * opens the loading dialog, but both success and error close it.
     */
    fun loadExitRecommend(wrongCount: String, selfTestCount: String) {
        interactor.getExitRecommend(wrongCount, selfTestCount)
                .compose(RxSchedulers.subscribeNetThread())
                .map(RandomPicker)
                .compose(RxSchedulers.observeMainThread())
                .subscribe(object : CompatSubscriber<ExitRecommendDataEntity>() {
                    override fun onNextCompat(t: ExitRecommendDataEntity?) {
                        viewRef.get()?.cancelLoadingDialog()
                        viewRef.get()?.showExitRecommend(t)
                    }

                    override fun onErrorCompat(e: RxCompatException?) {
                        super.onErrorCompat(e)
                        viewRef.get()?.cancelLoadingDialog()
                    }

                    override fun onSubscribeCompat(d: Disposable?) {
                        super@MainPresenterImpl.addDisposable(d)
                    }
                })
    }

    /**
     * 获取【首页】的数据
     */
    fun loadHomeLines(gradeId: String?, isSyncResources: String?) {
        // An empty gradeId falls back to grade "1", so loadHomeLines("", "0") requests grade 1.
        // isSyncResources is forced non-null with !!, so null throws NullPointerException before
        // any request is built. The current user id is read from TV_application at call time.
        interactor.getHomeLinesByGrade(if (TextUtils2.isEmpty(gradeId)) "1" else gradeId!!, isSyncResources!!,
                TV_application.getInstance().currentUserId)
                .compose(RxSchedulers.subscribeNetThread())
                .map(ListCopier)
                .compose(RxSchedulers.observeMainThread())
                .doOnSubscribe(Consumer<Disposable> { viewRef.get()?.showLoadingDialog("") })
                .compose(RxSchedulers.runOnNextAndError(Action { viewRef.get()?.cancelLoadingDialog() }))// 成功与失败都执行
                .subscribe(object : CompatSubscriber<MutableList<HomeLineEntity>>() {

                    override fun onSubscribeCompat(d: Disposable?) {
                        super@MainPresenterImpl.addDisposable(d)
                    }

                    // t is the ListCopier copy, so entries can be removed through the iterator.
                    // Lines whose items are empty are dropped before display: three lines with 4,
                    // 0 and 2 items reach the view as two lines.
                    override fun onNextCompat(t: MutableList<HomeLineEntity>) {
                        val iterator = t.iterator()
                        while (iterator.hasNext()) {
                            if (CollectionUtils.isEmpty(iterator.next().items)) {
                                //去掉没有课程的课程表
                                iterator.remove()
                            }
                        }
                        viewRef.get()?.showHomeLines(t)
                    }
                })
    }

    /**
     * Loads the grade list for the channel from ChannelUtil through AccountApi. Success and error
     * both close the loading dialog, which this method does not open.
     */
    fun loadGradeData(){
        var channel = ChannelUtil.getChannel()
        accountInfoInteractor.getGradeList(channel)
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object :CompatSubscriber<List<AccountInfoResponse.GradeData>>(){
                override fun onSubscribeCompat(d: Disposable?) {

                }

                override fun onNextCompat(t: List<AccountInfoResponse.GradeData>?) {
                    viewRef.get()?.cancelLoadingDialog()
                    viewRef.get()?.showGradeData(t!!)
                }

                override fun onErrorCompat(e: RxCompatException?) {
                    super.onErrorCompat(e)
                    viewRef.get()?.cancelLoadingDialog()
                    ToastUtil.showToastIfNotEmpty("网络错误，请重试")
                }
            })
    }

    /**
     * 获取用户年级
     */
    fun loadUserGrade() {
        // Fetches the user's grade. The view gets the result, or showUserGrade(null) on any
        // failure, so the view must handle null.
        interactor.getUserGrade()
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(object : CompatSubscriber<UserGradeDataEntity>() {
                    override fun onErrorCompat(e: RxCompatException?) {
                        viewRef.get()?.showUserGrade(null)
                        super.onErrorCompat(e)
                    }

                    override fun onNextCompat(t: UserGradeDataEntity?) {
                        viewRef.get()?.showUserGrade(t)
                    }

                    override fun onSubscribeCompat(d: Disposable?) {
                        super@MainPresenterImpl.addDisposable(d)
                    }
                })
    }

    /**
     * 修改用户年级
     */
    fun changeUserGrade(userId: String?, gradeId: String?, isCustom: String?) {
        // All three arguments are forced non-null with !!, so a null throws NullPointerException
        // before the request. The result is cast to Boolean: true triggers onGradeRefresh and
        // false is ignored. Errors get only the base CompatSubscriber handling.
        interactor.verifyAccount(userId!!, gradeId!!, isCustom!!)
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(object : CompatSubscriber<Any>() {
                    override fun onNextCompat(t: Any) {
                        if (t as Boolean) {// 成功
                            viewRef.get()?.onGradeRefresh()
                        }
                    }

                    override fun onSubscribeCompat(d: Disposable?) {
                        super@MainPresenterImpl.addDisposable(d)
                    }
                })
    }

    /**
     * 获取小学的课程表
     * 1、获取科目
     * 2、获取”全部“ 的列表
     */
    fun loadPrimarySubject(gradeId: String, subjectId: String) {
        // 获取科目信息
        val primarySchoolSubject = interactor.getPrimarySchoolSubject(gradeId, subjectId)
        // The subject details and the "all" line list are fetched as two independent requests, so
        // they can arrive in either order. subjectId must be a numeric string because both
        // callbacks parse it with toInt().
        subscribeWithSchedulers(primarySchoolSubject, object : CompatSubscriber<HomePrimarySchoolSubjectEntityItem>() {
            override fun onNextCompat(t: HomePrimarySchoolSubjectEntityItem?) {
                // The loading dialog closes even when the subject result is null; only a non-null
                // item is shown.
                viewRef.get()?.cancelLoadingDialog()
                if (t != null) {
                    viewRef.get()?.showPrimarySubject(t, subjectId.toInt())
                }
            }

            override fun onSubscribeCompat(d: Disposable?) {
                super@MainPresenterImpl.addDisposable(d)
            }
        })
        // PrimaryListCopier gives a mutable copy so the empty-line filter below can remove
        // entries. This subscriber does not touch the loading dialog.
        val observable = interactor.getHomeLines(gradeId, subjectId).map(PrimaryListCopier)
        subscribeWithSchedulers(observable, object : CompatSubscriber<MutableList<HomeLineEntity>>() {
            override fun onSubscribeCompat(d: Disposable?) {
                super@MainPresenterImpl.addDisposable(d)
            }

            override fun onNextCompat(t: MutableList<HomeLineEntity>) {
                val iterator = t.iterator()
                while (iterator.hasNext()) {
                    if (CollectionUtils.isEmpty(iterator.next().items)) {
                        //去掉没有课程的课程表
                        iterator.remove()
                    }
                }
                viewRef.get()?.showPrimaryLines(t, subjectId.toInt())
            }
        })
    }


    /**
     * 获取用户信息
     */
    fun loadUserInfo(userId: String, gradeId: String?) {
        // Fetches the profile for userId, shows it, then stores it as the current user in
        // TV_application.
        interactor.getUserInfo(userId)
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object : CompatSubscriber<UserInfoEntity>() {
                override fun onErrorCompat(e: RxCompatException?) {
                    super.onErrorCompat(e)
                }

                override fun onNextCompat(t: UserInfoEntity?) {
                    if (t != null) {
                        viewRef.get()?.showUserInfo(t)

                        // The view receives t before these edits. token is then set from
                        // AppConfig's userId, and grade_id changes only for a non-empty gradeId:
                        // null keeps the server's grade_id, while "3" overwrites it. The same
                        // object then goes to switchUser.
                        val appconfig = ProviderApplication.getInstance()
                        t.token = appconfig.userId
                        if (!TextUtils.isEmpty(gradeId)) t.grade_id = gradeId
                        TV_application.getInstance().switchUser(t.userid, t)//同步
                    }
                }

                override fun onSubscribeCompat(d: Disposable?) {
                    super@MainPresenterImpl.addDisposable(d)
                }
            })
    }


    /**
     * Saves a custom grade through updateSetting. A true result calls showCustomGradeSuccess;
     * false shows a "customization failed" toast.
     */
    fun customUserGrade(gradeId: String, gradeName: String) {
        interactor.updateSetting(gradeId, gradeName)
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object : CompatSubscriber<Any>() {
                override fun onNextCompat(t: Any?) {
                    if (t as Boolean) {
                        viewRef.get()?.showCustomGradeSuccess()
                    } else {
                        ToastUtil.showToastIfNotEmpty("定制失败")
                    }
                }

                override fun onErrorCompat(e: RxCompatException?) {
                    val message = "requestCustomUserGrade error:" + e
                    super.onErrorCompat(e)
                }

                override fun onSubscribeCompat(d: Disposable?) {
                    super@MainPresenterImpl.addDisposable(d)
                }
            })
    }

    /**
     * 获取首页数据
     */
    fun loadHomeData(grade_id: String) {
        // The inner zip pairs my-course with the wrong/test summary through CourseTestCombiner,
        // and the outer zip adds the subject-"0" line list through HomeBundleCombiner. zip emits
        // only after every source has emitted, and a failure in any source fails the whole bundle.
        // Unlike loadHomeLines, lines with no items are not filtered here.
        Observable.zip(
            Observable.zip(
                interactor.getMyCourse(grade_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxSchedulers.subscribeNetThread()),
                interactor.getWrongAndTestSummary()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxSchedulers.subscribeNetThread()),
                CourseTestCombiner
            ),
            interactor.getHomeLines(grade_id, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.subscribeNetThread()),
            HomeBundleCombiner
        )
            .subscribe(object : CompatSubscriber<HomeBundle>() {
                override fun onNextCompat(t: HomeBundle?) {
                    if (t != null) {
                        viewRef.get()?.showHomeBundle(t)
                    }
                }

                // super.onErrorCompat is not called, so the base error handling is skipped and
                // only the retry toast runs.
                override fun onErrorCompat(e: RxCompatException?) {
                    ToastUtil.showToast("网络请求失败，请重试！")
                }

                override fun onSubscribeCompat(d: Disposable?) {
                    super@MainPresenterImpl.addDisposable(d)
                }
            })
    }

    /**
     * Result of the inner zip: my-course data as titleData and the wrong/test summary as
     * wrongData.
     */
    class CourseTestPair(val titleData: HomePrimarySchoolMyCourseEntity, val wrongData: HomeWrongAndTestItemEntity)
    /**
     * Final zip result passed to showHomeBundle: the pair on top plus the unfiltered home lines.
     */
    class HomeBundle(val top: CourseTestPair, val lines: List<HomeLineEntity>)

    /**
     * 请求广告
     */
    fun loadPopAd(gradeId: String) {
        /**
         * Shows at most one pop-up ad: the first entry, and only when the list is non-empty and
         * that entry's data is non-empty. If the first ad has empty data, the second is not shown
         * either.
         */
        val popAds = interactor.getPopAds(gradeId)
        subscribeWithSchedulers(popAds, object : CompatSubscriber<List<MainPopAdEntity>>() {
            override fun onNextCompat(t: List<MainPopAdEntity>?) {
                if (!t.isNullOrEmpty() && !t[0].data.isNullOrEmpty()) {
                    viewRef.get()?.showPopAd(t[0])
                }
            }

            override fun onSubscribeCompat(d: Disposable?) {
                super@MainPresenterImpl.addDisposable(d)
            }


        })
    }
}
