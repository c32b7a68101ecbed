package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import io.reactivex.l_2

interface ClassifyMenuApi {
    /**
     * Returns a single menu, unlike the list returned by getClassifyMenus.
     */
    fun getClassifyMenu(id: String, userId: String, token: String): l_2<ClassifyMenuData>
    /**
     * Pages results under a parent id.
     */
    fun getClassifyResultPage(pid: String, userId: String, token: String, page: Int): l_2<ClassifyResultData>
}
