/*
 * VIP category record; Gson fills image from the img key. As a plain class, equality is by
 * identity, and isSelect, big_vip and type stay mutable.
 */
package com.renvenia.provider.dal.net.http.entity.pay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PayVipCategoryEntity(
    val id: String?,
    val name: String?,
    @SerializedName("img")
    val image: String?,
    val bg_img: String?,
    val icon_img:String?,
    var isSelect: Boolean,
    var big_vip: String?,
    var type:String?
) : Serializable
