/*
 * Wraps the data property of SettingTermResponse as a reflective property reference, whose
 * descriptor reports a SettingTermEntity result read from a receiver given at call time.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.dal.net.http.response.setting.SettingTermResponse
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object SettingInteractorImplRequestSetTerm1 : PropertyReference1() {
    override fun get(receiver: Any?): Any? {
        // A null or wrongly typed receiver makes this cast throw.
        return (receiver as SettingTermResponse).data
    }

    override val name: String
        get() = "data"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingTermResponse::class.java)
    }

    override fun getSignature(): String {
        return "getData()Lcom/renvenia/provider/dal/net/http/entity/setting/SettingTermEntity;"
    }

}
