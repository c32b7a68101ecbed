/*
 * Shows up to four pictures from one recommendation line and handles their D-pad focus and clicks.
 * bind clears every picture, then loads one per item and attaches click-statistics data to each.
 * The view registers itself as listener on all four pictures. Focus callbacks move between
 * pictures by view id, and Up from any picture except the second posts an event. A click routes
 * through the matching item's jumpConfig and then reports the item through RequestRepository. The
 * lateinit pictures are set in init, before any callback can read them.
 */
package com.dalsaria.education.ui.main.toprec.zero

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.BasePicItemView
import com.dalsaria.education.common.view.RowView
import com.dalsaria.education.common.view.baseView.EduRelativeLayout
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.ui.base.event.TopRecommendKeyUpEvent
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.net.http.entity.main.home.HomeItemEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.support.bus.EventBus as RxBusManager
import com.renvenia.provider.support.router.Router

@SuppressLint("ViewConstructor")
class TopRecZeroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EduRelativeLayout(context, attrs, defStyleAttr),
    BasePicItemView.OnBasePicItemViewListener {

    private lateinit var firstPicView: BasePicItemView
    private lateinit var secondPicView: BasePicItemView
    private lateinit var thirdPicView: BasePicItemView
    private lateinit var fourthPicView: BasePicItemView
    /**
     * This is the line last passed to bind. onItemClick does nothing while it is null, and
     * onItemJump reads the clicked item from it.
     */
    private var lineEntity: HomeLineEntity? = null

    init {
        initViews()
    }

    /**
     * All four pictures are cleared first so a recycled view never shows an earlier line's images.
     * For example, a line with 3 items loads pictures 1 to 3, and the fourth stays cleared.
     * position is the row position passed on to the statistics data.
     */
    fun bind(lineEntity: HomeLineEntity?, position: Int) {
        this.lineEntity = lineEntity
        firstPicView.loadPicture(null, null)
        secondPicView.loadPicture(null, null)
        thirdPicView.loadPicture(null, null)
        fourthPicView.loadPicture(null, null)
        // lineEntity and its items must be non-null here; the !! throws otherwise.
        val size = lineEntity?.items?.size!!
        // An empty line returns with all four pictures cleared.
        if (size <= 0) {
            return
        }
        if (lineEntity.items.isNotEmpty()) {
            bindItem(firstPicView, lineEntity, 0, position)
        }
        // Each slot is filled only when the list reaches its index, and items beyond the fourth
        // are never shown.
        if (lineEntity.items.size >= 2) {
            bindItem(secondPicView, lineEntity, 1, position)
        }
        if (lineEntity.items.size >= 3) {
            bindItem(thirdPicView, lineEntity, 2, position)
        }
        if (lineEntity.items.size >= 4) {
            bindItem(fourthPicView, lineEntity, 3, position)
        }
    }

    /**
     * Right moves from either left picture to the third, and from the third to the fourth; false
     * lets the default focus search run.
     */
    override fun onItemFocusRight(view: View?): Boolean {
        if (view?.id == R.id.picture1 || view?.id == R.id.picture2) {
            return thirdPicView.requestFocus()
        } else if (view?.id == R.id.picture3) {
            return fourthPicView.requestFocus()
        }
        // The fourth picture and any other id have no right target here.
        return false
    }

    /**
     * Down from the first picture goes to the second, so the second sits below it in the layout.
     */
    override fun onItemFocusDown(view: View?): Boolean {
        if (view?.id == R.id.picture1) {
            return secondPicView.requestFocus()
        }
        return false
    }

    /**
     * Always consumes the key. Up from the second returns to the first; from any other picture it
     * posts TopRecommendKeyUpEvent instead of moving focus.
     */
    override fun onItemFocusUp(view: View?): Boolean {
        if (view?.id == R.id.picture2) {
            firstPicView.requestFocus()
        } else {
            RxBusManager.getInstance().post(TopRecommendKeyUpEvent())
        }
        return true
    }

    /**
     * Left reverses the right moves; the fourth slot is matched by R.id.picture5.
     */
    override fun onItemFocusLeft(view: View?): Boolean {
        if (view?.id == R.id.picture3) {
            return firstPicView.requestFocus()
        } else if (view?.id == R.id.picture5) {
            return thirdPicView.requestFocus()
        }
        return false
    }

    /**
     * This always returns true, so the click is consumed even when no line is bound or the view
     * matches no picture. Views are matched by identity to item indexes 0 to 3.
     */
    override fun onItemClick(view: View?): Boolean {
        lineEntity ?: return true
        when (view) {
            firstPicView -> {
                onItemJump(0)
            }
            secondPicView -> {
                onItemJump(1)
            }
            thirdPicView -> {
                onItemJump(2)
            }
            fourthPicView -> {
                onItemJump(3)
            }
        }
        return true
    }

    fun setNavId(navId: String?) {

    }

    fun setRowId(rowId: String?) {

    }

    private fun initViews() {
        // The layout is inflated directly into this view, so the lookups below search it.
        LayoutInflater.from(context).inflate(R.layout.view_home_toprec_item_zero, this)
        // Each !! throws if the layout lacks that id, so the layout must contain all four.
        firstPicView = findViewById(R.id.picture1)!!
        secondPicView = findViewById(R.id.picture2)!!
        thirdPicView = findViewById(R.id.picture3)!!
        fourthPicView = findViewById(R.id.picture5)!!

        // Registering this view on every picture is what routes their focus and click callbacks to
        // the methods above.
        firstPicView.setOnBasePicItemViewListener(this)
        secondPicView.setOnBasePicItemViewListener(this)
        thirdPicView.setOnBasePicItemViewListener(this)
        fourthPicView.setOnBasePicItemViewListener(this)
    }

    /**
     * pos is the index within the line's items, and position is the row position. Both feed
     * createClickStatistic.
     */
    private fun bindItem(
        basePicItemView: BasePicItemView,
        lineEntity: HomeLineEntity,
        pos: Int,
        position: Int
    ) {
        basePicItemView.loadPicture(
            lineEntity.items[pos].imagePath,
            lineEntity.items[pos].tag
        )
        // Each picture carries the statistics data under the "dbjy_home_nav" key, built from the
        // line, row position, item and item index.
        StatisticsConfig.bindViewData(
            basePicItemView,
            "dbjy_home_nav",
            RowView.createClickStatistic(lineEntity, position, lineEntity.items[pos], pos)
        )
    }

    /**
     * getOrNull returns null for an index past the item count, such as a cleared slot, so that
     * click does nothing. Only items with a jumpConfig are routed, and the triple request is sent
     * after routing.
     */
    private fun onItemJump(position: Int) {
        // onItemClick returns before calling this when lineEntity is null.
        val item = CollectionUtils.getOrNull(lineEntity!!.items, position)
        item?.run {
            if (item.jumpConfig != null) {
                Router.route(context, item.jumpConfig)
                RequestRepository.requestTriple(item.id, item.positionId, item.columnId)
            }
        }
    }
}
