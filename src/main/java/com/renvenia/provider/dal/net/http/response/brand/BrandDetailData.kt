/*
 * Pairs a nullable brand description with a nullable list of menu entries; either stays null when
 * the JSON leaves it out.
 */
package com.renvenia.provider.dal.net.http.response.brand

import com.renvenia.provider.dal.net.http.entity.brand.BrandDetailDesEntity
import com.renvenia.provider.dal.net.http.entity.brand.BrandDetailMenuEntity
import java.io.Serializable

data class BrandDetailData(
    val brand: BrandDetailDesEntity?,

    val filter: List<BrandDetailMenuEntity>?
) : Serializable
