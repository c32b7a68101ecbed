/*
 * Loads the course classify menu and paged course results through ClassifyMenuApi, then hands each
 * result or failure to the view. Both loads pass the same three filter strings to the interactor.
 * Each runs through subscribeWithSchedulers, and its subscription is registered with
 * addDisposable. The view is held weakly, so a view that has been collected receives nothing.
 * interactor must be assigned before either load is called.
 */
package com.dalsaria.education.ui.course_classify

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.ClassifyMenuApi
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * @desc CourseClassifyPresenter
 */
class CourseClassifyPresenter(view: BaseView) : BasePresenter(), CourseClassifyBase {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so set it
     * before loadMenu or loadCourses.
     */
    lateinit var interactor: ClassifyMenuApi

    /**
     * The view passed to the constructor must implement CourseClassifyView, or construction throws
     * ClassCastException.
     */
    private val viewRef: WeakReference<CourseClassifyView> = WeakReference(view as CourseClassifyView)

    /**
     * 加载课程分类菜单
     */
    fun loadMenu(directors: String, nations: String, booleans: String) {
        subscribeWithSchedulers(
                interactor.getClassifyMenu(directors, nations, booleans),
                object : CompatSubscriber<ClassifyMenuData>() {

                    override fun onNextCompat(data: ClassifyMenuData) {
                        // A null list and a null category name both become empty, so showMenu
                        // always gets non-null values.
                        viewRef.get()?.showMenu(data.list.orEmpty(), data.categoryName.orEmpty())
                    }

                    override fun onErrorCompat(e: RxCompatException) {
                        // The base handling runs first, then the view is told the menu failed.
                        super.onErrorCompat(e)
                        viewRef.get()?.showMenuError()
                    }

                    override fun onSubscribeCompat(disposable: Disposable) {
                        // Registered with the presenter so the request is held with its other
                        // subscriptions.
                        addDisposable(disposable)
                    }
                })
    }

    /**
     * 根据菜单获取 课程列表
     */
    fun loadCourses(directors: String, nations: String, booleans: String, page: Int) {
        subscribeWithSchedulers(
                interactor.getClassifyResultPage(
                        directors,
                        nations,
                        booleans,
                        page
                ),
                object : CompatSubscriber<ClassifyResultData>() {

                    override fun onNextCompat(data: ClassifyResultData) {
                        viewRef.get()?.showClassifyResult(data)
                    }

                    override fun onErrorCompat(e: RxCompatException) {
                        super.onErrorCompat(e)
                        viewRef.get()?.showCourseError()
                    }

                    override fun onSubscribeCompat(disposable: Disposable) {
                        addDisposable(disposable)
                    }
                }
        )
    }

}
