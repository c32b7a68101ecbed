package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import io.reactivex.l_2

interface WrongBookApi {
    /**
     * ifFilterWise is passed as a String.
     */
    fun getWrongBookList(ifFilterWise: String): l_2<WrongBookListMenuData>
    fun getWrongBookHistoryMenu(): l_2<WrongBookHistoryMenuData>
    /**
     * wid, flag and count are all passed as Strings.
     */
    fun getWrongBookHistoryDetail(wid: String, flag: String, count: String): l_2<WrongBookHistoryDetailEntity>
    /**
     * Every argument is nullable; milSec is passed as a String and the reply is a raw String.
     */
    fun submitWrongBook(userId: String?, recordId: String?, saveType: String?, content: String?, milSec: String?, solveText: String?): l_2<String>
}
