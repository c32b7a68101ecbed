/*
 * Serializable grade theme: grade id and name plus a background and several color strings, with
 * snake_case JSON keys mapped by SerializedName.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MainPageBaseInfoEntity(
    @SerializedName("grade_id")
    val gradeId: String?,
    val bg: String?,
    @SerializedName("color_end")
    val colorEnd: String?,
    @SerializedName("color_focus")
    val colorFocus: String?,
    @SerializedName("color_start")
    val colorStart: String?,
    @SerializedName("color_bg")
    val colorBg: String?,
    @SerializedName("grade_name")
    val gradeName: String?
) : Serializable{
    /**
     * Replaces the data-class default by wrapping each value in single quotes, so a null field
     * prints as 'null'.
     */
    override fun toString(): String {
        return "MainPageBaseInfoEntity(gradeId='$gradeId', bg='$bg', colorEnd='$colorEnd', colorFocus='$colorFocus', colorStart='$colorStart', colorBg='$colorBg', gradeName='$gradeName')"
    }
}
