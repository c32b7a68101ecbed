package com.renvenia.provider.dal.net.http.entity.record

import com.renvenia.provider.support.router.RouterInfo
import com.google.gson.annotations.SerializedName

/*
* 订单信息数据格式
* */
data class RecordOrderInfoEntity(
    val id: String?,
    @SerializedName(value = "goods_title") val goodsTitle: String?,
    @SerializedName(value = "pay_date") val goodsStartTime :String?,
    @SerializedName(value = "expir") val goodsEndTime :String?,
    @SerializedName(value = "orderno") val orderNo :String?,
    @SerializedName(value = "paytype_name") val orderPayType:String?,
    @SerializedName(value = "pay_price") val orderPrice:String?,
    @SerializedName(value = "grade_id") val gradeId : String?,
    @SerializedName(value = "grade_name") val gradeName : String?,
    val image: String?,
    @SerializedName(value = "jumpConfig") val routerInfo: RouterInfo?,
) : BaseRecordEntity()
