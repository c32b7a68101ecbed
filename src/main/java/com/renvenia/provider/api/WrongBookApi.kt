/*
 * Wrong-book contract covering a list filtered by a String flag, the history menu and detail, and
 * submission. submitWrongBook accepts all six arguments, including milSec, as nullable Strings and
 * returns a String Observable.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import io.reactivex.Observable

interface WrongBookApi {
    fun getWrongBookList(ifFilterWise: String): Observable<WrongBookListMenuData>
    fun getWrongBookHistoryMenu(): Observable<WrongBookHistoryMenuData>
    /**
     * wid, flag and count are all passed as Strings, even count.
     */
    fun getWrongBookHistoryDetail(wid: String, flag: String, count: String): Observable<WrongBookHistoryDetailEntity>
    fun submitWrongBook(userId: String?, recordId: String?, saveType: String?, content: String?, milSec: String?, solveText: String?): Observable<String>
}
