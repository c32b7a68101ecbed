/*
 * Carries an optional list of RecordCollectEntity items and implements Serializable.
 */
package com.renvenia.provider.dal.net.http.response.record

import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import java.io.Serializable

data class RecordCollectData(
    val list: List<RecordCollectEntity>?
) : Serializable
