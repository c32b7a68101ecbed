/*
 * Response wrapper whose nullable data holds a PayOtherChannelOrderInfoEntity and extends
 * BaseHttpResponse like the other responses.
 */
package com.renvenia.provider.dal.net.http.response.pay

import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class PayOtherChannelOrderResponse(val data: PayOtherChannelOrderInfoEntity?) : BaseHttpResponse()
