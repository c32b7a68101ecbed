package com.renvenia.provider.api

import io.reactivex.l_2

interface FavoriteApi {
    /**
     * queryFavorite needs a token, queryCollect does not.
     */
    fun queryFavorite(userId: String, id: String, token: String): l_2<Boolean>
    fun queryCollect(userId: String, id: String): l_2<Boolean>
}
