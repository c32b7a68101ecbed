/*
 * Loads the album detail and collect state for one album and sends collect toggles, reporting each
 * result back to the view. The view is held weakly, so every callback is skipped once the
 * reference is cleared. Each subscription's Disposable is passed to addDisposable. Both
 * interactors are lateinit and must be assigned before any of the three request methods runs.
 */
package com.dalsaria.education.ui.album.simple

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.util.UserVipUtil as UserUtils
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.dalsaria.xfunc.functions.Action
import com.renvenia.provider.api.AlbumApi
import com.renvenia.provider.api.FavoriteApi
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.response.album.AlbumDetailData
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class AlbumSimplePresenter : BasePresenter, AlbumSimpleContract {
    lateinit var albumInteractor: AlbumApi
    lateinit var collectInteractor: FavoriteApi
    /**
     * The presenter does not keep the activity alive: get() returns null once the view is gone,
     * and the ?. calls then drop the result.
     */
    private val viewRef: WeakReference<AlbumSimpleView>

    constructor(view: BaseView) {
        // The cast throws ClassCastException if the view does not also implement AlbumSimpleView.
        viewRef = WeakReference<AlbumSimpleView>(view as AlbumSimpleView)
    }

    fun fetchAlbumDetail(albumId: String) {
        // Grade and course come from the current user and are sent along with the album id.
        val gradeId = UserUtils.getGradeId()
        val courseId = UserUtils.getCourseId()
        albumInteractor.getAlbumDetail(albumId, gradeId, courseId)
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .doOnSubscribe { viewRef.get()?.showLoadingDialog("") }
                .compose(RxSchedulers.runOnNextAndError(Action { viewRef.get()?.cancelLoadingDialog() }))
                .subscribe(object : CompatSubscriber<AlbumDetailData>() {
                    override fun onNextCompat(albumInfo: AlbumDetailData) {
                        viewRef.get()?.showAlbum(albumInfo)
                    }

                    override fun onSubscribeCompat(disposable: Disposable?) {
                        addDisposable(disposable)
                    }
                })
    }

    fun queryCollected(albumId: String) {
        // Uses the same "2" type argument as toggleCollect.
        collectInteractor.queryCollect("2", albumId)
                .subscribeWithSchedulers(object : CompatSubscriber<Any?>() {
                    override fun onNextCompat(o: Any?) {
                        // The result is cast to Boolean, and any other type throws
                        // ClassCastException.
                        notifyCollected(o as Boolean)
                    }

                    override fun onSubscribeCompat(disposable: Disposable?) {
                        addDisposable(disposable)
                    }

                    private fun notifyCollected(collected: Boolean) {
                        viewRef.get()?.showCollectState(collected)
                    }
                })
    }

    fun toggleCollect(albumId: String, action: String) {
        collectInteractor.queryFavorite("2", albumId, action)
                .subscribeWithSchedulers(object : CompatSubscriber<Any?>() {
                    override fun onNextCompat(o: Any?) {
                        notifyResult(o as Boolean)
                    }

                    override fun onSubscribeCompat(disposable: Disposable?) {
                        addDisposable(disposable)
                    }

                    // Calls super first, then tells the view, which clears its pending flag and
                    // shows a failure message.
                    override fun onErrorCompat(e: RxCompatException) {
                        super.onErrorCompat(e)
                        viewRef.get()?.onCollectError()
                    }

                    private fun notifyResult(collected: Boolean) {
                        viewRef.get()?.onCollectResult(collected)
                    }
                })
    }
}
