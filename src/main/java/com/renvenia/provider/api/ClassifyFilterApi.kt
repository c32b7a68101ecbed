/*
 * Menu list and filtered results for a classify id. getClassifyFilterResult sends the checked
 * ClassifyFilterEntity values keyed by String, with an Int page, and returns the same
 * ClassifyResultData type as the unfiltered calls.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyFilterEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import io.reactivex.Observable

interface ClassifyFilterApi {
    fun getClassifyMenus(id: String, userId: String): Observable<List<ClassifyMenuData>>
    fun getClassifyFilterResult(id: String, userId: String, token: String, page: Int, checked: Map<String, ClassifyFilterEntity>): Observable<ClassifyResultData>
}
