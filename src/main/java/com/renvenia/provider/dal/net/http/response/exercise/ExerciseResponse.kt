/*
 * Response wrapper whose nullable data holds one ExerciseMenuData, so callers null-check it before
 * reading.
 */
package com.renvenia.provider.dal.net.http.response.exercise

import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseMenuData
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class ExerciseResponse(val data:ExerciseMenuData?):BaseHttpResponse()
