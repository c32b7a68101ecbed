/*
 * Groups two optional lists, VIP entries and order entries, which Gson reads from the lowercase
 * JSON keys.
 */
package com.renvenia.provider.dal.net.http.response.record

import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordVipInfoEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecordVipInfoData(
    @SerializedName("viplist")
    val vipList: List<RecordVipInfoEntity>?,
    @SerializedName("orderlist")
    val orderList: List<RecordOrderInfoEntity>?
) : Serializable
