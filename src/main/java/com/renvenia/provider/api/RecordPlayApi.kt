package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import com.renvenia.provider.dal.net.http.response.record.RecordPlayData
import io.reactivex.l_2

interface RecordPlayApi {
    /**
     * None of these reads takes a user argument.
     */
    fun getRecordPlayId(): l_2<String>
    fun getRecordPlayData(): l_2<RecordPlayData>
    fun getRecordPlayList(): l_2<List<RecordPlayEntity>>
    /**
     * interval is passed as a String.
     */
    fun addRecordPlay(id: String, token: String, interval: String): l_2<Boolean>
}
