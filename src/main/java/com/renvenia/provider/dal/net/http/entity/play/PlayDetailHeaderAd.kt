package com.renvenia.provider.dal.net.http.entity.play

import com.renvenia.provider.support.router.RouterInfo

import java.io.Serializable

/**
 * 头部广告
 */
data class PlayDetailHeaderAd(val id: String?,
                              val position_id: String?,
                              val jumpConfig: RouterInfo?,
                              val advertImg: String?
) : Serializable
