/*
 * Runs the album page's network work: it queries the favourite state, loads the album detail and
 * sends favourite changes. Each result is passed back through the AlbumMultiplexView held by weak
 * reference. collectInteractor and albumInteractor must be assigned before any method is called.
 * Every subscription's Disposable goes to BasePresenter's addDisposable.
 */
package com.dalsaria.education.ui.album.multiplex

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.util.UserVipUtil as UserUtils
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.dalsaria.xfunc.functions.Action
import com.renvenia.provider.api.AlbumApi
import com.renvenia.provider.api.FavoriteApi
import com.renvenia.provider.dal.net.http.response.album.AlbumDetailData
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class AlbumMultiplexPresenterImpl(
        view: BaseView
) : BasePresenter(), AlbumMultiplexPresenter {
    /**
     * Calling a method before these are assigned throws UninitializedPropertyAccessException.
     */
    lateinit var collectInteractor: FavoriteApi
    lateinit var albumInteractor: AlbumApi

    /**
     * Callbacks use get()?., so results that arrive after the view is collected are dropped; the
     * cast throws ClassCastException if the view is not an AlbumMultiplexView.
     */
    private val viewReference: WeakReference<AlbumMultiplexView> = WeakReference(view as AlbumMultiplexView)

    /**
     * 查询收藏状态
     */
    fun queryCollectState(albumId: String) {
        // The Boolean reaches showCollectState; without an onErrorCompat override, a failure
        // leaves the view's state unchanged.
        collectInteractor.queryCollect("2", albumId)
                .subscribeWithSchedulers(object : CompatSubscriber<Boolean>() {
                    override fun onNextCompat(t: Boolean) {
                        viewReference.get()?.showCollectState(t)
                    }

                    override fun onSubscribeCompat(d: Disposable) {
                        this@AlbumMultiplexPresenterImpl.addDisposable(d)
                    }
                })
    }

    /**
     * 查询综合专辑
     */
    fun loadAlbumDetail(albumId: String) {
        // The user's grade and course ids go along with the album id.
        albumInteractor
                .getAlbumDetail(albumId, UserUtils.getGradeId(), UserUtils.getCourseId())
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .doOnSubscribe { viewReference.get()?.showLoadingDialog("") }
                .compose(RxSchedulers.runOnNextAndError(Action { viewReference.get()?.cancelLoadingDialog() }))
                .subscribe(object : CompatSubscriber<AlbumDetailData>() {
                    override fun onNextCompat(t: AlbumDetailData) {
                        viewReference.get()?.showAlbumDetail(t)
                    }

                    override fun onSubscribeCompat(d: Disposable) {
                        this@AlbumMultiplexPresenterImpl.addDisposable(d)
                    }
                })
    }

    /**
     * 改变收藏状态
     */
    fun changeCollectState(albumId: String, collectState: String) {
        // collectState is the "1" or "2" chosen by the activity; the Boolean result goes to
        // onCollectFinished.
        collectInteractor.queryFavorite("2", albumId, collectState)
                .subscribeWithSchedulers(object : CompatSubscriber<Boolean>() {
                    override fun onNextCompat(t: Boolean) {
                        viewReference.get()?.onCollectFinished(t)
                    }

                    override fun onSubscribeCompat(d: Disposable) {
                        this@AlbumMultiplexPresenterImpl.addDisposable(d)
                    }

                    override fun onErrorCompat(e: RxCompatException) {
                        // Base error handling runs first, then showCollectError so the view clears
                        // its pending flag.
                        super.onErrorCompat(e)
                        viewReference.get()?.showCollectError()
                    }
                })
    }
}
