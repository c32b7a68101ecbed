package com.renvenia.provider.dal.net.http.entity.main.home

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

/**
 * 首頁 - 各年級的根數據實體类
 */
data class HomePrimarySchoolSubjectEntity(
    val data: HomePrimarySchoolSubjectEntityItem?
) : BaseHttpResponse()
