/*
 * Loads wrong-book data through WrongBookApi and pushes each result or error to a WrongBookView
 * held only weakly. Every load method follows one pattern: subscribeWithSchedulers runs the API
 * stream, the subscriber registers its Disposable with BasePresenter, and success or failure is
 * forwarded to the matching view callback. The interactor must be assigned before any load call,
 * and results arriving after the view is collected are silently dropped.
 */
package com.dalsaria.education.ui.presenter.factory

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.WrongBookApi
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class WrongBookPresenter(view: BaseView) : BasePresenter(), WrongBookMvpView {

    /**
     * The constructor casts to WrongBookView, so passing any other BaseView throws
     * ClassCastException at construction; the weak reference lets the view be collected while a
     * request is pending.
     */
    private val viewRef = WeakReference(view as WrongBookView)
    /**
     * Assigned from outside; calling a load method before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wrongBookInteractor: WrongBookApi

    fun loadHistoryMenu() {
        subscribeWithSchedulers(wrongBookInteractor.getWrongBookHistoryMenu(),
                object : CompatSubscriber<WrongBookHistoryMenuData>() {
                    override fun onNextCompat(data: WrongBookHistoryMenuData) {
                        viewRef.get()?.showHistoryMenu(data)
                    }

                    // The base handling runs first, then the view gets the exception message,
                    // which is null when either the exception or its message is null.
                    override fun onErrorCompat(t: RxCompatException?) {
                        super.onErrorCompat(t)
                        viewRef.get()?.showError(t?.message)
                    }

                    // Registering each subscription lets the base presenter keep track of it for
                    // disposal.
                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }
                })
    }



    fun loadListMenu(parentId: String) {
        subscribeWithSchedulers(wrongBookInteractor.getWrongBookList(parentId),
                object : CompatSubscriber<WrongBookListMenuData>() {
                    override fun onNextCompat(data: WrongBookListMenuData) {
                        viewRef.get()?.showListMenu(data)
                    }

                    override fun onErrorCompat(t: RxCompatException?) {
                        super.onErrorCompat(t)
                        viewRef.get()?.showError(t?.message)
                    }

                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }
                })
    }

    /**
     * The three identifiers are passed to the API unchanged, and the detail entity is shown as is.
     */
    fun loadHistoryDetail(vid: String, qid: String, wq: String) {
        subscribeWithSchedulers(wrongBookInteractor.getWrongBookHistoryDetail(vid, qid, wq),
                object : CompatSubscriber<WrongBookHistoryDetailEntity>() {
                    override fun onNextCompat(t: WrongBookHistoryDetailEntity) {
                        viewRef.get()?.showHistoryDetail(t)

                    }

                    override fun onErrorCompat(t: RxCompatException?) {
                        super.onErrorCompat(t)
                        viewRef.get()?.showError(t?.message)
                    }

                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }
                })
    }

    /**
     * Sends one answer with its option name, time used and sub-chapter, all as strings; the reply
     * string, possibly null, goes to showAnswerResult unparsed.
     */
    fun submitAnswer(
             vid: String,  qid: String,  wq: String,  optionName: String,  usetime: String,  subChapterId: String) {
        subscribeWithSchedulers(wrongBookInteractor.submitWrongBook(vid, qid, wq, optionName, usetime, subChapterId),
                object : CompatSubscriber<String>() {
                    override fun onNextCompat(t: String?) {
                        viewRef.get()?.showAnswerResult(t)

                    }

                    override fun onErrorCompat(t: RxCompatException?) {
                        super.onErrorCompat(t)
                        viewRef.get()?.showError(t?.message)
                    }

                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }
                })
    }


}
