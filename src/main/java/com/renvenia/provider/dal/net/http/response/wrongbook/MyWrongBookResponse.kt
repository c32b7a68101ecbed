package com.renvenia.provider.dal.net.http.response.wrongbook

import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

//MyWrongBookResponse:题人错题本查询数据返回数据
data class MyWrongBookResponse(val data: WrongBookListMenuData?) : BaseHttpResponse()
