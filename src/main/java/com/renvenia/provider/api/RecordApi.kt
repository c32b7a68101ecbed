package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import com.renvenia.provider.dal.net.http.response.record.RecordVipInfoData
import io.reactivex.l_2

interface RecordApi {
    /**
     * Takes no user argument.
     */
    fun getRecordVipInfo(): l_2<RecordVipInfoData>
    /**
     * Only collects take a user id.
     */
    fun getRecordCollects(userId: String): l_2<List<RecordCollectEntity>>
    fun getRecordOrders(): l_2<List<RecordOrderInfoEntity>>
    fun getRecordPlays(): l_2<List<RecordPlayEntity>>
    /**
     * Both arguments are Strings, including the collect flag.
     */
    fun setRecordCollect(collect: String, type: String): l_2<Boolean>
    /**
     * type tells which record kind the id refers to.
     */
    fun deleteRecord(id: String, type: String): l_2<Boolean>
}
