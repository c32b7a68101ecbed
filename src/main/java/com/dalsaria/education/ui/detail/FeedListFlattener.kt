/*
 * Flattens a feed list into an Observable that emits each feed in list order, used as a flatMap
 * step.
 */
package com.dalsaria.education.ui.detail

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeed
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object FeedListFlattener : Function<List<PlayDetailFeed>, Observable<PlayDetailFeed>> {
    override fun apply(t: List<PlayDetailFeed>): Observable<PlayDetailFeed> {
        return Observable.fromIterable(t)
    }
}
