package com.dalsaria.education.ui.base.event

import java.io.Serializable

/**
 * 学期设置事件，isTermChange 表示学期是否发生变化
 */
data class SettingTermEvent(val isTermChange:Boolean):Serializable
