/*
 * Holds one grade's page, reading the JSON nav array into titles and the list array into courses;
 * either stays null when its key is absent.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class HomePrimarySchoolMyCourseEntity (
    var id: String?,
    var name: String?,
    @SerializedName("nav") var titles: ArrayList<HomePrimarySchoolTitleEntity>?,
    @SerializedName("list") val courses: ArrayList<HomePrimarySchoolCourseEntity>?
): Serializable
