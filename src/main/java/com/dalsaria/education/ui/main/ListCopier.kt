/*
 * Copies the home line list into a new mutable list so loadHomeLines can remove empty lines.
 */
package com.dalsaria.education.ui.main

import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import io.reactivex.functions.Function

object ListCopier : Function<List<HomeLineEntity>, MutableList<HomeLineEntity>> {
    override fun apply(t: List<HomeLineEntity>): MutableList<HomeLineEntity> {
        return t!!.toMutableList()
    }

}
