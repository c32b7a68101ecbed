/*
 * Brand menu entry whose isSelect is a var, so its selection can change after construction.
 */
package com.renvenia.provider.dal.net.http.entity.brand

import java.io.Serializable

data class BrandDetailMenuEntity(
    val id: String?,
    val name: String?,
    var isSelect: Boolean
) : Serializable
