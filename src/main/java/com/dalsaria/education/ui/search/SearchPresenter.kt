/*
 * Runs two search requests through the SearchApi in interactor and passes each outcome to a weakly
 * held SearchResultView. search feeds the full result callbacks, and searchByKeyword feeds the
 * keyword callbacks. Every subscription is registered through addDisposable, and interactor must
 * be assigned before either method is called, or the lateinit access throws.
 */
package com.dalsaria.education.ui.search

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.SearchApi
import com.renvenia.provider.dal.net.http.response.search.SearchResultData
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class SearchPresenter(view: BaseView) : BasePresenter(), SearchView {

    // set from outside before use
    lateinit var interactor: SearchApi

    /**
     * The constructor argument is cast here, so a view that does not implement SearchResultView
     * fails when the presenter is built. The weak reference turns callbacks that arrive after the
     * view is gone into no-ops.
     */
    private var viewRef: WeakReference<SearchResultView> = WeakReference(view as SearchResultView)

    /**
     * Requests the given page and shows either the results or an error on the view. If the view
     * has been collected, the outcome is dropped.
     */
    fun search(page: Int, keyword: String, gradeId: String, category: String) {
        subscribeWithSchedulers(
            interactor.getSearchResult(page, keyword, gradeId, category),
            object : CompatSubscriber<SearchResultData>() {
                override fun onNextCompat(baseEntity: SearchResultData) {
                    viewRef.get()?.showSearchResult(baseEntity)
                }

                override fun onErrorCompat(e: RxCompatException) {
                    super.onErrorCompat(e)
                    viewRef.get()?.showSearchError()
                }

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }
            })
    }


    /**
     * Always asks for the first page and sends its outcome only to the keyword callbacks, never to
     * showSearchResult.
     */
    fun searchByKeyword(keyword: String, category: String) {
        subscribeWithSchedulers(
            interactor.getSearchResult(1, "", keyword, category),
            object : CompatSubscriber<SearchResultData>() {
                override fun onNextCompat(baseEntity: SearchResultData) {
                    viewRef.get()?.showKeywordResult(baseEntity)
                }

                override fun onErrorCompat(e: RxCompatException) {
                    super.onErrorCompat(e)
                    viewRef.get()?.showKeywordError()
                }

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }
            })
    }
}
