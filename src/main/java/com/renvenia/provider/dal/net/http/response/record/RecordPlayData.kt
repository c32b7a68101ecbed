/*
 * Holds an optional list of RecordPlayEntity items alongside totalCount.
 */
package com.renvenia.provider.dal.net.http.response.record

import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import java.io.Serializable

data class RecordPlayData(
    val list: List<RecordPlayEntity>?,
    val totalCount: String?
) : Serializable
