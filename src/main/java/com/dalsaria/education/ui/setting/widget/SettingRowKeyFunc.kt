/*
 * Maps every setting item to the same KEY, so a setting row's adapter uses exactly one item type.
 */
package com.dalsaria.education.ui.setting.widget

import com.dalsaria.education.ui.setting.model.SettingItemModel
import com.wangjie.seizerecyclerview.function.Func

object SettingRowKeyFunc : Func<SettingItemModel, Int> {
    fun getKey(item: SettingItemModel): Int {
        return KEY
    }

    val KEY = -0x34544

    override fun call(o: SettingItemModel): Int = getKey(o)
}
