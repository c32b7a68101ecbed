/*
 * Horizontal grid of title tabs backed by PrimarySchoolTitleAdapter. The holder feeds it lists
 * through setData, which swaps in a new adapter only for a different list. onItemSelected keeps
 * the isSelect flag on the selected position, and onUnhandledKey passes focus out of the row at
 * either end.
 */
package com.dalsaria.education.ui.main.adapter.toprec.six

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.KeyEvent
import com.dalsaria.education.common.view.baseView.EduLeanbackView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolTitleEntity

class PrimarySchoolTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EduLeanbackView(context, attrs, defStyleAttr), ItemSelectedListener, BaseGridView.KeyEventHandler {

    private lateinit var titleAdapter: PrimarySchoolTitleAdapter
    private var titles: ArrayList<HomePrimarySchoolTitleEntity>? = null
    /**
     * Index whose entity currently carries isSelect; it is reset to 0 with each new list.
     */
    private var selectedIndex: Int = 0

    init {
        init()
    }

    private fun init() {
        setKeyEventHandler(this)
        titleAdapter = PrimarySchoolTitleAdapter()

        clipToPadding = false
        clipChildren = false
        adapter = titleAdapter
        setGonPaddingTop(20)
        setGonPaddingLeft(115)
        setGonHeight(126)
        addOnItemSelectedListener(this)
    }

    override fun onItemSelected(view: RecyclerView, holder: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
        val titles: ArrayList<HomePrimarySchoolTitleEntity>? = titles ?: return
        if(titles==null||titles.isEmpty()){
            return
        }

        // Clears the flag on the previous index and sets it on the holder's adapter position. For
        // example, moving from 0 to 2 clears titles[0] and marks titles[2].
        if (holder != null) {
            val itemPosition = holder.adapterPosition

            if (selectedIndex >= 0) {
                titles[selectedIndex]?.isSelect = false
            }
            titles[itemPosition]?.isSelect = true
            selectedIndex=itemPosition
        }
    }

    //更新数据
    fun setData(data: ArrayList<HomePrimarySchoolTitleEntity>) {
        // != uses list equality, so an equal list keeps the current adapter and its state. A
        // different list gets a fresh adapter whose selectedEntity starts empty.
        if (titles == null || titles != data) {
            titleAdapter=PrimarySchoolTitleAdapter()
            adapter = titleAdapter
            titleAdapter.setItems(data)
            requestFocus()
            titles = data
            selectedIndex = 0
        }

    }

    /**
     * Right on the last tab or left on the first hands focus to FocusUtil.onHorizontalEdge and
     * consumes the key. Any other key returns false, leaving it to default handling.
     */
    override fun onUnhandledKey(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {

                    if (selectedPosition == titleAdapter.getItemCount() - 1) {
                        //到达最后一个 向右
                        FocusUtil.onHorizontalEdge(findFocus())
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {

                    if (selectedPosition == 0) {
                        //到达第一个
                        FocusUtil.onHorizontalEdge(findFocus())
                        return true
                    }
                }
                else -> {
                }
            }
        }
        return false
    }

}
