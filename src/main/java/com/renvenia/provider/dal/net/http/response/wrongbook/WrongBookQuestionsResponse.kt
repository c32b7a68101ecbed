package com.renvenia.provider.dal.net.http.response.wrongbook

import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

//WrongBookQuestionsResponse:查询解析某次做题记录返回数据
class WrongBookQuestionsResponse(val data: WrongBookHistoryDetailEntity?) : BaseHttpResponse()
