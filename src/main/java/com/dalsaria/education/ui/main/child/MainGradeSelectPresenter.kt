/*
 * Runs the network calls behind the grade dialog and reports results back through GuideView
 * callbacks. Each request comes from the injected HomeApi, is subscribed on the network thread and
 * observed on the main thread, and its Disposable is handed to addDisposable. The view is held
 * only weakly, so a callback that arrives after the view is gone is skipped. saveCustomGrade
 * updates user info and triggers onConfirm, loadGradeData feeds onUserGradeLoaded, and
 * loadBaseInfo reports either a list or emptiness.
 */
package com.dalsaria.education.ui.main.child

import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.HomeApi
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.home.MainPageBaseInfoEntity
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject

class MainGradeSelectPresenter(weakReferenceView: BaseView) : BasePresenter(), GuidePresenter {

    /**
     * The init block casts the given BaseView to GuideView, so passing any other view throws
     * ClassCastException at construction.
     */
    val view: WeakReference<GuideView>

    init {
        this.view = WeakReference<GuideView>(weakReferenceView as GuideView)
    }


    override fun saveCustomGrade(gradeId: String?, courseId: String?, gradeName: String?) {

        // interactor must be injected before any call here, or the lateinit access throws.
        interactor.updateSetting(gradeId, courseId).compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(object : CompatSubscriber<Boolean>() {
                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }

                    // A true result means the server saved the setting. The local user info, if
                    // any, is updated and re-registered through switchUser before the view is told
                    // to confirm.
                    override fun onNextCompat(data: Boolean) {
                        if (data) {
                            var userInfo = TV_application.getInstance().userInfo
                            if (userInfo != null) {
                                userInfo.grade_id = gradeId
                                userInfo.course_id = courseId
                                userInfo.grade_name = (gradeName)
                                TV_application.getInstance().switchUser(userInfo.userid, userInfo)
                            }
                            view.get()?.onConfirm();

                        } else {
                            // A false result only shows a toast; onConfirm is not called, so the
                            // dialog stays open.
                            ToastUtil.showToastIfNotEmpty("定制失败")
                        }
                    }

                    override fun onErrorCompat(error: RxCompatException?) {
                        // Errors are passed to the base subscriber only; the view gets no callback
                        // and keeps its selection.
                        val message = "requestCustomUserGrade error:" + error
                        super.onErrorCompat(error)
                    }
                })
    }

    override fun loadGradeData() {
        interactor.getUserGrade()
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(
                        object : CompatSubscriber<UserGradeDataEntity>() {

                            override fun onSubscribeCompat(d: Disposable) {
                                addDisposable(d)
                            }

                            override fun onNextCompat(data: UserGradeDataEntity?) {

                                // The result is asserted non-null before being passed to the view.
                                view.get()?.onUserGradeLoaded(data!!)

                            }
                        }
                )
    }

    override fun loadBaseInfo() {
        interactor.getMainPageInfo()
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(object : CompatSubscriber<List<MainPageBaseInfoEntity>>() {
                    override fun onSubscribeCompat(d: Disposable?) {
                        addDisposable(d)
                    }

                    override fun onNextCompat(data: List<MainPageBaseInfoEntity>?) {
                        // Null and empty lists are both reported as empty.
                        if (null == data || data.isEmpty()) {
                            view.get()?.onGradeListEmpty()
                        } else {
                            view.get()?.onGradeListLoaded(data)
                        }
                    }

                    override fun onErrorCompat(e: RxCompatException?) {
                        super.onErrorCompat(e)
                        // Errors also end in onGradeListEmpty, so the view sees a failure the same
                        // way as an empty list.
                        view.get()?.onGradeListEmpty()
                    }
                })

    }

    /**
     * Filled by injection; every request method in this class depends on it.
     */
    @Inject
    public lateinit var interactor: HomeApi


}
