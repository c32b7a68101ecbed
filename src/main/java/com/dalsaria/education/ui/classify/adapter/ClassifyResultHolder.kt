/*
 * Shows one classification result as a video card and, while binding, attaches click statistics
 * that depend on which screen hosts the card. Binding reads the entity from the shared list
 * adapter, fills the card, then checks the hosting context type to pick a brand, course or
 * classify statistics builder. Clicks come back through the card's listener and route to the
 * entity's jump config. The companion object builds the statistics payloads: each one fills a
 * DataBean map with navigation, grade, menu, content and position fields read from the hosting
 * activity.
 */
package com.dalsaria.education.ui.classify.adapter

import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.BaseVideoItemView
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.brand.BrandDetailActivity
import com.dalsaria.education.ui.classify.ClassifyActivity
import com.dalsaria.education.ui.course_classify.CourseClassifyActivity
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.statistics.bean.DataBean
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyFilterEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.renvenia.provider.support.router.Router
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

/**
 * 分类结果条目
 */

class ClassifyResultHolder(viewGroup: ViewGroup, private val dataSource: BaseListAdapter<ClassifyResultEntity>) : BaseViewHolder(BaseVideoItemView(viewGroup.context)), BaseVideoItemView.OnBaseVideoItemViewListener {

    /**
     * The constructor always passes a BaseVideoItemView to the base holder, so this cast holds.
     */
    private val videoItemView: BaseVideoItemView = itemView as BaseVideoItemView

    init {
        // Registers this holder as the card's listener; without it onItemClick is never called.
        videoItemView.setOnBaseVideoItemViewListener(this)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder?, position: SeizePosition) {
        // subSourcePosition indexes the adapter's data; the statistics below receive either
        // subPosition or subSourcePosition.
        val entity = dataSource.getItem(position.subSourcePosition)
        videoItemView.bindData(entity.image.orEmpty(), entity.title.orEmpty(), entity.tag)

        // The context type picks the statistics builder, and the casts inside the report methods
        // depend on this check; any other host gets no statistics bound.
        val activity = videoItemView.context
        if (activity is BrandDetailActivity) {
            reportBrandClick(entity, position)
        } else if (activity is CourseClassifyActivity) {
            reportCourseClick(entity, position)
        } else if (activity is ClassifyActivity) {
            reportClassifyClick(entity, position)
        }
    }


    /**
     * 上报分类中心
     */
    private fun reportClassifyClick(entity: ClassifyResultEntity, position: SeizePosition) {
        // Binds the payload to the view under the "dbjy_sec_nav" key. This builder receives the
        // row's subPosition.
        com.dalsaria.statistics.config.StatisticsConfig.bindViewData(videoItemView, "dbjy_sec_nav",
                NavStatistics.buildClassifyStats(entity, position.subPosition, videoItemView.context as ClassifyActivity))
    }


    /**
     *上报分类数据
     * @param position 内容区中的位置
     */
    private fun reportCourseClick(entity: ClassifyResultEntity, position: SeizePosition) {
        com.dalsaria.statistics.config.StatisticsConfig.bindViewData(videoItemView, "dbjy_sec_nav",
                NavStatistics.buildCourseStats(entity, position.subPosition, videoItemView.context as CourseClassifyActivity))
    }

    /**
     * 上报主题数据
     */
    private fun reportBrandClick(entity: ClassifyResultEntity, position: SeizePosition) {
        // Unlike the other two, the brand builder receives subSourcePosition, so its row and
        // column come from the data index.
        com.dalsaria.statistics.config.StatisticsConfig.bindViewData(videoItemView, "dbjy_sec_nav",
                NavStatistics.buildBrandStats(entity, position.subSourcePosition, videoItemView.context as BrandDetailActivity))
    }


    override fun onItemClick() {
        // Runs only when a position is present. getItemSafe returns null for an index with no
        // item, and then the click does nothing.
        com.dalsaria.xfunc.util.NullCheck.ifPresent(getSeizePosition(), com.dalsaria.xfunc.functions.Action1<SeizePosition> {
            val entity = dataSource.getItemSafe(getSeizePosition().subSourcePosition)
            if (entity != null) {
                Router.route(videoItemView.context, entity.jumpConfig)
            }
        })
    }


    /**
     * Builds statistics payloads from the entity, a position and the hosting activity. Every
     * builder splits the position into a row of five: position 12 gives model_position 2 and
     * content_position 2.
     */
    companion object NavStatistics {

        /**
         * 调用 activity 的时候注意 没有对activity进行判空
         */
        fun buildBrandStats(entity: ClassifyResultEntity, position: Int, activity: BrandDetailActivity): DataBean {
            // Missing brand, grade or menu values are stored as empty strings rather than skipped.
            val dataBean = DataBean("click", "right_content")
            val map = dataBean.map
            val brandDetailCommend = activity.brandData
            map.put("nav_id", brandDetailCommend?.brand?.id ?: "")
            map.put("nav_name", brandDetailCommend?.brand?.title ?: "")
            map.put("grades_id", activity.gradeId ?: "")
            map.put("grades_name", TV_application.getInstance().gradeName)
            val selectedMenu = activity.selectedMenu
            map.put("menu_id", selectedMenu?.id ?: "")
            map.put("menu_name", selectedMenu?.name ?: "")
            map.put("content_id", entity.id.orEmpty())
            map.put("content_name", entity.title.orEmpty())
            map.put("source", activity.brandId)
            map.put("model_position", "${position / 5}")
            map.put("content_position", "${position % 5}")
            return dataBean
        }

        fun buildCourseStats(entity: ClassifyResultEntity, position: Int, activity: CourseClassifyActivity): DataBean {
            val dataBean = DataBean("click", "right_content")
            val map = dataBean.map
            map.put("nav_id", activity.classifyId)
            // The !! throws if the hosting layout has no classifyTitle view; the title text is
            // used as the nav name.
            val classifyTitle = activity.findViewById<GonTextView>(R.id.classifyTitle)!!
            map.put("nav_name", "${classifyTitle.text}")
            map.put("grades_id", activity.gradeId)
            map.put("grades_name", TV_application.getInstance().gradeName)
            val selectedMenu = activity.selectedMenuEntity
            map.put("menu_id", selectedMenu?.id ?: "")
            map.put("menu_name", selectedMenu?.menuName ?: "")
            map.put("content_id", entity.id.orEmpty())
            map.put("content_name", entity.title.orEmpty())
            map.put("source", entity.category.orEmpty())
            map.put("model_position", "${position / 5}")
            map.put("content_position", "${position % 5}")
            return dataBean
        }

        fun buildClassifyStats(entity: ClassifyResultEntity, position: Int, activity: ClassifyActivity): DataBean {
            // Uses "all_content" where the other two builders use "right_content", and records
            // grade values from the activity's selected grade, not from the application.
            val dataBean = DataBean("click", "all_content")
            val map = dataBean.map
            val selectedGrade = activity.selectedGrade
            map.put("grades_id", selectedGrade?.grade_id ?: "")
            map.put("grades_name", selectedGrade?.grade_name ?: "")
            val selectedMenu = activity.selectedMenu
            map.put("menu_id", selectedMenu?.id ?: "")
            map.put("menu_name", selectedMenu?.menuName ?: "")
            map.put("content_id", entity.id.orEmpty())
            map.put("content_name", entity.title.orEmpty())

            //类型为 1 时上报分类，否则上报内容 id
            val source = if (entity.type == "1") entity.category else entity.id
            map.put("source", source.orEmpty())
            map.put("model_position", "${position / 5}")
            map.put("content_position", "${position % 5}")
            val filterAllList = activity.filterMap
            val stringBuilder = StringBuilder()
            stringBuilder.append("{")
            // Writes each selected filter as key=name in the map's iteration order, for example
            // keys grade and subject give "{grade=Grade 3,subject=Math,}"; an empty map gives
            // "{}".
            for (key in filterAllList.keys) {
                val filterEntity = filterAllList[key]
                // The cast throws if a key maps to null.
                stringBuilder.append(key).append("=").append((filterEntity as ClassifyFilterEntity).name).append(",")
            }
            // The substring covers the whole builder, so the trailing comma after the last entry
            // stays in the result.
            var filterWorld = stringBuilder.substring(0, stringBuilder.length) + "}"
            map.put("filter_world", filterWorld)

            return dataBean
        }
    }


}
