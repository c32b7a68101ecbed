/*
 * Response wrapper whose nullable data holds a single MainPageBaseInfoRoot, built on
 * BaseHttpResponse.
 */
package com.renvenia.provider.dal.net.http.response.main

import com.renvenia.provider.dal.net.http.entity.main.home.MainPageBaseInfoRoot
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class MainPageBaseInfoResponse(val data: MainPageBaseInfoRoot?):BaseHttpResponse()
