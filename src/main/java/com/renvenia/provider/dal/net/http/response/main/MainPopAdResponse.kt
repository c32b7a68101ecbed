/*
 * Response wrapper with a nullable list of MainPopAdEntity items, read through its data field.
 */
package com.renvenia.provider.dal.net.http.response.main

import com.renvenia.provider.dal.net.http.entity.main.popad.MainPopAdEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class MainPopAdResponse(
    val data:List<MainPopAdEntity>?
):BaseHttpResponse()
