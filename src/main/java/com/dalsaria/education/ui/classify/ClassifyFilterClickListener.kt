/*
 * Callback through which a clicked filter item passes its entity and its owning adapter to the
 * code that implements it.
 */
package com.dalsaria.education.ui.classify

import com.dalsaria.education.ui.classify.adapter.ClassifyFilterAdapter
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyFilterEntity

interface ClassifyFilterClickListener {
    fun onFilterClick(subAdapter: ClassifyFilterAdapter, entity: ClassifyFilterEntity)
}
