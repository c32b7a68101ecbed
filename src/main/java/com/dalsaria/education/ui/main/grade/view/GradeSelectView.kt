/*
 * Builds a grid of GradeSelectItemView tiles from a UserGradeDataEntity. renderGrades adds, for
 * each level, a header tile and then one tile per grade id, filling childList and itemEntityList
 * in step so one index reaches a tile and its group. Tile clicks arrive in onItemSelected, which
 * unchecks the previous tile, records the grade id and text, and reports the courses to the
 * listener. onKey moves focus across row edges, and setItemFocusable enables or disables the tiles
 * as a whole.
 */
package com.dalsaria.education.ui.main.grade.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.common.view.baseView.EduRelativeLayout
import com.dalsaria.education.ui.main.child.MainGradeSelectDialog
import com.renvenia.provider.dal.net.http.entity.main.grade.UserCourseEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeLineEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils

/**
 * 年级组件
 */
class GradeSelectView : EduRelativeLayout, GradeSelectItemView.OnSelectItemViewListener, View.OnKeyListener {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    private val itemWidth = 180//宽度
    private val startMarginLeft = 80//居左

    private val itemHeight = 86//高度
    /**
     * Wrap width used both for the left margins in renderGrades and for the edge checks in onKey.
     */
    private val columnCount = 7//一行显示几个

    private var itemSpacing = 24//间距
    private var rowSpacing = 24

    val childList: MutableList<GradeSelectItemView> = mutableListOf()
    val hideChildList: MutableList<GradeSelectItemView> = mutableListOf()

    /**
     * Read by selectViewById at the same index as childList. An item whose grade entity is missing
     * gets an entry with an empty title.
     */
    val itemEntityList = mutableListOf<GradeCourseGroup>()

    //年级id
    var selectedViewId = "0"

    //保存查询的text
    var saveText = ""

    init {
        initView()
    }

    fun selectViewById(id: Int) {
        // Stored even when no tile matches. Headers and placeholders are skipped by their empty
        // title, and the return leaves the whole method at the first match.
        selectedViewId = id.toString()
        childList.forEach {
            //只有课程有   分组的时候无
            val itemId = itemEntityList[childList.indexOf(it)].title
            // A title that is not numeric makes toInt throw NumberFormatException.
            if (!TextUtils.isEmpty(itemId) && itemId.toInt() == id) {
                it.setChecked(true)
                it.requestFocus()
                currSelectView = it
                return
            }
        }
    }

    private fun initView() {
    }

    /**
     * Last tile reported to onItemSelected or matched by selectViewById; onItemSelected unchecks
     * it when a different tile is chosen.
     */
    var currSelectView: GradeSelectItemView? = null
    /**
     * Appends to the layout, childList and itemEntityList without clearing them. The dialog is
     * installed as every tile's focus listener, and each grade id must parse as Int.
     */
    fun renderGrades(entity: UserGradeDataEntity, focusListener: MainGradeSelectDialog) {
        val levels = entity.levels
        val lines = entity.lines
        levels.forEachIndexed { levelIndex, levelEntity ->
            val grade_ids = levelEntity.grade_ids
            if (grade_ids != null) {
                // Rows are 110 apart including the gap: level 0 sits at 24 and level 2 at 110 * 2
                // + 24 = 244.
                val marginTop = (rowSpacing + itemHeight) * levelIndex + rowSpacing
                val levelView = GradeSelectItemView(this.context)
                levelView.setIsGradeView(true)
                levelView.setOnItemViewFocusListener(focusListener)
                // 初始化第一个为非焦点View
                levelView.setOnKeyListener(this)
                childList.add(levelView)
                addView(levelView)
                //添加分组
                val item = GradeCourseGroup("", levelEntity.grade_name, false, null)
                itemEntityList.add(item)
                levelView.setSelectItemEntity(item)
                levelView.setOnSelectItemViewListener(this@GradeSelectView)

                levelView.setGonMarginLeft(0)
                levelView.setGonMarginTop(marginTop)
                levelView.id = View.generateViewId()
                grade_ids.forEachIndexed { index, id ->
                    val entity = findGradeEntity(id.toInt(), lines)
                    // Column within the row. Index 3 gives a left margin of 80 + 204 * 3 + 24 =
                    // 716, and index 7 wraps to 104, while every tile of the level keeps the same
                    // marginTop.
                    val id = (index % columnCount)
                    val marginLeft = startMarginLeft + (itemWidth + itemSpacing) * id + 24

                    val itemView = GradeSelectItemView(this.context)
                    itemView.setIsGradeView(true)
                    itemView.setOnKeyListener(this)
                    itemView.setOnItemViewFocusListener(focusListener)
                    childList.add(itemView)
                    addView(itemView)
                    itemView.id = View.generateViewId()
                    // 每行首项与上一行末项的左右焦点互相关联
                    if (index == 0 && levelIndex != 0) {
                        // childList now ends with the previous level's last tile, this level's
                        // header and itemView, so size - 3 skips over the header.
                        itemView.nextFocusLeftId = childList[childList.size - 3].id
                        childList[childList.size - 3].nextFocusRightId = itemView.id
                    }
                    // A grade id missing from lines still gets a tile, but with no entity,
                    // listener or margins. The empty placeholder keeps itemEntityList aligned with
                    // childList and leaves the tile disabled by setItemFocusable.
                    if (entity != null) {
                        val item = GradeCourseGroup(entity.id, entity.title, false, entity.courseList)
                        itemView.setSelectItemEntity(item)
                        itemView.setOnSelectItemViewListener(this@GradeSelectView)
                        itemView.setGonMarginLeft(marginLeft)
                        itemView.setGonMarginTop(marginTop)
                        itemEntityList.add(item)
                    } else {
                        itemEntityList.add(GradeCourseGroup("", "", false, null))
                    }
                }
            }
        }
        // Counts every level, including any skipped for null grade_ids; 3 levels give 330.
        val maxHeight = (rowSpacing + itemHeight) * levels.size
        setGonHeight(maxHeight)
    }

    /**
     * 获得gradeId对应的entity;
     */
    fun findGradeEntity(gradeId: Int, list: ArrayList<UserGradeLineEntity>): UserGradeEntity? {
        var matchEntity: UserGradeEntity? = null
        list.forEach { lineEntity ->
            lineEntity.items?.forEach { itemEntity ->
                if (TextUtils.equals(gradeId.toString(), itemEntity.id)) {
                    matchEntity = itemEntity
                    // Returns at the first item whose id equals gradeId as text, so "07" would not
                    // match 7. The result is null when no line holds a match, and lines with null
                    // items are skipped.
                    return matchEntity

                }
            }
        }
        return matchEntity
    }

    private var gradeSelectListener: OnGradeSelectViewListener? = null

    fun setOnGradeSelectViewListener(listener: OnGradeSelectViewListener?) {
        gradeSelectListener = listener
    }

    interface OnGradeSelectViewListener {
        fun onCoursesSelected(flag: Boolean, item: List<UserCourseEntity>?)
    }

    override fun onItemSelected(item: GradeSelectItemView, itemEntity: GradeCourseGroup) {
        // isSelected already holds the new state, since the tile's onClick ran setChecked before
        // calling here.
        if (itemEntity.isSelected) {
            selectedViewId = itemEntity.title
            saveText = itemEntity.subtitle
        } else {
            selectedViewId = "0"
        }
        // Only one item stays checked: the previous one, unless it is the one clicked again, is
        // unchecked before the new one is stored.
        if (currSelectView !== item) currSelectView?.setChecked(false)
        currSelectView = item
        if (gradeSelectListener != null) {
            // Courses come from the group built in renderGrades and are null for headers and
            // placeholders.
            gradeSelectListener?.onCoursesSelected(itemEntity.isSelected, itemEntity.courses)
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            // Position in the flat childList, which counts headers too, so the edge tests below
            // work on list order. With 7 columns, right on index 6 moves to 7 and left on 7
            // returns to 6.
            val index = childList.indexOfFirst {
                it === v
            }
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {//右
                    //临界点
                    if (index % columnCount == (columnCount - 1) && index < childList.size - 1) {
                        childList[index + 1].requestFocus()
                        return true
                    } else if (index == childList.size - 1) {
                        // Right on the last tile is consumed, so focus cannot leave the grid that
                        // way.
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {//左
                    if (index % columnCount == 0 && index != 0) {
                        childList[index - 1].requestFocus()
                        return true
                    }
                }
                else -> {
                }
            }
        }
        // Key-up events and all other keys are not consumed.
        return false
    }


    /**
     * 设置是否获得焦点
     * @param focus
     */
    fun setItemFocusable(focus: Boolean) {
        if (CollectionUtils.isEmpty(childList)) {
            return
        }
        // Headers have an empty title and stay unfocusable and unclickable.
        childList.forEachIndexed({ i, gradeItemView ->
            val itemFocus = focus && !TextUtils.isEmpty(itemEntityList[i].title)
            gradeItemView.isFocusable = itemFocus
            gradeItemView.isClickable = itemFocus
        })
    }

}
