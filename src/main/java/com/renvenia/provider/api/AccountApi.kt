package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse
import io.reactivex.l_2

interface AccountApi {
    /**
     * Returns the grade list for the given stage as a reactive source.
     */
    fun getGradeList(stage: String): l_2<List<AccountInfoResponse.GradeData>>
}
