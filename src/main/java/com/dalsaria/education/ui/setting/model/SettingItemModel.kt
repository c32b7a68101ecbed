/*
 * Holds one setting option; Serializable so it can be passed whole.
 */
package com.dalsaria.education.ui.setting.model

import java.io.Serializable

/**
 * Only isSelect is mutable and it starts false.
 */
data class SettingItemModel(val id: String?, val name: String?, var isSelect: Boolean = false) : Serializable
