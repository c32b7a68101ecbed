/*
 * Shows up to five picture tiles for one HomeLineEntity. Clicks and left or right key moves among
 * the tiles become focus changes, routing and request calls. bindEntity stores the entity, clears
 * all five tiles, then fills tile i from items[i] and tags it for statistics. onItemClick maps the
 * clicked tile back to its index, and jumpToItem routes with that item's jumpConfig. The tiles are
 * inflated and given this view as their listener during construction, so every callback lands
 * here.
 */
package com.dalsaria.education.ui.main.adapter.toprec.one

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.BasePicItemView
import com.dalsaria.education.common.view.RowView
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.support.router.Router
import kotlinx.android.synthetic.main.item_main_top_rec.view.*

@SuppressLint("ViewConstructor")
class MainTopRecOneView @JvmOverloads constructor(context:Context, attributeSet:AttributeSet?=null, defStyleAttrs: Int=0):GonConstraintLayout(context,attributeSet,defStyleAttrs), BasePicItemView.OnBasePicItemViewListener {

    // This holds the last entity given to bindEntity. onItemClick drops clicks while it is null,
    // and jumpToItem reads its items.
    private var entity:HomeLineEntity?=null

    fun bindEntity(rowEntity: HomeLineEntity?, modelPosition: Int) {
        this.entity=rowEntity
        // Every tile is reset before binding, so tiles beyond the item count keep the state
        // loadPicture(null, null) gives them rather than pictures from an earlier entity; with
        // three items, tiles four and five stay cleared.
        topRecOne.loadPicture(null,null)
        topRecTwo.loadPicture(null,null)
        topRecThree.loadPicture(null,null)
        topRecFour.loadPicture(null,null)
        topRecFive.loadPicture(null,null)
        val size:Int=rowEntity?.items?.size!!
        // An empty items list returns here with all five tiles cleared, and items past the fifth
        // are never shown.
        if (size<=0) return
        if (rowEntity!!.items.isNotEmpty()){
            bindItemView(topRecOne,rowEntity,0,modelPosition)
        }
        if (rowEntity.items.size>=2){
            bindItemView(topRecTwo,rowEntity,1,modelPosition)
        }
        if (rowEntity.items.size>=3){
            bindItemView(topRecThree,rowEntity,2,modelPosition)
        }
        if (rowEntity.items.size>=4){
            bindItemView(topRecFour,rowEntity,3,modelPosition)
        }
        if (rowEntity.items.size>=5){
            bindItemView(topRecFive,rowEntity,4,modelPosition)
        }
    }

    // Focus moves right through the tiles one to five; returning false from tile five lets focus
    // leave this view.
    override fun onItemFocusRight(v: View?): Boolean {
        if (v== topRecOne){
            return topRecTwo.requestFocus()
        }else if (v== topRecTwo){
            return topRecThree.requestFocus()
        }else if (v== topRecThree){
            return topRecFour.requestFocus()
        }else if (v== topRecFour){
            return topRecFive.requestFocus()
        }
        return false
    }

    init {
        initViews()
    }
    fun initViews() {
        // Inflating into this view makes the tiles its children, which the synthetic topRec
        // properties resolve against, so this must run before any bind or listener call.
        LayoutInflater.from(context).inflate(R.layout.item_main_top_rec, this)
        topRecOne.setOnBasePicItemViewListener(this)
        topRecTwo.setOnBasePicItemViewListener(this)
        topRecThree.setOnBasePicItemViewListener(this)
        topRecFour.setOnBasePicItemViewListener(this)
        topRecFive.setOnBasePicItemViewListener(this)
    }

    override fun onItemClick(v: View?): Boolean {
        // A click before any bind does nothing, and the method returns true on every path.
        if (this.entity ==null)return true
        if (v== topRecOne){
            jumpToItem(0)
        }else if (v== topRecTwo){
            jumpToItem(1)
        }else if (v== topRecThree){
            jumpToItem(2)
        }else if (v== topRecFour){
            jumpToItem(3)
        }else if (v== topRecFive){
            jumpToItem(4)
        }
        return true
    }

    private fun jumpToItem(i: Int) {
        // With four items, a click on cleared tile five reaches index 4 here. A null result from
        // getOrNull then ends the jump.
        val item=CollectionUtils.getOrNull(this.entity!!.items,i)
        item?.let {
            // Items without a jumpConfig neither route nor send the request.
            if (it.jumpConfig==null){
                return
            }
            Router.route(context,it.jumpConfig)
            // The request is sent only after routing, using the clicked item's id, positionId and
            // columnId.
            RequestRepository.requestTriple(it.id,it.positionId,it.columnId)
        }
    }

    private fun bindItemView(itemView:BasePicItemView,rowEntity: HomeLineEntity,index:Int,modelPosition: Int) {
        // index is always below items.size here, because bindEntity calls this only after its size
        // checks.
        itemView.loadPicture(rowEntity.items[index].imagePath,rowEntity.items[index].tag)
        // Every tile gets the same key plus a click statistic built from the row entity,
        // modelPosition, the item and its index.
        StatisticsConfig.bindViewData(itemView,
                        "dbjy_home_nav", RowView.createClickStatistic(rowEntity,modelPosition,rowEntity.items[index],index))
    }

    // Mirrors onItemFocusRight; tile one returns false so focus can leave to the left.
    override fun onItemFocusLeft(v: View?): Boolean {
        if (v== topRecTwo){
            return topRecOne.requestFocus()
        }else if (v== topRecThree){
            return topRecTwo.requestFocus()
        }else if (v== topRecFour){
            return topRecThree.requestFocus()
        }else if (v== topRecFive){
            return topRecFour.requestFocus()
        }
        return false
    }

    // Up and down are never handled by this view, so returning false lets vertical moves go to the
    // surrounding layout.
    override fun onItemFocusDown(v: View?): Boolean {
        return false
    }

    override fun onItemFocusUp(v: View?): Boolean {
        return false
    }

    fun setNavId(navId: String?) {

    }

    fun setRowId(rowId: String?) {

    }

}
