/*
 * Contract for loading a stage's grade list as an RxJava Observable of GradeData items.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse
import io.reactivex.Observable

interface AccountApi {
    fun getGradeList(stage: String): Observable<List<AccountInfoResponse.GradeData>>
}
