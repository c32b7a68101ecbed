/*
 * Loads album detail for a classify id, user id and token as an Observable.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.response.album.AlbumDetailData
import io.reactivex.Observable

interface AlbumApi {
    fun getAlbumDetail(classifyId: String, userId: String, token: String): Observable<AlbumDetailData>
}
