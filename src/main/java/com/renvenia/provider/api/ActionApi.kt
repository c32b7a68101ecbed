package com.renvenia.provider.api

import io.reactivex.l_2

interface ActionApi {
    /**
     * Each check resolves to a Boolean.
     */
    fun checkStatus(type: String): l_2<Boolean>
    fun checkVip(status: String): l_2<Boolean>
    fun checkBind(status: String): l_2<Boolean>
    fun checkAuth(status: String): l_2<Boolean>
    /**
     * Sound and push toggles take a user id; setAutoPlay does not.
     */
    fun setSoundEnabled(userId: String, type: String, status: String): l_2<Boolean>
    fun setPushEnabled(userId: String, type: String, status: String): l_2<Boolean>
    fun setAutoPlay(type: String, status: String): l_2<Boolean>
}
