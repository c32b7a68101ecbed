/*
 * Wraps the data property of SearchResultResponse as a reflective property reference that reads
 * the field from a receiver passed at call time.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.dal.net.http.response.search.SearchResultResponse
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object SearchInteractorImplRequestSearchResult1 : PropertyReference1() {
    override fun get(receiver: Any?): Any? {
        // Any receiver that is null or not a SearchResultResponse makes this cast throw.
        return (receiver as SearchResultResponse).data
    }

    override val name: String
        get() = "data"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SearchResultResponse::class.java)
    }

    override fun getSignature(): String {
        return "getData()Lcom/renvenia/provider/dal/net/http/response/search/SearchResultData;"
    }

}
