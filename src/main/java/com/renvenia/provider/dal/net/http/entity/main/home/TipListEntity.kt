/*
 * Holds a grade_id and two tip texts, all nullable and mutable.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import java.io.Serializable

data class TipListEntity(var grade_id: String?, var buyVipTip: String?, var delayVipTip: String?) :
    Serializable
