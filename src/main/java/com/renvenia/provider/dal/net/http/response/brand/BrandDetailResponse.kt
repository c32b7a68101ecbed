/*
 * Response envelope whose data field holds a nullable BrandDetailData payload.
 */
package com.renvenia.provider.dal.net.http.response.brand

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class BrandDetailResponse(
    val data: BrandDetailData?
) : BaseHttpResponse()
