/*
 * Shows one result entity as a picture card and opens its jumpConfig through Router on click. When
 * the card sits in a ClassifyActivity, a statistics DataBean is attached to it. The bean combines
 * the activity's selected grade, menu and filters with the entity's fields and its index in the
 * list. Moving focus right goes to the next view, and the other directions fall to default
 * handling.
 */
package com.dalsaria.education.ui.classify.adapter

import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.BasePicItemView
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.classify.ClassifyActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.FocusViewUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.StatisticsConfig
import com.dalsaria.xfunc.util.NullCheck
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyFilterEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.renvenia.provider.support.router.Router
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.SeizePosition

class ClassifyResultViewHolder(group: ViewGroup, private val seizeAdapter: BaseListAdapter<ClassifyResultEntity>)
    : BaseViewHolder(
    BasePicItemView(group.context)
), BasePicItemView.OnBasePicItemViewListener {

    private val picItemView: BasePicItemView = this.itemView as BasePicItemView

    init {
        // The card size and the rounded dark background, with a corner radius scaled from 14, are
        // set once per holder rather than on each bind.
        picItemView.setGonSize(
            414, 234
        )
        picItemView.setOnBasePicItemViewListener(this)
        picItemView.background = ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.c_2d2d2d),
            ScreenAdapter.scaleWidth(14).toFloat()
        )
    }

    override fun onItemClick(view: View?): Boolean {
        // The click uses the holder's current seizePosition and does nothing when no item is found
        // there, yet still returns true.
        NullCheck.ifPresent(seizePosition) {
            seizeAdapter.getItemSafe(seizePosition.subSourcePosition)?.also {
                Router.route(picItemView.context, it.jumpConfig)
            }
        }
        return true
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, seizePosition: SeizePosition) {
        val data = seizeAdapter.getItem(seizePosition.subSourcePosition)
        // Statistics are bound only inside ClassifyActivity, because the bean reads its selected
        // grade, menu and filterMap; elsewhere only the picture loads.
        if (picItemView.context is ClassifyActivity) {
            StatisticsConfig.bindViewData(
                picItemView, "dbjy_sec_nav", buildStatsBean(
                    data, seizePosition.subSourcePosition, picItemView.context as ClassifyActivity
                )
            )
        }

        // A null image URL is passed as an empty string.
        picItemView.loadPicture(data.image.orEmpty(), null)
    }

    private fun buildStatsBean(
        it: ClassifyResultEntity, i: Int, context: ClassifyActivity
    ): DataBean {
        return DataBean("click", "all_content").apply {
            map.run {
                // A grade or menu that has not been selected is recorded as an empty string.
                put("grades_id", context.selectedGrade?.grade_id ?: "")
                put("grades_name", context.selectedGrade?.grade_name ?: "")
                put("menu_id", context.selectedMenu?.id ?: "")
                put("menu_name", context.selectedMenu?.menuName ?: "")
            }
            map.run {
                put("content_id", it.id.orEmpty())
                put("content_name", it.title.orEmpty())
                put("source", it.category.orEmpty())
                // The index is split by five: index 7 gives model_position "1" and
                // content_position "2".
                put("model_position", (i / 5).toString())
                put("content_position", (i % 5).toString())
            }
            // filter_world is built from every filterMap key in iteration order. Each key is
            // written as key=name followed by a comma, and the whole list is wrapped in braces. A
            // value that is not a ClassifyFilterEntity makes the cast throw.
            val filterMap2 = context.filterMap
            val sub = StringBuilder().apply {
                append("{")
                filterMap2.keys.forEach {
                    append(it)
                    append("=")
                    val filter2 = filterMap2[it] as ClassifyFilterEntity
                    append(filter2.name)
                    append(",")
                }
            }.let {
                it.substring(0, it.length) + "}"
            }
            map.put("filter_world", sub)
        }
    }

    override fun onItemFocusRight(view: View?): Boolean {
        // Right moves focus to the next view with no offset; the other directions return false and
        // are left to default handling.
        return FocusViewUtil.moveToNextWithOffset(picItemView, 0)
    }

    override fun onItemFocusLeft(view: View?): Boolean {
        return false
    }

    override fun onItemFocusUp(view: View?): Boolean {
        return false
    }

    override fun onItemFocusDown(view: View?): Boolean {
        return false
    }
}
