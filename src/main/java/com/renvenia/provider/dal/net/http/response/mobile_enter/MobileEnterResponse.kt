/*
 * Response wrapper whose nullable data holds one MobileEnterInfoEntity and extends the shared
 * BaseHttpResponse.
 */
package com.renvenia.provider.dal.net.http.response.mobile_enter

import com.renvenia.provider.dal.net.http.entity.mobile_enter.MobileEnterInfoEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class MobileEnterResponse(val data: MobileEnterInfoEntity?) : BaseHttpResponse()
