/*
 * Builds a vertical stack of filter rows, one per filter group, and tracks the selected entry of
 * each group. setData rebuilds every row: the group's first entity supplies the row title and the
 * map key, the second entity is selected by default, and the full list feeds a horizontal recycler
 * in child slot 1 of the row. Each recycler's tag and its adapter's selectedPosition hold the same
 * row number, and onFilterClick relies on that match to find the clicked row. The selection is
 * then updated and passed on to the change listener. D-pad keys the recyclers do not handle are
 * turned into edge callbacks for the host.
 */
package com.dalsaria.education.ui.classify.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalsaria.education.R
import com.dalsaria.education.common.view.leanback.common.DalsariaRoundHorizontalRecyclerView
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.classify.ClassifyFilterClickListener
import com.dalsaria.education.ui.classify.adapter.ClassifyFilterAdapter
import com.dalsaria.education.ui.classify.adapter.ClassifyFilterItemViewHolder
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonLinearLayout
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyFilterEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils

/**
 * 全部分类筛选view
 */

class ClassifyAllFilterView : GonLinearLayout, BaseGridView.KeyEventHandler, ClassifyFilterClickListener {

    private var filterChangeListener: FilterChangeListener? = null
    private var filterFocusListener: FilterFocusListener? = null
    /**
     * Keyed by each group's first-entity key and holding the selected entity. LinkedHashMap keeps
     * row order, which is the order consumers iterate.
     */
    private val selectedFilters: MutableMap<String, ClassifyFilterEntity> = LinkedHashMap()
    val filterMap: Map<String, ClassifyFilterEntity>
        get() {
            // Returns the live backing map rather than a copy, so later clicks and setData calls
            // show through any reference held elsewhere.
            return selectedFilters
        }

    fun setOnFilterFocusChangeListener(filterFocusListener: FilterFocusListener) {
        this.filterFocusListener = filterFocusListener
    }

    fun setOnFilterItemClickListener(onFilterItemClickListener: FilterChangeListener) {
        this.filterChangeListener = onFilterItemClickListener
    }

    interface FilterChangeListener {
        fun onFilterChanged(filter: Map<String, ClassifyFilterEntity>)
    }

    interface FilterFocusListener {
        fun onBottomEdge()
        fun onLeftEdge()
    }

    /**
     * Counts rows actually added; skipped groups add no child, so it equals the child index of the
     * row being built.
     */
    private var rowIndex = 0

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        setGonSize(1400, LayoutParams.WRAP_CONTENT)
    }

    fun focusLastRow() {
        // With no rows, getChildAt(-1) returns null and the check below fails, so nothing is
        // focused.
        val childAt = getChildAt(childCount - 1)
        if (childAt is LinearLayout) {
            if (childAt.getChildAt(1) is DalsariaRoundHorizontalRecyclerView) {
                val roundHorizontalRecyclerView = childAt.getChildAt(1) as DalsariaRoundHorizontalRecyclerView
                roundHorizontalRecyclerView.requestFocus()
                roundHorizontalRecyclerView.scrollToPosition(0)
            }
        }
    }

    fun setData(data: List<List<ClassifyFilterEntity>?>?) {
        // Clears views, selections and the row counter together so tags and map keys restart from
        // a clean state.
        removeAllViews()
        selectedFilters.clear()
        rowIndex = 0
        if (!CollectionUtils.isEmpty(data)) {
            for (i in data!!.indices) {
                val filterAll = data[i]
                // A group needs a header entity plus at least one option; size <= 1 already covers
                // the empty case.
                if (filterAll == null || filterAll.isEmpty() || filterAll.size <= 1) {
                    continue
                }
                val singleRow = GonLinearLayout(context)
                singleRow.orientation = LinearLayout.HORIZONTAL
                singleRow.setGonSize(LayoutParams.WRAP_CONTENT, 60)
                singleRow.setGonMarginTop(16)
                addView(singleRow)

                val title = GonTextView(context)
                title.setGonSize(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                title.gravity = Gravity.CENTER_VERTICAL
                title.setGonTextSize(30)
                title.setTextColor(DisplayUtil.getColorById(R.color.white_65))
                title.setGonMarginRight(40)
                title.isFocusable = false
                // The first entity is a header: its name titles the row and its key names the
                // group.
                title.text = filterAll[0].name
                singleRow.addView(title)

                //设置默认选中
                for (f in filterAll) {
                    f.isSelect = false
                }
                // Selects the second entity by default and records it; the !! throws if the header
                // has no key.
                filterAll[1].isSelect = true
                selectedFilters[filterAll[0].key!!] = filterAll[1]


                val dalsariaRoundHorizontalRecyclerView = DalsariaRoundHorizontalRecyclerView(context)
                dalsariaRoundHorizontalRecyclerView.setInterval(200)
                dalsariaRoundHorizontalRecyclerView.setGonSize(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                dalsariaRoundHorizontalRecyclerView.setHasFixedSize(false)
                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                layoutManager.isAutoMeasureEnabled = false
                dalsariaRoundHorizontalRecyclerView.layoutManager = layoutManager
                // The tag matches the adapter's selectedPosition and is compared in onFilterClick.
                dalsariaRoundHorizontalRecyclerView.tag = rowIndex

                val filterAdapter = ClassifyFilterAdapter()
                //此处将行号设为适配器的标识，在onFilterClick中使用
                filterAdapter.selectedPosition = rowIndex

                dalsariaRoundHorizontalRecyclerView.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.black_20), ScreenAdapter.scaleWidth(34).toFloat())
                // Unhandled D-pad keys from this row come to onUnhandledKey.
                dalsariaRoundHorizontalRecyclerView.setKeyEventHandler(this)
                singleRow.addView(dalsariaRoundHorizontalRecyclerView)

                //所有筛选条目使用同一种视图类型
                filterAdapter.setItemTypeGetter(com.wangjie.seizerecyclerview.function.Func<ClassifyFilterEntity, Int> { -214340 })
                // The type id here must equal the value returned by the getter above, or items get
                // no factory.
                filterAdapter.register(-214340, object : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(context) {
                    override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
                        return ClassifyFilterItemViewHolder(parent, filterAdapter, this@ClassifyAllFilterView)
                    }
                })

                val wrapper = AdapterWrapper.wrap(filterAdapter)
                filterAdapter.attachRecyclerView(dalsariaRoundHorizontalRecyclerView)
                dalsariaRoundHorizontalRecyclerView.adapter = wrapper
                // The full group, header included, is given to the adapter.
                filterAdapter.setList(filterAll)
                filterAdapter.notifyDataSetChanged()
                dalsariaRoundHorizontalRecyclerView.scrollToPosition(0)
                rowIndex++
            }
        }

    }

    override fun onUnhandledKey(event: KeyEvent): Boolean {
        // Only key-down events are examined; key-up always falls through to false.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    val focusedChild = focusedChild
                    if (focusedChild is GonLinearLayout) {
                        if (focusedChild.getChildAt(1) is DalsariaRoundHorizontalRecyclerView) {
                            val horizontalRecyclerView = focusedChild.getChildAt(1) as DalsariaRoundHorizontalRecyclerView
                            val manager = horizontalRecyclerView.layoutManager!!
                            val focusedView = manager.focusedChild
                            // The !! throws if the row's recycler has no focused item.
                            val position = manager.getPosition(focusedView!!)
                            if (position == 0) {
                                // At the first item, LEFT is consumed and reported instead of
                                // moving focus.
                                filterFocusListener?.onLeftEdge()
                                return true
                            }
                        }

                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val focusedChildRight = focusedChild
                    if (focusedChildRight is GonLinearLayout) {
                        if (focusedChildRight.getChildAt(1) is DalsariaRoundHorizontalRecyclerView) {
                            val horizontalRecyclerView = focusedChildRight.getChildAt(1) as DalsariaRoundHorizontalRecyclerView
                            val manager = horizontalRecyclerView.layoutManager!!
                            val focusedView = manager.focusedChild
                            val position = manager.getPosition(focusedView!!)

                            val itemCount = horizontalRecyclerView.adapter!!.itemCount
                            if (position == itemCount - 1) {
                                // At the last item, RIGHT is consumed with no callback, so focus
                                // stays on the last item.
                                return true
                            }
                        }
                    }

                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // DOWN from the last row is consumed and reported as the bottom edge; from
                    // other rows it falls through.
                    if (focusedChild == getChildAt(childCount - 1)) {
                        filterFocusListener?.onBottomEdge()
                        return true
                    }
                }
            }

        }
        // Returning false leaves the key to default focus handling.
        return false
    }


    /**
     * Finds the row whose recycler tag equals the adapter's selectedPosition, moves the selection
     * to the clicked entity and notifies the listener.
     */
    override fun onFilterClick(adapter: ClassifyFilterAdapter, filter: ClassifyFilterEntity) {
        val rows = childCount
        for (i in 0..rows - 1) {
            val linearLayout = getChildAt(i)
            if (linearLayout is GonLinearLayout) {
                val child = linearLayout.getChildAt(1)
                if (child is DalsariaRoundHorizontalRecyclerView) {
                    val dalsariaRoundHorizontalRecyclerView = child
                    // The tag is a boxed Int, so equality with the Int row number works.
                    if (dalsariaRoundHorizontalRecyclerView.tag == adapter.selectedPosition) {
                        //此处点击事件获取点击条目对应的dangbeiRoundHorizontalRecyclerView
                        //若tag标记的行号和selectedPosition相等，即为需要修改的dangbeiRoundHorizontalRecyclerView
                        val items = adapter.list
                        for (item in items) {
                            // Selection matches by id, so any entries sharing the clicked id are
                            // all marked selected.
                            if (item.id == (filter.id)) {
                                item.isSelect = true
                                // Notifies the list index minus one: an entity at list index 2
                                // refreshes adapter position 1.
                                adapter.notifyItemChanged(adapter.list.indexOf(item) - 1)
                            } else if (item.isSelect) {
                                item.isSelect = false
                                adapter.notifyItemChanged(adapter.list.indexOf(item) - 1)
                            }
                        }

                        // Replaces the group's entry under the header's key; the !! throws if that
                        // key is null.
                        selectedFilters[adapter.list[0].key!!] = filter
                        // Sends the live map, so the listener sees every group's current
                        // selection.
                        filterChangeListener?.onFilterChanged(selectedFilters)
                    }
                }
            }
        }
    }

}
