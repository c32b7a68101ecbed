/*
 * Picks one exit recommendation from the server list. A single entry is returned as is; otherwise
 * a random index in 0 until size is used.
 */
package com.dalsaria.education.ui.main

import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendDataEntity
import io.reactivex.functions.Function

object RandomPicker : Function<List<ExitRecommendDataEntity>, ExitRecommendDataEntity> {
    override fun apply(t: List<ExitRecommendDataEntity>): ExitRecommendDataEntity {
        val s = t!!.size
        when {
            t.size == 1 -> {
                return t[0]
            }
            else -> {
                // An empty list makes random() throw NoSuchElementException.
                val nextInt = (0 until s).random()
                return when {
                    nextInt < 0 -> t[0]
                    else -> t[nextInt]
                }
            }
        }
    }

}
