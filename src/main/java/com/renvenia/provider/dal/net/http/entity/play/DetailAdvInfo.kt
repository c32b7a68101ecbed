package com.renvenia.provider.dal.net.http.entity.play

import com.renvenia.provider.support.router.RouterInfo

import java.io.Serializable

/**
 *  详情广告
 */
data class DetailAdvInfo(val pic1: String?
                         , val jumpConfig: RouterInfo? = null) : Serializable
