/*
 * Returns one view type, -214340, for every search result, including null, matching the type
 * SearchActivity registers ResultHolderFactory under.
 */
package com.dalsaria.education.ui.search

import com.renvenia.provider.dal.net.http.entity.search.SearchResultEntity
import com.wangjie.seizerecyclerview.function.Func

class ItemTypeResolver : Func<SearchResultEntity, Int> {

    override fun call(param: SearchResultEntity?): Int {
        return -214340
    }

    companion object {
        val instance =
                ItemTypeResolver()
    }
}
