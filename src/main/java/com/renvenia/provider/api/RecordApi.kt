/*
 * Record contract covering VIP info, collects, orders and plays, plus two mutations that report a
 * Boolean. Only getRecordCollects takes a user id. The VIP info, orders and plays reads take no
 * arguments.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import com.renvenia.provider.dal.net.http.response.record.RecordVipInfoData
import io.reactivex.Observable

interface RecordApi {
    fun getRecordVipInfo(): Observable<RecordVipInfoData>
    fun getRecordCollects(userId: String): Observable<List<RecordCollectEntity>>
    fun getRecordOrders(): Observable<List<RecordOrderInfoEntity>>
    fun getRecordPlays(): Observable<List<RecordPlayEntity>>
    /**
     * Both mutations take two non-null Strings, the second being a type.
     */
    fun setRecordCollect(collect: String, type: String): Observable<Boolean>
    fun deleteRecord(id: String, type: String): Observable<Boolean>
}
