/*
 * Shows a grid of course tiles that can be navigated with D-pad keys. bindCourses makes one
 * CourseItemView per course, places it with fixed pixel margins, and stores views and entities in
 * two lists that share the same index. Selection is tracked in selectedCourseIdList and
 * selectedEntityList, which are updated by tile callbacks through onItemSelected and by
 * selectCourseById. onKey moves focus across the row break and reports the left edge to the
 * listener. The selection and alpha methods act on the lists that bindCourses fills, so call
 * bindCourses first.
 */
package com.dalsaria.education.ui.main.grade.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.common.view.baseView.EduRelativeLayout
import com.dalsaria.education.ui.main.grade.CourseGradeContainer
import com.renvenia.provider.dal.net.http.entity.main.grade.UserCourseEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils

class CourseSelectView : EduRelativeLayout, View.OnKeyListener,
    CourseItemView.OnItemSelectListener {

    /**
     * Only onKey uses this value; bindCourses wraps rows by pixel position, which also gives seven
     * tiles per row.
     */
    private val columnCount = 7    //一行的列数
    /**
     * This list and itemEntityList are filled together in bindCourses, so index i in one matches
     * index i in the other.
     */
    private val itemViewList: MutableList<CourseItemView> = ArrayList()
    private val itemEntityList: MutableList<CourseItemEntity> = ArrayList()
    private val selectedEntityList: MutableList<CourseItemEntity> = ArrayList()
    /**
     * Holds the same selection as selectedEntityList, with ids stored as strings.
     */
    val selectedCourseIdList: ArrayList<String> = ArrayList()
    private var focusedItemView: CourseItemView? = null
    private var onCourseSelectListener: OnCourseSelectListener? = null

    val selectedCourseEntityList: MutableList<CourseItemEntity>
        get() = selectedEntityList

    interface OnCourseSelectListener {
        fun onCourseItemSelected(view: CourseItemView, itemEntity: CourseItemEntity?)
        fun onLeftEdgeReached()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        initView()
    }

    private fun initView() {
    }

    /**
     * 选择某课程（模块）
     */
    fun selectCourseById(id: Int) {

        // The labelled run block lets return@loop leave the forEach at the first matching tile.
        run loop@{
            itemViewList.forEach {
                // The entity is found by the view's index in the parallel list; toInt throws if
                // the id string is not numeric.
                if (itemEntityList[itemViewList.indexOf(it)].id.toInt() == id) {
                    it.setChecked(true)
                    val itemEntity = it.itemEntity
                    itemEntity?.let {
                        selectedEntityList.add(
                            it
                        )
                    }

                    return@loop
                }
            }
        }
        // The id is appended whether or not a matching view was found.
        selectedCourseIdList.add(id.toString())

    }

    fun bindCourses(
        courseListEntities: List<UserCourseEntity>?,
        courseGradeContainer: CourseGradeContainer
    ) {
        // Clears all state and child views so that rebinding starts from an empty grid; a null or
        // empty list leaves it empty.
        itemViewList.clear()
        itemEntityList.clear()
        selectedCourseIdList.clear()
        selectedEntityList.clear()
        removeAllViews()
        if (CollectionUtils.isEmpty(courseListEntities)) {
            return
        }
        //设置CourseItemView
        var lineNumber = 0  //行数
        var viewMarginLeft = 50
        var viewMarginTop = 40
        courseListEntities!!.forEach {
            if (courseListEntities.indexOf(it) != 0) {
                viewMarginLeft += 230
            }
            // Left margins go 50, 280, … 1430; the eighth tile would reach 1660, which is over
            // 1620, so it starts a new row.
            if (viewMarginLeft > 1620) {
                lineNumber++
                viewMarginLeft = 50
                // Each row is 130 pixels below the previous one, e.g. row 1 gets a top margin of
                // 170.
                viewMarginTop = 40 + lineNumber * 130
            }
            val courseItemView = CourseItemView(context)
            courseItemView.setOnKeyListener(this)
            courseItemView.setOnItemViewFocusListener(courseGradeContainer)
            itemViewList.add(courseItemView)
            addView(courseItemView)
            val courseItemEntity = CourseItemEntity(it.courseId, it.courseName, false, null)
            courseItemView.setSelectItemEntity(courseItemEntity)
            courseItemView.setOnSelectItemViewListener(this)
            courseItemView.setGonMarginLeft(viewMarginLeft)
            courseItemView.setGonMarginTop(viewMarginTop)

            itemEntityList.add(courseItemEntity)
        }
        // lineNumber counts from 0, so one is added to get the row count; 8 courses give 2 rows
        // and a height of 260.
        lineNumber++
        setGonHeight(130 * lineNumber)
    }

    /**
     * Unfocusable tiles are also made unclickable and dimmed to 0.3 alpha.
     */
    fun setItemFocusable(focusable: Boolean) {
        if (CollectionUtils.isEmpty(itemViewList)) {
            return
        }
        itemViewList.forEach {
            it.isFocusable = focusable
            it.isClickable = focusable
            if (focusable) {
                it.alpha = 1f
            } else {
                it.alpha = 0.3f
            }

        }
    }

    fun setItemAlphaAndClickable(clickable: Boolean) {
        if (CollectionUtils.isEmpty(itemViewList)) {
            return
        }
        itemViewList.forEach {
            it.isClickable = clickable
            // Each tile gets its entity in bindCourses, so the non-null assertion holds for bound
            // tiles.
            val itemEntity = it.itemEntity!!
            // Checked tiles keep their current alpha; only their clickability changes.
            if (itemEntity.isChecked) {
                return@forEach
            }
            if (clickable) {
                it.alpha = 1f
            } else {
                it.alpha = 0.3f
            }

        }
    }

    /**
     * Branches on the isChecked value the tile reports and then forwards the event to the outer
     * listener.
     */
    override fun onItemSelected(view: CourseItemView, itemEntity: CourseItemEntity) {
        focusedItemView = view
        if (itemEntity.isChecked) {
            selectedCourseIdList.add(itemEntity.id)
            selectedEntityList.add(itemEntity)
        } else {
            selectedCourseIdList.remove(itemEntity.id)
            selectedEntityList.remove(itemEntity)
        }
        onCourseSelectListener?.onCourseItemSelected(view, itemEntity)

    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // 第二行首项左移时回到第一行末项
                        val curPosition = itemViewList.indexOf(v)
                        var listener = onCourseSelectListener
                        // Index 7 is the first tile of the second row, so focus jumps back to the
                        // last tile of the first row; returning true stops the default focus
                        // search.
                        if (curPosition == columnCount) {
                            itemViewList[columnCount - 1].requestFocus()
                            return true
                        } else if (curPosition == 0 && listener != null) {
                            listener.onLeftEdgeReached()
                            return true
                        }
                        // Returning false leaves the key to the framework's default focus
                        // movement.
                        return false
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT ->
                        // 第一行末项右移时进入第二行首项
                        if (itemViewList.indexOf(v) == columnCount - 1 && itemViewList.size > columnCount) {
                            itemViewList[columnCount].requestFocus()
                            return true
                        } else {
                            return false
                        }
                    else -> return false
                }
            }
        }
        return false
    }

    fun setOnCourseSelectViewListener(onCourseSelectListener: OnCourseSelectListener) {
        this.onCourseSelectListener = onCourseSelectListener
    }
}
