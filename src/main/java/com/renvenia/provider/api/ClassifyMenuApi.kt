/*
 * One classify menu lookup plus paged results by pid, both needing user id and token. Unlike
 * ClassifyFilterApi.getClassifyMenus, the menu comes back as a single ClassifyMenuData, not a
 * list.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import io.reactivex.Observable

interface ClassifyMenuApi {
    fun getClassifyMenu(id: String, userId: String, token: String): Observable<ClassifyMenuData>
    fun getClassifyResultPage(pid: String, userId: String, token: String, page: Int): Observable<ClassifyResultData>
}
