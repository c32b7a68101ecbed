/*
 * Serves as the flatMap step in loadCollectList: apply emits each collect entity in list order,
 * and an empty list completes with no items.
 */
package com.dalsaria.education.ui.record

import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 将从网络中获取的List<Entity></>对象转换为Observable
 */
internal object CollectListToObservable : Function<List<RecordCollectEntity>, Observable<RecordCollectEntity>> {
    override fun apply(list: List<RecordCollectEntity>): Observable<RecordCollectEntity> {
        return Observable.fromIterable(list)
    }
}
