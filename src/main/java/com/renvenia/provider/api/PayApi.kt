/*
 * Payment contract covering a user's VIP price list and pay info, the user grade, and order
 * creation. createPayOrder needs all five String arguments non-null and yields a
 * PayOtherChannelOrderInfoEntity. getUserGrade has the same signature as HomeApi's.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData
import io.reactivex.Observable

interface PayApi {
    fun getVipPayList(userId: String): Observable<List<PayVipListData>>
    fun getVipPayInfo(userId: String): Observable<PayVipPayInfoEntity>
    fun getUserGrade(): Observable<UserGradeDataEntity>
    fun createPayOrder(userId: String, goodId: String, cpsLink: String, type: String, token: String): Observable<PayOtherChannelOrderInfoEntity>
}
