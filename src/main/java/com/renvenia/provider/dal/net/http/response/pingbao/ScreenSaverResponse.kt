/*
 * Wraps an optional list of ScreenSaverEntity items as the data payload of a BaseHttpResponse.
 */
package com.renvenia.provider.dal.net.http.response.pingbao

import com.renvenia.provider.dal.net.http.entity.pingbao.ScreenSaverEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class ScreenSaverResponse(
    val data: List<ScreenSaverEntity>?
) : BaseHttpResponse()
