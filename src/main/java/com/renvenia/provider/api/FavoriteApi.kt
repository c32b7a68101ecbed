/*
 * Two Boolean lookups for an item; only queryFavorite also takes a token.
 */
package com.renvenia.provider.api

import io.reactivex.Observable

interface FavoriteApi {
    fun queryFavorite(userId: String, id: String, token: String): Observable<Boolean>
    fun queryCollect(userId: String, id: String): Observable<Boolean>
}
