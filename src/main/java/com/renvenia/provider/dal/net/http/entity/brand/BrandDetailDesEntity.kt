/*
 * Serializable holder for a brand's description, slogan, title, image path, button name,
 * buy-display flag and optional router target. Every field except is_show_buy is nullable.
 */
package com.renvenia.provider.dal.net.http.entity.brand

import com.renvenia.provider.support.router.RouterInfo

import java.io.Serializable

data class BrandDetailDesEntity(
    val category: String?,
    val description: String?,
    val id: String?,
    val img_path: String?,
    val is_show_buy: Int,
    val slogan: String?,
    val title: String?,
    val button_name: String?,
    val jumpConfig: RouterInfo?
) : Serializable
