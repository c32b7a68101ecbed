/*
 * Wraps an optional SettingTermEntity as the data of a BaseHttpResponse-based HTTP response.
 */
package com.renvenia.provider.dal.net.http.response.setting

import com.renvenia.provider.dal.net.http.entity.setting.SettingTermEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class SettingTermResponse(val data: SettingTermEntity?) : BaseHttpResponse()
