/*
 * Subject payload: page details plus the pageprogram array, read into pageProgram; either is null
 * if its key is missing.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class HomePrimarySchoolSubjectEntityItem (
    val page: PageEntity?,
    @SerializedName("pageprogram") val pageProgram: ArrayList<PageProgramEntity>?
): Serializable
