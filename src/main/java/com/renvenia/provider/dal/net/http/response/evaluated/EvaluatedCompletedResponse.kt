/*
 * Response wrapper that adds a nullable ExerciseCompletedMenuData payload to BaseHttpResponse, so
 * callers must null-check data.
 */
package com.renvenia.provider.dal.net.http.response.evaluated

import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedMenuData
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

class EvaluatedCompletedResponse(val data:ExerciseCompletedMenuData?):BaseHttpResponse()
