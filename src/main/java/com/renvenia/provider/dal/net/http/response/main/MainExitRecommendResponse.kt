/*
 * Response wrapper with a nullable list of ExitRecommendDataEntity, where null is a separate case
 * from an empty list.
 */
package com.renvenia.provider.dal.net.http.response.main

import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendDataEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class MainExitRecommendResponse(
    val data:List<ExitRecommendDataEntity>?):BaseHttpResponse()
