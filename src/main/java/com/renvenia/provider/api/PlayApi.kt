package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailOtherInfo
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRoot
import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAd
import com.renvenia.provider.dal.net.http.entity.play.PlayVideoUrlEntity
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig
import com.renvenia.provider.dal.net.http.response.detail.PlayVipGuideResponse
import io.reactivex.l_2

interface PlayApi {

    /**
     * cookies is passed as one String.
     */
    fun getPlayDetail(classifyId: String, userId: String, cookies: String): l_2<PlayDetailRoot>

    fun getPlayVideoUrl(classifyId: String, userId: String, cookies: String): l_2<PlayVideoUrlEntity>

    fun getPlayOtherInfo(classifyId: String): l_2<PlayDetailOtherInfo>

    /**
     * Progress comes back as an Int for one classify id.
     */
    fun getPlayProgress(classifyId: String): l_2<Int>

    fun getPlayVipGuide(brandId: String): l_2<List<PlayVipGuideResponse.VipItemData>>

    /**
     * Pause ads are requested per classify and brand pair.
     */
    fun requestVideoPlayPauseAd(classifyId: String, brandId: String):  l_2<List<PlayPauseAd>>

    /**
     * ctl and mtl are sent with the player config; the result is a Boolean.
     */
    fun submitPlayConfig(userId: String, configEntity: XESPlayerConfig, ctl: Int, mtl: Int): l_2<Boolean>
}
