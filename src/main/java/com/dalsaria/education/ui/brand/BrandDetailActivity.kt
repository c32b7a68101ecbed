package com.dalsaria.education.ui.brand

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduVerticalGridView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.ui.brand.menu.BrandDetailMenuViewHolder
import com.dalsaria.education.ui.brand.view.BrandDetailHeaderView
import com.dalsaria.education.ui.classify.adapter.ClassifyResultHolder
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonRelativeLayout
import com.renvenia.provider.dal.net.http.entity.brand.BrandDetailMenuEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.function.Func
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

/**
 * 品牌详情
 */
class BrandDetailActivity {

    /**
     * Row factory for the menu list. activity.menuAdapter must be assigned before the first row is
     * created; otherwise creating a row throws NullPointerException.
     */
    private class BrandDetailAdapterFactory(menuRv: EduVerticalGridView, context: Context, private val activity: BrandDetailActivity) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder = activity.menuAdapter?.let { BrandDetailMenuViewHolder(parent, it) } ?: throw NullPointerException()
    }

    /**
     * 视频列表
     */
    private class BrandDetailSectionFactory(videoRv: EduVerticalGridView, context: Context, private val activity: BrandDetailActivity) : SeizeItemFactory(context) {
        /**
         * Row factory for the video list. activity.videoAdapter must be set before rows are built,
         * or this throws NullPointerException.
         */
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder = activity.videoAdapter?.let { ClassifyResultHolder(parent, it) } ?: throw NullPointerException()
    }

    private class BrandDetailScrollListener(private val videoRv: EduVerticalGridView, private val activity: BrandDetailActivity) : ItemSelectedListener {
        override fun onItemSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            // Selection changes are handled only while the video list holds focus, so moves inside
            // the menu leave the header alone.
            if (videoRv.hasFocus()) {
                // The first five positions (0 to 4) keep the header expanded and let children draw
                // past the root's bounds. Any later position collapses the header and clips again.
                // Negative positions change neither.
                if (position in 0..4) {
                    activity.findViewById<GonRelativeLayout>(R.id.brandDetailRoot).setClipChildren(false)
                    activity.findViewById<BrandDetailHeaderView>(R.id.brandHeaderView).animateExpand(true)
                } else if (position > 4) {
                    activity.findViewById<GonRelativeLayout>(R.id.brandDetailRoot).setClipChildren(true)
                    activity.findViewById<BrandDetailHeaderView>(R.id.brandHeaderView).animateExpand(false)
                }

                // Paging starts when the selection reaches the last ten positions of the count
                // returned by a(). For example, with a count of 30, position 20 triggers it. The
                // isLoading guard keeps repeated selections from asking for the same page twice.
                if (!activity.isLastPage && position >= ((activity.videoAdapter?.a()
                                ?: throw NullPointerException()) - 10) && !activity.isLoading) {
                    // This always sets the flag to true, because the guard above ensures it was
                    // false.
                    activity.isLoading = !activity.isLoading
                    // The page number goes up before the request, so loadMoreVideos reads the page
                    // it should fetch.
                    activity.pageNum += 1
                    activity.loadMoreVideos()
                }
            }
        }
    }

    private class BrandDetailItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            // Spacing is given in design units and scaled to the screen: 40 below each item and 50
            // to its right.
            outRect?.let { it.bottom = ScreenAdapter.scaleHeight(40) }
            outRect?.let { it.right = ScreenAdapter.scaleWidth(50) }
        }
    }

    // 所有条目使用同一类型
    private object BrandDetailItemTypeMapper : Func<BrandDetailMenuEntity, Int> {
        override fun call(entity: BrandDetailMenuEntity): Int = -214340
    }

    // 所有条目使用同一类型
    private object BrandDetailResultTypeMapper : Func<ClassifyResultEntity, Int> {
        override fun call(entity: ClassifyResultEntity): Int = -214340
    }

}
