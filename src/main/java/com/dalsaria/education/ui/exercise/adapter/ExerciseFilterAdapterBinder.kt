/*
 * This sub-adapter holds filter entities and exposes two mutable ints for callers. Its count
 * leaves out the last list item.
 */
package com.dalsaria.education.ui.exercise.adapter

import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseFilterEntity
import com.wangjie.seizerecyclerview.adapter.BaseSubAdapter

/**
 * 筛选条件列表
 *
 */

class ExerciseFilterAdapterBinder : BaseSubAdapter<ExerciseFilterEntity>() {
    var selectedPosition: Int = -1
    var rowIndex: Int = 0
    /**
     * Three items give a count of 2, and zero or one item gives 0.
     */
    override fun getItemCount() = if (getList().size - 1 > 0) getList().size - 1 else 0

}
