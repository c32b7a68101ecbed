/*
 * Response wrapper whose nullable data holds the PayVipPayInfoEntity, so callers must handle null.
 */
package com.renvenia.provider.dal.net.http.response.pay

import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class PayInfoResponse(val data: PayVipPayInfoEntity?) : BaseHttpResponse()
