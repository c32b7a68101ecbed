/*
 * Response envelope whose data is a nullable list of ClassifyMenuData, unlike
 * CourseClassifyMenuResponse, which holds only one.
 */
package com.renvenia.provider.dal.net.http.response.classify

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class ClassifyMenuResponse(
    val data: List<ClassifyMenuData>?
) : BaseHttpResponse()
