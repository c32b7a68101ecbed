package com.renvenia.provider.dal.net.http.entity.main.home

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

/**
 * 首頁 - 各年級的根數據實體類
 */
data class HomePrimarySchoolRootEntity(
    val data: HomePrimarySchoolMyCourseEntity?
) : BaseHttpResponse()
