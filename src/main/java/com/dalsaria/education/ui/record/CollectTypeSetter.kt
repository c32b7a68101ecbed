/*
 * Tags each collect entity with a record type chosen by the collect type string, as the doOnNext
 * step of loadCollectList.
 */
package com.dalsaria.education.ui.record

import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordItemType
import io.reactivex.functions.Consumer

internal class CollectTypeSetter constructor(private val type: String) : Consumer<RecordCollectEntity> {

    override fun accept(entity: RecordCollectEntity) {
        // Only "1" and "2" are mapped; any other type string leaves recordType as it was.
        if (type == "1") {
            entity.recordType = RecordItemType.RECORD_COLLECT_VIDEO.code
        } else if (type == "2") {
            entity.recordType = RecordItemType.RECORD_COLLECT_ALBUM.code
        }
    }
}
