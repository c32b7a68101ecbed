/*
 * Fetches menus and paged filter results through ClassifyFilterApi and pushes each outcome to a
 * weakly held ClassifyView. Each load builds a CompatSubscriber that hands its Disposable to
 * addDisposable, forwards data to the matching show method and reports errors through the matching
 * error method. Results pass through ResultTypeFiller first, so the view only sees entities that
 * already carry a type.
 */
package com.dalsaria.education.ui.classify

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.ClassifyFilterApi
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyFilterEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class ClassifyPresenterImpl(view: BaseView) : BasePresenter(), ClassifyPresenter {

    /**
     * The cast throws ClassCastException unless the given view implements ClassifyView; once the
     * view is collected, callbacks are dropped silently.
     */
    private val viewRef: WeakReference<ClassifyView> = WeakReference(view as ClassifyView)

    /**
     * Must be assigned before loadMenu or loadResults, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var classifyInteractor: ClassifyFilterApi

    fun loadMenu(gradeId: String?, interId: String?) {
        // gradeId and interId are forced non-null, so a null argument throws NullPointerException
        // before any request starts.
        classifyInteractor
            .getClassifyMenus(gradeId!!, interId!!)
            .subscribeWithSchedulers(object : CompatSubscriber<List<ClassifyMenuData>>() {
                override fun onNextCompat(next: List<ClassifyMenuData>) {
                    viewRef.get()?.showMenu(next)
                }

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }

                override fun onErrorCompat(e: RxCompatException?) {
                    super.onErrorCompat(e)
                    viewRef.get()?.showMenuError()
                }
            })
    }

    fun loadResults(gradeId: String?, interId: String?, menuId: String?, pageIndex: Int, entityMap: Map<String, ClassifyFilterEntity>?) {
        // A null entityMap is sent as an empty map; doOnNext runs ResultTypeFiller on each
        // response before onNextCompat receives it.
        classifyInteractor
            .getClassifyFilterResult(gradeId!!, interId!!, menuId!!, pageIndex, entityMap ?: emptyMap())
            .doOnNext(ResultTypeFiller)
            .subscribeWithSchedulers(object : CompatSubscriber<ClassifyResultData>() {
                override fun onNextCompat(next: ClassifyResultData) {
                    viewRef.get()?.showResult(next)
                }

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }

                override fun onErrorCompat(e: RxCompatException?) {
                    super.onErrorCompat(e)
                    viewRef.get()?.showResultError()
                }
            })
    }

    // Gives every result entity the response's type, "1" when the response has none.
    object ResultTypeFiller : Consumer<ClassifyResultData> {
        override fun accept(data: ClassifyResultData) {
            if (data.resultList == null || data.resultList.isEmpty()) {
                return
            }
            for (resultEntity in data.resultList) {
                // Example: with type null and three entities, all three get "1"; with type "2",
                // all three get "2", replacing whatever type they had.
                resultEntity.type = data.type ?: "1"
            }
        }
    }
}
