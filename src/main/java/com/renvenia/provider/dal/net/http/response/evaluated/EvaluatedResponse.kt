/*
 * Response wrapper whose nullable data holds an EvaluatedMenuData, so callers must handle a
 * missing payload.
 */
package com.renvenia.provider.dal.net.http.response.evaluated

import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedMenuData
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class EvaluatedResponse(val data:EvaluatedMenuData?):BaseHttpResponse()
