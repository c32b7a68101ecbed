/*
 * Brand detail and paged classify results. getClassifyResult takes an Int id but a String page,
 * unlike ClassifyMenuApi's Int page.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.response.brand.BrandDetailData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import io.reactivex.Observable

interface ClassifyBrandApi {
    fun getBrandDetail(id: String, userId: String): Observable<BrandDetailData>
    fun getClassifyResult(id: Int, userId: String, token: String, page: String): Observable<ClassifyResultData>
}
