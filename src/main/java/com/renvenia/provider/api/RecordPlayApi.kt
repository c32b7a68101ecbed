/*
 * Play-record contract. The id, data and list reads take no arguments. addRecordPlay sends id,
 * token and interval as Strings and reports a Boolean.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import com.renvenia.provider.dal.net.http.response.record.RecordPlayData
import io.reactivex.Observable

interface RecordPlayApi {
    fun getRecordPlayId(): Observable<String>
    fun getRecordPlayData(): Observable<RecordPlayData>
    fun getRecordPlayList(): Observable<List<RecordPlayEntity>>
    fun addRecordPlay(id: String, token: String, interval: String): Observable<Boolean>
}
