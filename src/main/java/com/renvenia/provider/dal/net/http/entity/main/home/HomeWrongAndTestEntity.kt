/*
 * Extends BaseHttpResponse with a nullable data payload holding the item entity.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class HomeWrongAndTestEntity(
    val data: HomeWrongAndTestItemEntity?
): BaseHttpResponse()
