/*
 * Callbacks the presenter invokes with results; by also extending the click, focus and grid-key
 * listeners, one implementer handles both results and user input.
 */
package com.dalsaria.education.ui.album.multiplex

import android.view.View
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.response.album.AlbumDetailData

interface AlbumMultiplexView : BaseView,
        BaseGridView.LeanbackBaseListener,
        View.OnClickListener,
        View.OnFocusChangeListener {

    fun showAlbumDetail(data: AlbumDetailData)

    fun onCollectFinished(collectState: Boolean)

    fun showCollectState(collectState: Boolean)

    fun showCollectError()

}
