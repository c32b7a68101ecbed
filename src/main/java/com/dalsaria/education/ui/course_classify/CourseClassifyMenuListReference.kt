/*
 * Gives this package its own private property reference to ClassifyMenuData.list, with owner, name
 * and JVM getter signature identifying the property for reflection.
 */
package com.dalsaria.education.ui.course_classify

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private object CourseClassifyMenuListReference : PropertyReference1 () {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ClassifyMenuData::class.java)
    override val name: String get() = "list"
    override fun getSignature(): String = "getList()Ljava/util/List;"
    /**
     * A null or differently typed receiver fails the cast and throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ClassifyMenuData).list
}
