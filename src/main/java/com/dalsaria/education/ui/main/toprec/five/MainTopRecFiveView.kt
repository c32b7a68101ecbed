/*
 * Lays out five picture tiles from one inflated layout and fills them from the first five items of
 * a HomeLineEntity, tagging each with click statistics. The view is the listener for every tile. A
 * click opens the matching item through Router and reports it. Arrow keys move focus along a fixed
 * map between the tiles. bind stores the line so that later clicks can read it, and only tile one
 * also scales when its focus changes.
 */
package com.dalsaria.education.ui.main.toprec.five

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.BasePicItemView
import com.dalsaria.education.common.view.RowView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.ui.base.event.TopRecommendKeyUpEvent
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.support.router.Router

@SuppressLint("ViewConstructor")
class MainTopRecFiveView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : GonConstraintLayout(context, attributeSet, defStyleAttr), BasePicItemView.OnBasePicItemViewListener, View.OnFocusChangeListener {

    /**
     * Null until bind runs; openItem reads its items by tile index.
     */
    private var lineEntity: HomeLineEntity? = null

    init {
        initViews()
    }

    /**
     * position is the row's model position and goes only into the statistics data; the tile index
     * is passed separately.
     */
    fun bind(line: HomeLineEntity, position: Int) {
        this.lineEntity = line

        // Clear every tile before filling the ones the line has items for
        findViewById<BasePicItemView>(R.id.topRecOne)!!.loadPicture(null, null)
        findViewById<BasePicItemView>(R.id.topRecTwo)!!.loadPicture(null, null)
        findViewById<BasePicItemView>(R.id.topRecThree)!!.loadPicture(null, null)
        findViewById<BasePicItemView>(R.id.topRecFour)!!.loadPicture(null, null)
        findViewById<BasePicItemView>(R.id.topRecFive)!!.loadPicture(null, null)
        // The line parameter is non-null, so count is null only when items is null; that case
        // leaves the tiles blank, as an empty line does.
        val count = line?.items?.size
        if (count != null) {
            // An empty items list returns here with all five tiles already cleared.
            if (count <= 0) {
                return
            } else {
                // Each tile is filled only when the list is long enough for its index. With three
                // items, tiles one to three get pictures and statistics, and four and five stay
                // cleared.
                if (line.items.isNotEmpty()) {
                    val view = findViewById<BasePicItemView>(R.id.topRecOne)
                    bindItem(view!!, line, 0,position)
                }
                if (line.items.size >= 2) {
                    val view = findViewById<BasePicItemView>(R.id.topRecTwo)
                    bindItem(view!!, line, 1,position)
                }
                if (line.items.size >= 3) {
                    val view = findViewById<BasePicItemView>(R.id.topRecThree)
                    bindItem(view!!, line, 2,position)
                }
                if (line.items.size >= 4) {
                    val view = findViewById<BasePicItemView>(R.id.topRecFour)
                    bindItem(view!!, line, 3,position)
                }
                if (line.items.size >= 5) {
                    val view = findViewById<BasePicItemView>(R.id.topRecFive)
                    bindItem(view!!, line, 4,position)
                }
            }
        } else {
            return
        }
    }

    /**
     * Layout assumed: one on the left, two above three to its right, four above five right of
     * those; right from two goes to four, from three to five.
     */
    override fun onItemFocusRight(view: View?): Boolean {
        // Returns whatever requestFocus reports. Tile five and any other view return false, so the
        // move is not consumed here.
        return when {
            view == findViewById<BasePicItemView>(R.id.topRecOne) -> findViewById<BasePicItemView>(R.id.topRecTwo)!!.requestFocus()
            view == findViewById<BasePicItemView>(R.id.topRecTwo) -> findViewById<BasePicItemView>(R.id.topRecFour)!!.requestFocus()
            view == findViewById<BasePicItemView>(R.id.topRecThree) -> findViewById<BasePicItemView>(R.id.topRecFive)!!.requestFocus()
            // Four has no tile to its right, so right from four lands on five below it.
            view == findViewById<BasePicItemView>(R.id.topRecFour) -> findViewById<BasePicItemView>(R.id.topRecFive)!!.requestFocus()
            else -> false
        }
    }

    /**
     * Up moves from three to two and from five to four; any other tile posts an event and
     * consumes the key.
     */
    override fun onItemFocusUp(view: View?): Boolean {
        return when {
            view == findViewById<BasePicItemView>(R.id.topRecThree) -> findViewById<BasePicItemView>(R.id.topRecTwo)!!.requestFocus()
            view == findViewById<BasePicItemView>(R.id.topRecFive) -> findViewById<BasePicItemView>(R.id.topRecFour)!!.requestFocus()
            else -> {
                // No tile to move to: let the enclosing page handle the key
                EventBus.getInstance().post(TopRecommendKeyUpEvent())
                true
            }
        }
    }

    /**
     * inflate attaches the layout to this view, so every findViewById below and in other methods
     * depends on this running first; init calls it at construction.
     */
    fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.bd_main_top_rec_five_layout, this)
        findViewById<BasePicItemView>(R.id.topRecOne)!!.setOnBasePicItemViewListener(this)
        findViewById<BasePicItemView>(R.id.topRecTwo)!!.setOnBasePicItemViewListener(this)
        findViewById<BasePicItemView>(R.id.topRecThree)!!.setOnBasePicItemViewListener(this)
        findViewById<BasePicItemView>(R.id.topRecFour)!!.setOnBasePicItemViewListener(this)
        findViewById<BasePicItemView>(R.id.topRecFive)!!.setOnBasePicItemViewListener(this)
        // Only tile one gets this view as its focus listener, so onFocusChange scales that tile
        // alone.
        findViewById<BasePicItemView>(R.id.topRecOne)!!.onFocusChangeListener = this
    }

    override fun onItemClick(view: View?): Boolean {
        // A click before any bind is consumed without doing anything.
        lineEntity ?: return true
        when {
            // Each tile maps to the item index matching its place: one to 0 through five to 4.
            view == findViewById<BasePicItemView>(R.id.topRecOne) -> openItem(0)
            view == findViewById<BasePicItemView>(R.id.topRecTwo) -> openItem(1)
            view == findViewById<BasePicItemView>(R.id.topRecThree) -> openItem(2)
            view == findViewById<BasePicItemView>(R.id.topRecFour) -> openItem(3)
            view == findViewById<BasePicItemView>(R.id.topRecFive) -> openItem(4)
        }
        // Any view is reported as handled, even one that matched no tile.
        return true
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The same factor of 1.04 goes to focusIn and to focusOut.
            FocusUtil.focusIn(v, 1.04f)
        } else {
            FocusUtil.focusOut(v, 1.04f)
        }
    }

    fun setNavId(navId: String?) {

    }

    fun setRowId(rowId: String?) {

    }

    /**
     * Down moves only from two to three and from four to five; the other tiles return false.
     */
    override fun onItemFocusDown(view: View?): Boolean {
        return when {
            view == findViewById<BasePicItemView>(R.id.topRecTwo) -> findViewById<BasePicItemView>(R.id.topRecThree)!!.requestFocus()
            view == findViewById<BasePicItemView>(R.id.topRecFour) -> findViewById<BasePicItemView>(R.id.topRecFive)!!.requestFocus()
            else -> false
        }
    }

    private fun openItem(index: Int) {
        // onItemClick returns before calling this when lineEntity is null. When getOrNull gives
        // null, or the item has no jumpConfig, nothing is routed or requested.
        val item = CollectionUtils.getOrNull(lineEntity!!.items, index)
        item?.jumpConfig?.let {
            Router.route(context, it)
            // The item's id, positionId and columnId are sent only after routing, and only for
            // items that have a jumpConfig.
            RequestRepository.requestTriple(item.id, item.positionId, item.columnId)
        }
    }


    /**
     * Left from two and three goes to one; from four and five to the tile on their left.
     */
    override fun onItemFocusLeft(view: View?): Boolean {
        return when {
            view == findViewById<BasePicItemView>(R.id.topRecTwo) -> findViewById<BasePicItemView>(R.id.topRecOne)!!.requestFocus()
            view == findViewById<BasePicItemView>(R.id.topRecThree) -> findViewById<BasePicItemView>(R.id.topRecOne)!!.requestFocus()
            view == findViewById<BasePicItemView>(R.id.topRecFour) -> findViewById<BasePicItemView>(R.id.topRecTwo)!!.requestFocus()
            view == findViewById<BasePicItemView>(R.id.topRecFive) -> findViewById<BasePicItemView>(R.id.topRecThree)!!.requestFocus()
            else -> false
        }
    }

    /**
     * position is the item index within the line and modelPosition is the row's position. Indexing
     * line.items throws if position is out of range, which is why bind checks the size before each
     * call. The tile is tagged under a fixed statistics key with click data built from the line,
     * row position, item and index.
     */
    private fun bindItem(view: BasePicItemView, line: HomeLineEntity, position: Int, modelPosition: Int) {
        view.loadPicture(line.items[position].imagePath, line.items[position].tag)
        StatisticsConfig.bindViewData(view, "dbjy_home_nav", RowView.createClickStatistic(line, modelPosition,
                line.items[position], position))
    }

}
