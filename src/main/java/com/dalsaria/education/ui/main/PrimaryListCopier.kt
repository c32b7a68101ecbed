/*
 * Same copy as ListCopier, used by loadPrimarySubject so its empty-line filter can remove entries.
 */
package com.dalsaria.education.ui.main

import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import io.reactivex.functions.Function

object PrimaryListCopier : Function<List<HomeLineEntity>, MutableList<HomeLineEntity>>{
    override fun apply(t: List<HomeLineEntity>): MutableList<HomeLineEntity> {
        return t!!.toMutableList()
    }
}
