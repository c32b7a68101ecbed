/*
 * Wraps one nullable term_id, named after its JSON key, so it needs no annotation.
 */
package com.renvenia.provider.dal.net.http.entity.setting

import java.io.Serializable

data class SettingTermEntity(

	val term_id: String?
): Serializable
