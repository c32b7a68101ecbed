/*
 * One lock-time choice: its type, label text and length in milliseconds.
 */
package com.dalsaria.education.ui.detail.model

import java.io.Serializable

data class PlayDetailLockTimeEntity(var type: String?, var timeStr: String?, var timeMillis: Long) : Serializable
