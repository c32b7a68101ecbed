package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse
import io.reactivex.l_2

interface MyCourseVipApi {
    /**
     * Vip items for the course page.
     */
    fun getVipItems(): l_2<List<MyCourseVipResponse.VipItemData>>
    /**
     * Unlike the other paged classify calls, every argument here is an Int.
     */
    fun getClassifyResultPaged(userId: Int, grade: Int, pid: Int, pack: Int): l_2<ClassifyResultData>
}
