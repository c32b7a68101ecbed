/*
 * Carries an optional WrongBookHistoryMenuData payload in the data field of a BaseHttpResponse
 * subclass.
 */
package com.renvenia.provider.dal.net.http.response.wrongbook

import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

class WrongBookHistoryResponse(val data: WrongBookHistoryMenuData?) : BaseHttpResponse()
