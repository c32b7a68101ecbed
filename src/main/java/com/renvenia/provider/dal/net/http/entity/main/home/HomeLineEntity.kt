/*
 * Describes one home-page row: an integer layout type, height, grade, a flag for whether it has a
 * title, and its slot items read from the JSON key "data". The titles, courses, subjectEntity and
 * wrongData fields are mutable and default to null. They stay null unless the JSON has matching
 * keys or code sets them.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HomeLineEntity(
    val type: Int, //类型
    val height : Int,
    @SerializedName("grade_id")
    val gradeId : String?, //年级号
    @SerializedName("have_name")
    val hasName: Int, //是否有标题
    val id: String?, //学段二级子位
    val title: String?, //分割线标题
    @SerializedName("data")
    val items: List<HomeItemEntity>, //子位数据
    var titles: ArrayList<HomePrimarySchoolTitleEntity>? = null, //分割线数据
    var courses: ArrayList<HomePrimarySchoolCourseEntity>? = null, //主推荐课程数据
    var subjectEntity : HomePrimarySchoolSubjectEntityItem? = null,
    var wrongData : HomeWrongAndTestItemEntity? = null,
    @SerializedName("course_id")
    var courseId : String? = "", @SerializedName("grade_name")
    val gradeName: String? = ""
) : Serializable {


    /**
     * Prints only the first seven fields and leaves out the mutable extras.
     */
    override fun toString(): String {
        return "HomeLineEntity(type=$type, height=$height, gradeId='$gradeId'," +
                " hasName=$hasName, id='$id', title='$title', items=$items)"
    }


}
