package com.dalsaria.education.ui.setting.model

import java.io.Serializable

/**
 * 【设置】行对象
 */
data class SettingRowModel(val rowType: String?, val title: String?, val des: String?, val list: List<SettingItemModel>?):Serializable
