/*
 * Stateless doOnNext step of loadPlayRecords that sets every play entity's recordType to
 * RECORD_PLAY's code, overwriting any earlier value.
 */
package com.dalsaria.education.ui.record

import com.renvenia.provider.dal.net.http.entity.record.RecordItemType
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import io.reactivex.functions.Consumer

internal object PlayTypeSetter : Consumer<RecordPlayEntity> {

    override fun accept(entity: RecordPlayEntity) {
        entity.recordType = RecordItemType.RECORD_PLAY.code
    }
}
