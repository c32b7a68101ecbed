/*
 * Stateless doOnNext step of loadOrderRecords that sets every order entity's recordType to
 * RECORD_PAY_SINGLE's code, overwriting any earlier value.
 */
package com.dalsaria.education.ui.record

import com.renvenia.provider.dal.net.http.entity.record.RecordItemType
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import io.reactivex.functions.Consumer

internal object OrderTypeSetter : Consumer<RecordOrderInfoEntity> {

    override fun accept(entity: RecordOrderInfoEntity) {
        entity.recordType = RecordItemType.RECORD_PAY_SINGLE.code
    }
}
