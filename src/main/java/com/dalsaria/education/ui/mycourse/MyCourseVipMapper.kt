/*
 * Maps each VIP course item to a view type for the multi-type list. Every item gets the same
 * constant, so a single holder factory builds them all.
 */
package com.dalsaria.education.ui.mycourse

import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse
import com.wangjie.seizerecyclerview.function.Func

object MyCourseVipMapper : Func<MyCourseVipResponse.VipItemData, Int> {
    override fun call(item: MyCourseVipResponse.VipItemData): Int {
        return getItemType(item)
    }

    /**
     * 所有条目使用同一视图类型
     */
    fun getItemType(data: MyCourseVipResponse.VipItemData) = -214340
}
