/*
 * Wraps a classify menu entity as a view model whose view type is the code parsed from the
 * entity's id.
 */
package com.dalsaria.education.ui.classify.vm

import com.renvenia.provider.bll.vm.VM
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuItemType

/**
 * Desc: 筛选分类菜单ViewModel
 */
class ClassifyMenuVM(model: ClassifyMenuEntity):VM<ClassifyMenuEntity>(model){
    override fun getViewType(): Int = ClassifyMenuItemType.parseMenuItemType(model.id).code
}
