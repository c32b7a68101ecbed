/*
 * Response wrapper whose nullable data is a list of PayVipListData category-and-courses groups.
 */
package com.renvenia.provider.dal.net.http.response.pay

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

class PayVipListResponse(val data: List<PayVipListData>?) : BaseHttpResponse()
