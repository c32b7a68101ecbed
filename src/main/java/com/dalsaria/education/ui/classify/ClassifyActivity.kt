package com.dalsaria.education.ui.classify

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduVerticalGridView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.classify.adapter.ClassifyMenuDataViewHolder
import com.dalsaria.education.ui.classify.adapter.ClassifyMenuEntityViewHolder
import com.dalsaria.education.ui.classify.adapter.ClassifyMenuFilterViewHolder
import com.dalsaria.education.ui.classify.adapter.ClassifyResultHolder
import com.dalsaria.education.ui.classify.adapter.ClassifyResultViewHolder
import com.dalsaria.education.ui.classify.view.ClassifyAllFilterView
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuItemType
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultItemType
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.function.Func
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

/**
 * 分类筛选主页面
 */
class ClassifyActivity {

    private class ClassifyResultAdapterFactory(context: Context, private val activity: ClassifyActivity) : SeizeItemFactory(context) {
        /**
         * These factories build rows for adapters held by the activity. Each adapter must exist
         * before its rows are created, or a NullPointerException is thrown.
         */
        override fun createViewHolder(parent: ViewGroup?): BaseViewHolder = activity.menuAdapter?.let { ClassifyMenuFilterViewHolder(parent, it) } ?: throw NullPointerException()

    }

    /**
     * 分类菜单
     */
    private class ClassifyMenuAdapterFactory(context: Context, private val activity: ClassifyActivity) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup?): BaseViewHolder = activity.gradeMenuAdapter?.let { ClassifyMenuDataViewHolder(parent, it) } ?: throw NullPointerException()

    }

    private class ClassifyItemAdapterFactory(context: Context, private val activity: ClassifyActivity) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup?): BaseViewHolder = activity.menuAdapter?.let { ClassifyMenuEntityViewHolder(parent, it) } ?: throw NullPointerException()
    }

    private class ClassifyMenuScrollListener(private val menuRv: EduVerticalGridView, private val activity: ClassifyActivity) : ItemSelectedListener {
        override fun onItemSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            // Handled only while the grade menu has focus and the position is valid.
            if (menuRv.hasFocus() && position >= 0) {
                // Clear the mark on the previously chosen entry before the menu is refilled.
                // selectedMenuIndex is not changed here.
                if (activity.selectedMenuIndex >= 0) {
                    activity.menuAdapter?.j(activity.selectedMenuIndex)?.select = false // 反选
                }
                // Selecting a grade sets selectedGrade and gradeId even when that grade has no
                // entries. In that case the menu keeps its old contents.
                activity.selectedGrade = (activity.gradeMenuAdapter ?: throw NullPointerException()).j(position)
                activity.selectedGrade?.let {
                    activity.gradeId = it.grade_id
                }
                activity.selectedGrade?.list?.takeIf { it.isNotEmpty() }?.let {
                    // The first entry of the new grade becomes selected, the menu is refilled from
                    // the grade's list, and it scrolls back to the top.
                    it[0].select = true
                    activity.menuAdapter?.b(activity.selectedGrade?.list ?: throw NullPointerException())
                    activity.menuAdapter?.c()
                    activity.findViewById<EduVerticalGridView>(R.id.classifyMenuRv).scrollToPosition(0)
                    // The filter panel is shown only when the first entry parses as FILTER and the
                    // grade has a non-empty filter list. It is never hidden here.
                    if (ClassifyMenuItemType.parseMenuItemType(activity.selectedGrade?.list?.get(0)?.id ?: throw NullPointerException()) == ClassifyMenuItemType.FILTER) {
                        activity.selectedGrade?.filter?.let { filter ->
                            if (filter.isNotEmpty()) {
                                activity.findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).setData(activity.selectedGrade?.filter)
                                activity.findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).show()
                            }
                        }
                    }
                }
            }
        }
    }

    private class ClassifyFilterScrollListener(private val resultRv: DalsariaRecyclerView, private val activity: ClassifyActivity) : ItemSelectedListener {
        override fun onItemSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            if (resultRv.hasFocus()) {
                // The filter panel stays visible only while the current menu entry is of FILTER
                // type and the result selection is within the first five positions (0 to 4).
                // Anywhere else it is hidden.
                if (activity.menuAdapter?.d(activity.selectedMenuIndex) == ClassifyMenuItemType.FILTER.code && position in 0..4) {
                    activity.findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).show()
                } else {
                    activity.findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).hide()
                }

                // The next page is requested once the selection is within ten of the count
                // returned by a(). For example, with a count of 40, position 30 triggers it.
                // isLoadingMore blocks overlapping requests.
                if (!activity.isLastPage && position >= ((activity.resultAdapter?.a()
                                ?: throw NullPointerException()) - 10) && !activity.isLoadingMore) {
                    // The guard ensures the flag was false, so this sets it to true.
                    activity.isLoadingMore = !activity.isLoadingMore
                    // Incremented first so that fetchNextPage requests the new page.
                    activity.pageNum += 1
                    activity.fetchNextPage()
                }
            }
        }
    }

    private class ClassifyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            // Scaled design spacing: 45 below each item and 50 to its right.
            outRect?.let { it.bottom = ScreenAdapter.scaleHeight(45) }
            outRect?.let { it.right = ScreenAdapter.scaleWidth(50) }
        }
    }

    // 所有条目使用同一类型
    private object ClassifyDataTypeMapper : Func<ClassifyMenuData, Int> {
        override fun call(data: ClassifyMenuData): Int =
                -214340
    }

    private object ClassifyMenuItemTypeMapper : Func<ClassifyMenuEntity, Int> {
        /**
         * The view type is derived from the entry id, so entries whose ids parse to the same
         * ClassifyMenuItemType share one row layout.
         */
        override fun call(entity: ClassifyMenuEntity): Int = ClassifyMenuItemType.parseMenuItemType(entity.id).code
    }

    private object ClassifyResultItemTypeMapper : Func<ClassifyResultEntity, Int> {
        /**
         * The view type follows the entity's type field as parsed by ClassifyResultItemType.
         */
        override fun call(entity: ClassifyResultEntity): Int = ClassifyResultItemType.parseResultItemType(entity.type).code
    }

    /**
     * 视频列表
     */
    private class ClassifyFilterAdapterFactory(context: Context, private val activity: ClassifyActivity) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup?): BaseViewHolder = activity.resultAdapter?.let { ClassifyResultHolder(parent, it) } ?: throw NullPointerException()

    }

    private class ClassifyFilterItemFactory(context: Context, private val activity: ClassifyActivity) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup?): BaseViewHolder = activity.resultAdapter?.let { ClassifyResultViewHolder(parent, it) } ?: throw NullPointerException()
    }

}
