/*
 * Status checks and setters, each answering with an Observable<Boolean>. The sound and push
 * setters accept null type and status; every other parameter is a non-null String.
 */
package com.renvenia.provider.api

import io.reactivex.Observable

interface ActionApi {
    fun checkStatus(type: String): Observable<Boolean>
    fun checkVip(status: String): Observable<Boolean>
    fun checkBind(status: String): Observable<Boolean>
    fun checkAuth(status: String): Observable<Boolean>
    fun setSoundEnabled(userId: String, type: String?, status: String?): Observable<Boolean>
    fun setPushEnabled(userId: String, type: String?, status: String?): Observable<Boolean>
    fun setAutoPlay(type: String, status: String): Observable<Boolean>
}
