/*
 * Builds a vertical filter panel from a list of entity lists and keeps one selected entity per
 * row. setData turns each list with at least two entries into a horizontal row: element 0 serves
 * as the header and gives the title text and the map key, and the recycler lists the same list.
 * The choice of each row is stored in selectedFilters under the header's key. Item view holders
 * call back into onFilterSelected, which moves the isSelect flag, refreshes the changed items and
 * reports the whole map to the ItemClickListener. Key presses that the recyclers do not consume
 * reach onUnhandledKey, which hands edge moves to the FocusListener.
 */
package com.dalsaria.education.ui.exercise.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.DalsariaRoundHorizontalRecyclerView
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.exercise.ExerciseFilterCallback
import com.dalsaria.education.ui.exercise.adapter.ExerciseFilterAdapterBinder
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonLinearLayout
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseFilterEntity
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils

/**
 * 筛选面板
 */
class ExerciseAllFilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : GonLinearLayout(context, attrs, defStyleAttr), BaseGridView.KeyEventHandler, ExerciseFilterCallback {

    private var focusListener: FocusListener? = null
    private var itemClickListener: ItemClickListener? = null
    /**
     * The raw lists from setData, indexed by their position in the input, which includes lists
     * that got no row.
     */
    private var filterLists: List<List<ExerciseFilterEntity?>?>? = null //筛选集合列表
    /**
     * Counts only the rows actually built. It becomes each recycler's tag and each binder's
     * rowIndex, so it can be smaller than the input index when short lists are skipped.
     */
    private var rowCount: Int = 0 //总行数
    /**
     * Holds one slot per input list and stores the position last highlighted through the
     * item-selected listener.
     */
    private var selectedPositions: IntArray? = null //被选中的位置array
    private var gradeId = ""
    /**
     * Maps each row header's key to that row's chosen entity, and keeps the rows in insertion
     * order.
     */
    private val selectedFilters = LinkedHashMap<String, ExerciseFilterEntity>()//被选中的filter

    /**
     * Returns the live map rather than a copy, so callers that change it change the panel's
     * selection state.
     */
    fun getFilterMap(): MutableMap<String, ExerciseFilterEntity> = selectedFilters

    /**
     * 初始化
     */
    init {
        orientation = LinearLayout.VERTICAL
        setGonSize(1400, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The grade id is read once, when the view is constructed, and setData uses it to
        // preselect entries in input list 0.
        val userInfo: UserInfoEntity? = TV_application.getInstance().userInfo
        if (userInfo != null && userInfo.isLogin) {
            gradeId = userInfo.grade_id
        } else {
            gradeId = ""
        }
    }


    /**
     * Finds the row whose recycler tag equals the binder's rowIndex. Rows are recognised by a
     * round recycler view as their second child, after the title.
     */
    override fun onFilterSelected(binder: ExerciseFilterAdapterBinder, entity: ExerciseFilterEntity) {
        for (i in 0 until childCount) {
            if (getChildAt(i) is GonLinearLayout && (getChildAt(i) as GonLinearLayout).getChildAt(1) is DalsariaRoundHorizontalRecyclerView) {
                val rv = (getChildAt(i) as GonLinearLayout).getChildAt(1) as DalsariaRoundHorizontalRecyclerView
                if (rv.tag == binder.rowIndex) {
                    binder.getList().forEach {
                        if (it.id == entity.id) {
                            it.isSelect = true
                            // Notifies at list index minus one, so an entity at list index 3
                            // refreshes adapter item 2. Only entries whose flag changes are
                            // notified.
                            binder.notifyItemChanged(binder.getList().indexOf(it) - 1)
                        } else {
                            if (it.isSelect) {
                                it.isSelect = false
                                binder.notifyItemChanged(binder.getList().indexOf(it) - 1)
                            }
                        }
                    }
                    // Each row has a single key, so the new entity replaces that row's previous
                    // choice.
                    selectedFilters[binder.getList()[0].key!!] = entity
                    // The listener receives the same live map instance on every change.
                    itemClickListener?.onFilterChanged(selectedFilters)
                }
            }
        }

    }


    /**
     * Rebuilds the panel from scratch. Old rows, selections and the row counter are cleared first,
     * so calling it again does not keep stale state.
     */
    fun setData(filtersList: List<List<ExerciseFilterEntity?>?>) {
        removeAllViews()
        selectedFilters.clear()
        rowCount = 0
        this.filterLists = filtersList
        // Has the same size as the input, so skipped lists still own a slot.
        selectedPositions = IntArray(filtersList.size)//构造大小相同的数组

        if (!CollectionUtils.isEmpty(filtersList)) {
            filtersList.withIndex().forEach { filterList ->
                selectedPositions!![filterList.index] = 0//初始化默认筛选
                // A list needs a header plus at least one option to become a row. For example,
                // with [[h], [h, a, b]] the first list is skipped and the second becomes row 0.
                if (filterList.value?.isNotEmpty() == true && filterList.value!!.size > 1) {
                    //行布局
                    val rowLayout = GonLinearLayout(getContext())
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL)
                    rowLayout.setGonSize(ViewGroup.LayoutParams.WRAP_CONTENT, 60)
                    rowLayout.setGonMarginTop(16)
                    addView(rowLayout)
                    val titleTextView = GonTextView(getContext())
                    titleTextView.setGonSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    titleTextView.setGravity(Gravity.CENTER_VERTICAL)
                    titleTextView.setGonTextSize(30)
                    titleTextView.setTextColor(DisplayUtil.getColorById(R.color.color_b2_a1aac2))
                    titleTextView.setGonMarginRight(40)
                    titleTextView.isFocusable = false
                    // The title comes from the header entry, element 0.
                    titleTextView.setText(filterList.value!![0]!!.name)

                    rowLayout.addView(titleTextView)

                    // This applies only to input index 0, not row 0. It selects every entry whose
                    // id equals the grade. If none matches, the row has no selected entry and no
                    // entry in the map.
                    if (!TextUtils.isEmpty(gradeId) && filterList.index == 0) {
                        filterList.value!!.forEach {
                            it!!.isSelect = (TextUtils.equals(it.id, gradeId))
                            if (it.isSelect) {
                                selectedFilters[filterList.value!![0]!!.key!!] = it
                            }
                        }
                    } else {
                        // Otherwise the first entry after the header becomes the default choice.
                        filterList.value!![1]!!.isSelect = true
                        selectedFilters[filterList.value!![0]!!.key!!] = filterList.value!![1]!! //将选中的筛选条件存起来
                    }

                    val recyclerView: DalsariaRoundHorizontalRecyclerView = DalsariaRoundHorizontalRecyclerView(getContext())
                    recyclerView.setInterval(200)
                    recyclerView.setGonSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    recyclerView.setHasFixedSize(false)
                    val linearLayoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
                    linearLayoutManager.isAutoMeasureEnabled = false
                    recyclerView.setLayoutManager(linearLayoutManager)
                    // The tag equals adapterBinder.rowIndex, and onFilterSelected uses it to find
                    // this row again.
                    recyclerView.setTag(rowCount)
                    recyclerView.setBackground(ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_80_262629), ScreenAdapter.scaleWidth(34).toFloat()))
                    // Registers the panel as this recycler's key handler, whose onUnhandledKey is
                    // defined below.
                    recyclerView.setKeyEventHandler(this@ExerciseAllFilterView)
                    rowLayout.addView(recyclerView)
                    val adapterBinder = ExerciseFilterAdapterBinder()
                    adapterBinder.rowIndex = rowCount
                    // 所有筛选项使用同一种item类型
                    adapterBinder.setItemTypeGetter(com.wangjie.seizerecyclerview.function.Func<ExerciseFilterEntity, Int> { -214340 })
                    adapterBinder.register(-214340, object : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(getContext()) {
                        override fun createViewHolder(group: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
                            // Each holder gets the binder and this panel as its
                            // ExerciseFilterCallback, which is how onFilterSelected gets called.
                            return ExerciseFilterItemViewHolder(group, adapterBinder, this@ExerciseAllFilterView)
                        }
                    })
                    val adapter = AdapterWrapper.wrap(adapterBinder)
                    // The binder is attached and the adapter is set before the list is loaded and
                    // notified.
                    adapterBinder.attachRecyclerView(recyclerView)
                    recyclerView.setAdapter(adapter)
                    adapterBinder.setList(filterList.value)
                    adapterBinder.notifyDataSetChanged()
                    recyclerView.scrollToPosition(0)

                    // Uses subposition as the index into filterLists and selectedPositions, and
                    // position as the entity index. For example, with subposition 1 and position
                    // 2, entry filterLists[1][0] loses isSelect (slots start at 0), entry [1][2]
                    // gains it, and 2 is stored.
                    recyclerView.addOnItemSelectedListener(object : ItemSelectedListener {
                        override fun onItemSelected(itemView: RecyclerView?, item: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                            if (filterLists == null || filterLists!!.isEmpty()) {
                                return
                            }
                            if (item != null) {
                                if (selectedPositions!![subposition] >= 0) {
                                    filterLists?.get(subposition)?.get(selectedPositions!![subposition])?.isSelect = false
                                }
                                filterLists?.get(subposition)?.get(position)?.isSelect = true
                                selectedPositions!![subposition] = position
                            }

                        }

                    })
                    // The counter advances only for rows actually built.
                    rowCount++
                }

            }
        }
    }

    fun setOnFilterFocusChangeListener(focusListener: FocusListener) {
        this.focusListener = focusListener
    }

    fun setOnFilterItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * 将焦点转移到最后一行并滚动到开头
     */
    fun focusLastRow() {
        // If no rows exist, getChildAt(-1) returns null, the type checks fail, and nothing
        // happens.
        getChildAt(childCount - 1).let {
            if (it is LinearLayout) {
                (it as LinearLayout).let {
                    if (it.getChildAt(1) is DalsariaRoundHorizontalRecyclerView) {
                        (it.getChildAt(1) as DalsariaRoundHorizontalRecyclerView)?.let {
                            it.requestFocus()
                            it.scrollToPosition(0)
                        }
                    }
                }

            }
        }
    }

    /**
     * 按键监听
     */
    override fun onUnhandledKey(event: KeyEvent): Boolean {
        // Only key-down events are considered. Returning true consumes the key.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // Left on a row's first item leaves the panel through onMoveLeft. Left on any
                // other item falls through and returns false.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    (focusedChild as? GonLinearLayout)?.let {
                        if (it.getChildAt(1) is DalsariaRoundHorizontalRecyclerView) {
                            (it.getChildAt(1) as DalsariaRoundHorizontalRecyclerView)?.let { rv ->
                                if (rv.layoutManager!!.getPosition(rv.layoutManager!!.focusedChild!!) == 0) {
                                    focusListener?.onMoveLeft()
                                    return true
                                }
                            }
                        }
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Down on the last row is consumed even when no focus listener is set.
                    if (focusedChild == getChildAt(childCount - 1)) {
                        focusListener?.onMoveDown()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    (focusedChild as? GonLinearLayout)?.let {
                        if (it.getChildAt(1) is DalsariaRoundHorizontalRecyclerView) {
                            (it.getChildAt(1) as DalsariaRoundHorizontalRecyclerView)?.let { rv ->
                                if (rv.layoutManager!!.getPosition(rv.layoutManager!!.focusedChild!!) == rv.adapter!!.itemCount - 1) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        // All other keys and key-up events stay unhandled.
        return false
    }

    interface FocusListener {
        fun onMoveLeft()

        fun onMoveDown()
    }

    interface ItemClickListener {
        fun onFilterChanged(filters: Map<String, ExerciseFilterEntity>)
    }

}
