/*
 * Serves as the flatMap step in loadPlayRecords: apply emits each play entity of the fetched list
 * in order, and an empty list completes with no items.
 */
package com.dalsaria.education.ui.record

import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 将从网络中获取的List<Entity></>对象转换为Observable对象
 */
internal object PlayListToObservable : Function<List<RecordPlayEntity>, Observable<RecordPlayEntity>> {
    override fun apply(list: List<RecordPlayEntity>): Observable<RecordPlayEntity> {
        return Observable.fromIterable(list)
    }
}
