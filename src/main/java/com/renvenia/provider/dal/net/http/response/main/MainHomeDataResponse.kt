/*
 * Response wrapper that carries a nullable list of HomeLineEntity rows in its data field.
 */
package com.renvenia.provider.dal.net.http.response.main

import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class MainHomeDataResponse(val data:List<HomeLineEntity>?): BaseHttpResponse()
