/*
 * Draws one recommendation line as five picture tiles inflated from view_rec_home_row, binding the
 * first five items of a HomeLineEntity to tiles one to five in order. The view is its own listener
 * for every tile. Arrow-key callbacks move focus across a fixed grid: one sits above two, four
 * sits above five, and three lies between the pairs. A click routes through the chosen item's
 * jumpConfig and reports it, but only after bind has stored lineEntity. Tile lookups go through
 * findCachedView, which keeps one found view per id.
 */
package com.dalsaria.education.ui.main.toprec.line

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.IdRes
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
class TopRecRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GonConstraintLayout(context, attrs, defStyleAttr), BasePicItemView.OnBasePicItemViewListener,
    View.OnFocusChangeListener {


    /**
     * Set by bind and read by onItemClick and openItem; until the first bind it is null, and
     * clicks are then consumed with no action.
     */
    private var lineEntity: HomeLineEntity? = null

    fun bind(data: HomeLineEntity, position: Int) {

        // All five tiles are reset first, so a line with three items leaves tiles four and five in
        // the reset state instead of showing a previous line's pictures.
        this.lineEntity = data
        (findCachedView<BasePicItemView>(R.id.topRecOne))!!.loadPicture(null, null)
        (findCachedView<BasePicItemView>(R.id.topRecTwo))!!.loadPicture(null, null)
        (findCachedView<BasePicItemView>(R.id.topRecThree))!!.loadPicture(null, null)
        (findCachedView<BasePicItemView>(R.id.topRecFour))!!.loadPicture(null, null)
        (findCachedView<BasePicItemView>(R.id.topRecFive))!!.loadPicture(null, null)

        // A null or empty list returns with every tile left blank.
        val size = if (data == null || data.items == null) null else data.items!!.size

        // Example: with three items, tiles one to three are bound and the checks for four and five
        // fail; with seven items, items six and seven are never shown.
        when {
            size == null -> return
            size <= 0 -> return
            (!data.items!!.isEmpty()) -> bindItem(findCachedView(R.id.topRecOne)!!, data, 0, position)
        }
        if (data.items!!.size >= 2) bindItem(findCachedView(R.id.topRecTwo)!!, data, 1, position)
        if (data.items!!.size >= 3) bindItem(findCachedView(R.id.topRecThree)!!, data, 2, position)
        if (data.items!!.size >= 4) bindItem(findCachedView(R.id.topRecFour)!!, data, 3, position)
        if (data.items!!.size >= 5) bindItem(findCachedView(R.id.topRecFive)!!, data, 4, position)
    }

    /**
     * Moving right goes from one or two to three, then from three to four and from four to five;
     * five has no neighbour to its right, so false leaves the key unhandled.
     */
    override fun onItemFocusRight(view: View?): Boolean {
        return if (view == findCachedView<BasePicItemView>(R.id.topRecOne)) {
            findCachedView<BasePicItemView>(R.id.topRecThree)!!.requestFocus()
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecTwo)) {
            findCachedView<BasePicItemView>(R.id.topRecThree)!!.requestFocus()
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecThree)) {
            findCachedView<BasePicItemView>(R.id.topRecFour)!!.requestFocus()
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecFour)) {
            findCachedView<BasePicItemView>(R.id.topRecFive)!!.requestFocus()
        } else false
    }

    fun setNavId(navId: String?) {

    }
    fun setRowId(rowId: String?) {

    }

    /**
     * Up from two goes to one and from five to four; every other tile posts
     * TopRecommendKeyUpEvent and consumes the key.
     */
    override fun onItemFocusUp(view: View?): Boolean {
        return if (view == findCachedView<BasePicItemView>(R.id.topRecTwo)) {
            findCachedView<BasePicItemView>(R.id.topRecOne)!!.requestFocus()
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecFive)) {
            findCachedView<BasePicItemView>(R.id.topRecFour)!!.requestFocus()
        } else {
            // Tiles one, three and four pass the up move to any subscriber of
            // TopRecommendKeyUpEvent, and returning true marks the key handled.
            EventBus.getInstance().post(TopRecommendKeyUpEvent())
            true
        }
    }

    fun initView() {
        // Inflating with this as the root makes the tiles children of this layout, so the
        // findViewById lookups below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_rec_home_row, this)
        findCachedView<BasePicItemView>(R.id.topRecOne)!!.setOnBasePicItemViewListener(this)
        findCachedView<BasePicItemView>(R.id.topRecTwo)!!.setOnBasePicItemViewListener(this)
        findCachedView<BasePicItemView>(R.id.topRecThree)!!.setOnBasePicItemViewListener(this)
        findCachedView<BasePicItemView>(R.id.topRecFour)!!.setOnBasePicItemViewListener(this)
        findCachedView<BasePicItemView>(R.id.topRecFive)!!.setOnBasePicItemViewListener(this)
        // Only tile three is registered for onFocusChange, so it is the only tile that scales on
        // focus.
        findCachedView<BasePicItemView>(R.id.topRecThree)!!.onFocusChangeListener = this
    }

    /**
     * Runs during construction, so the tiles exist and have their listeners before any bind.
     */
    init {
        initView()
    }

    /**
     * Returns true on every path, including before the first bind and for a view that matches no
     * tile.
     */
    override fun onItemClick(view: View?): Boolean {
        if (lineEntity == null) {
            return true
        }
        if (view == findCachedView<BasePicItemView>(R.id.topRecOne)) {
            openItem(0)
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecTwo)) {
            openItem(1)
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecThree)) {
            openItem(2)
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecFour)) {
            openItem(3)
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecFive)) {
            openItem(4)
        }
        return true
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The same factor, 1.04, is passed when focus arrives and when it leaves.
            FocusUtil.focusIn(v, 1.04f)
        } else {
            FocusUtil.focusOut(v, 1.04f)
        }
    }

    /**
     * Down moves one to two and four to five, which Up reverses; two, three and five return false,
     * leaving the key unhandled.
     */
    override fun onItemFocusDown(view: View?): Boolean {
        return if (view == findCachedView<BasePicItemView>(R.id.topRecOne)) {
            findCachedView<BasePicItemView>(R.id.topRecTwo)!!.requestFocus()
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecFour)) {
            findCachedView<BasePicItemView>(R.id.topRecFive)!!.requestFocus()
        } else {
            false
        }
    }

    private fun openItem(itemPosition: Int) {
        // lineEntity!! holds here because onItemClick returns early while lineEntity is null. A
        // null item, or one without a jumpConfig, makes the tap do nothing, for example tile five
        // on a three-item line.
        val itemData = CollectionUtils.getOrNull(lineEntity!!.items, itemPosition)
        if (itemData?.jumpConfig != null) {
            Router.route(context, itemData.jumpConfig!!)
            // The item's id, positionId and columnId are sent only after routing has been started.
            RequestRepository.requestTriple(itemData.id, itemData.positionId, itemData.columnId)
        }
    }

    /**
     * Moving left goes from three to one and from four or five to three; one and two return false.
     */
    override fun onItemFocusLeft(view: View?): Boolean {
        return if (view == findCachedView<BasePicItemView>(R.id.topRecThree)) {
            findCachedView<BasePicItemView>(R.id.topRecOne)!!.requestFocus()
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecFour)) {
            findCachedView<BasePicItemView>(R.id.topRecThree)!!.requestFocus()
        } else if (view == findCachedView<BasePicItemView>(R.id.topRecFive)) {
            findCachedView<BasePicItemView>(R.id.topRecThree)!!.requestFocus()
        } else false
    }

    private fun bindItem(topRecOne: BasePicItemView, data: HomeLineEntity, itemIndex: Int, position: Int) {
        // bind calls this only after checking that items.size is greater than itemIndex, so the
        // index is in range.
        topRecOne.loadPicture(data.items!![itemIndex].imagePath, data.items!![itemIndex].tag)
        // Attaches click statistics under the fixed key dbjy_home_nav, built from the line, its
        // row position, and the item with its index.
        StatisticsConfig.bindViewData(topRecOne, "dbjy_home_nav", RowView.createClickStatistic(data, position, data.items!![itemIndex], itemIndex))
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails where the result is used
     * rather than here.
     */
    fun <T : View> findCachedView(@IdRes res: Int): T? {
        if (viewCache == null){
            viewCache = HashMap()
        }
        var view = viewCache!![res]
        // An absent entry and one cached as null both trigger a fresh findViewById, so a lookup
        // that found nothing is retried on the next call.
        if (view == null){
            view = findViewById(res)
            viewCache!![res] = view
        }
        return view as T?
    }
}
