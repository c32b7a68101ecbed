/*
 * Playback contract built on RxJava Observables. Detail and video URL lookups take classify id,
 * user id and a cookies string. Other info and progress key on classify id alone, pause ads on
 * classify and brand id, and the VIP guide on brand id only.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailOtherInfo
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRoot
import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAd
import com.renvenia.provider.dal.net.http.entity.play.PlayVideoUrlEntity
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig
import com.renvenia.provider.dal.net.http.response.detail.PlayVipGuideResponse
import io.reactivex.Observable

interface PlayApi {

    fun getPlayDetail(classifyId: String, userId: String, cookies: String): Observable<PlayDetailRoot>

    fun getPlayVideoUrl(classifyId: String, userId: String, cookies: String): Observable<PlayVideoUrlEntity>

    fun getPlayOtherInfo(classifyId: String): Observable<PlayDetailOtherInfo>

    /**
     * Progress arrives as a plain Int per classify id.
     */
    fun getPlayProgress(classifyId: String): Observable<Int>

    fun getPlayVipGuide(brandId: String): Observable<List<PlayVipGuideResponse.VipItemData>>

    fun requestVideoPlayPauseAd(classifyId: String, brandId: String):  Observable<List<PlayPauseAd>>

    /**
     * Submits an XESPlayerConfig for a user together with the Int values ctl and mtl, answering
     * with a Boolean.
     */
    fun submitPlayConfig(userId: String, configEntity: XESPlayerConfig, ctl: Int, mtl: Int): Observable<Boolean>
}
