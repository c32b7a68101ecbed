/*
 * Callback from a filter row to its host; it passes the row's binder so the host knows which row
 * the chosen entity came from.
 */
package com.dalsaria.education.ui.exercise

import com.dalsaria.education.ui.exercise.adapter.ExerciseFilterAdapterBinder
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseFilterEntity

/**
 * A filter item was chosen in the row that the binder shows.
 */
interface ExerciseFilterCallback {
    fun onFilterSelected(binder: ExerciseFilterAdapterBinder, entity: ExerciseFilterEntity)
}
