/*
 * Grade label with its grade ids; property names match JSON keys directly.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import java.io.Serializable

data class LevelGradeEntity(
    val grade_name: String?,
    val grade_ids: List<Int>?
): Serializable
