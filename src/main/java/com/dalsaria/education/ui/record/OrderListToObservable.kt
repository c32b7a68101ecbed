/*
 * Serves as the flatMap step in loadOrderRecords: apply emits each order entity of the fetched
 * list in order, and an empty list completes with no items.
 */
package com.dalsaria.education.ui.record

import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 将从网络中获取的List<Entity></>对象转换为Observable对象
 */
internal object OrderListToObservable : Function<List<RecordOrderInfoEntity>, Observable<RecordOrderInfoEntity>> {
    override fun apply(list: List<RecordOrderInfoEntity>): Observable<RecordOrderInfoEntity> {
        return Observable.fromIterable(list)
    }
}
