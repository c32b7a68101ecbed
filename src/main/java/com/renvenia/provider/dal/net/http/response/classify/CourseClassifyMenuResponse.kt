/*
 * Response envelope carrying a single nullable ClassifyMenuData, whereas ClassifyMenuResponse
 * carries a list of them.
 */
package com.renvenia.provider.dal.net.http.response.classify

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class CourseClassifyMenuResponse(
    val data: ClassifyMenuData?
) : BaseHttpResponse()
