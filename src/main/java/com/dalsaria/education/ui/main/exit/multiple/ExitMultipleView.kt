/*
 * Lays out a horizontal list of exit recommendations inside a constraint layout. The constructor
 * inflates the list layout and sets its spacing. The first setData builds one adapter with a
 * single view type, and later calls only replace its list. The click listener is handed to each
 * view holder when it is created, so setOnExitMultipleListener must come before setData for the
 * holders to receive it.
 */
package com.dalsaria.education.ui.main.exit.multiple

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.leanback.common.DalsariaHorizontalRecyclerView
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.main.exit.recommend.ExitRecommendViewHolder
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendItemEntity
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.function.Func
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class ExitMultipleView(context: Context) : EduConstraintLayout(context) {

    /**
     * Kotlin runs this before the property initializers below, so initView must not assign
     * recommendAdapter or exitListener, because those initializers would then reset them to null.
     */
    init {
        initView()
    }

    private lateinit var recommendRv: DalsariaHorizontalRecyclerView

    private var recommendAdapter: BaseListAdapter<ExitRecommendItemEntity>? = null

    private var exitListener: ExitRecommendViewHolder.ClickListener? = null

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_exit_recommend_horizontal, this)
        recommendRv = findViewById(R.id.view_exit_multiple_recommend_rv)!!
        recommendRv.setItemMargin(ScreenAdapter.scaleWidth(50))
        recommendRv.setGonPaddingTop(50)
        recommendRv.setGonPaddingLeft(50)
        recommendRv.setGonPaddingRight(50)
        // With clipping off, items may draw into the 50 unit padding instead of being cut at its
        // edge.
        recommendRv.clipToPadding = false
    }

    fun setData(items: List<ExitRecommendItemEntity>) {
        // Built once; a second call keeps the same adapter and holders and just swaps the list.
        if (recommendAdapter == null) {
            recommendAdapter = BaseListAdapter()
            recommendAdapter?.let { adapter ->
                adapter.setItemTypeGetter(ExitItemViewTypeFunc.instance)
                // This id must equal the constant that ExitItemViewTypeFunc returns for every
                // item.
                adapter.register(-214340, object : SeizeItemFactory(context) {
                    override fun createViewHolder(group: ViewGroup): BaseViewHolder {
                        val holder = ExitRecommendViewHolder(group, adapter)
                        holder.setClickListener(exitListener)
                        return holder
                    }
                })
                recommendRv.adapter = AdapterWrapper.wrap(adapter)
                adapter.attachRecyclerView(recommendRv)
            }
        }
        recommendAdapter?.setList(items)
    }

    fun setOnExitMultipleListener(exitListener: ExitRecommendViewHolder.ClickListener?) {
        this.exitListener = exitListener
    }

    private class ExitItemViewTypeFunc<Param1, Result> : Func<Param1, Result> {

        @Suppress("UNCHECKED_CAST")
        override fun call(pram: Param1): Result {
            return getViewType(pram) as Result
        }

        fun getViewType(entity: Param1): Int {
            return -214340
        }

        companion object {
            val instance: ExitItemViewTypeFunc<ExitRecommendItemEntity, Int> = ExitItemViewTypeFunc()
        }
    }
}
