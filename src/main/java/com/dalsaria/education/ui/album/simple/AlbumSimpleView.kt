/*
 * Callbacks the presenter uses to push album detail, the queried collect state, and toggle results
 * or failures to the screen.
 */
package com.dalsaria.education.ui.album.simple

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.response.album.AlbumDetailData

interface AlbumSimpleView : BaseView {
    fun showAlbum(albumDetailData: AlbumDetailData)
    fun showCollectState(collected: Boolean)
    fun onCollectResult(collected: Boolean)
    fun onCollectError()
}
