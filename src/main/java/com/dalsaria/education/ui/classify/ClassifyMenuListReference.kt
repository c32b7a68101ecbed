/*
 * Describes the list property of ClassifyMenuData as a Kotlin property reference, so holders of
 * this object can read that property from a ClassifyMenuData receiver.
 */
package com.dalsaria.education.ui.classify

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private object ClassifyMenuListReference : PropertyReference1 () {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ClassifyMenuData::class.java)
    override val name: String get() = "list"
    override fun getSignature(): String = "getList()Ljava/util/List;"
    /**
     * A receiver that is not a ClassifyMenuData fails the cast and throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ClassifyMenuData).list
}
