/*
 * VIP item list and a paged classify result. getClassifyResultPaged takes userId, grade, pid and
 * pack as Ints, unlike the String user ids used by the other contracts.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse
import io.reactivex.Observable

interface MyCourseVipApi {
    fun getVipItems(): Observable<List<MyCourseVipResponse.VipItemData>>
    fun getClassifyResultPaged(userId: Int, grade: Int, pid: Int, pack: Int): Observable<ClassifyResultData>
}
