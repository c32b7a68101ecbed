/*
 * Loads brand details and paged classify results through ClassifyBrandApi and forwards each result
 * to a weakly held BrandView. Every subscription is registered with the base presenter.
 */
package com.dalsaria.education.ui.brand

import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.ClassifyBrandApi
import com.renvenia.provider.dal.net.http.response.brand.BrandDetailData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class BrandPresenter(view: BaseView) : BasePresenter(), BrandContract {


    /**
     * Must be assigned before either load method is called, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interactor: ClassifyBrandApi

    /**
     * The constructor casts the view, so passing a BaseView that is not a BrandView throws
     * ClassCastException. The weak reference drops results once the view is gone.
     */
    private val viewRef = WeakReference(view as BrandView)

    fun loadBrandDetail(gradeId: String, brandId: String) {
        interactor.getBrandDetail(gradeId, brandId)
            .subscribeWithSchedulers(object : CompatSubscriber<BrandDetailData>() {
                override fun onNextCompat(any: BrandDetailData) {
                    viewRef.get()?.showBrandDetail(any)
                }

                // Only the superclass handling runs here. Unlike loadClassifyResult, the view is
                // not told about the failure.
                override fun onErrorCompat(e: RxCompatException) {
                    super.onErrorCompat(e)

                }

                // Hands each subscription to addDisposable from BasePresenter.
                override fun onSubscribeCompat(b: Disposable) {
                    addDisposable(b)
                }
            })
    }

    fun loadClassifyResult(
        page: Int,
        gradeId: String,
        classifyId: String,
        sortType: String
    ) {
        interactor
            .getClassifyResult(page, gradeId, classifyId, sortType)
            .subscribeWithSchedulers(object : CompatSubscriber<ClassifyResultData>() {
                override fun onNextCompat(any: ClassifyResultData) {
                    viewRef.get()?.showClassifyResult(any)
                }

                override fun onErrorCompat(e: RxCompatException) {
                    super.onErrorCompat(e)
                    viewRef.get()?.showLoadError()
                }

                override fun onSubscribeCompat(b: Disposable) {
                    addDisposable(b)
                }
            })
    }
}
