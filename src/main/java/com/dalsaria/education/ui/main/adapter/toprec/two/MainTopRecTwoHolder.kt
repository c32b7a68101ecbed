/*
 * Lets the seize-recyclerview list host a MainTopRecTwoAdapter row. The constructor creates the
 * row as the holder's item view. On each bind, the HomeLineEntity at subSourcePosition in
 * itemSource is wrapped in a single-element list and passed to bindLine.
 */
package com.dalsaria.education.ui.main.adapter.toprec.two

import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.SeizePosition

class MainTopRecTwoHolder(parent:ViewGroup, private val itemSource:com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<HomeLineEntity>) :com.wangjie.seizerecyclerview.BaseViewHolder(MainTopRecTwoAdapter(parent.context)){
    /**
     * This cast holds because the constructor passes a MainTopRecTwoAdapter as the item view.
     */
    private val rowView: MainTopRecTwoAdapter = this.itemView as MainTopRecTwoAdapter
    override fun onBindViewHolder(seizeRecyclerViewHolder: com.wangjie.seizerecyclerview.BaseViewHolder?, seizePosition: SeizePosition?) {
        val entity=this.itemSource.getItem(seizePosition!!.subSourcePosition)
        // A null item from itemSource leaves the row as it was last bound.
        entity?.let {
            this.rowView.setRowIdAndHeight(it.id,it.height)
            val list=ArrayList<HomeLineEntity>()
            list.add(it)
            this.rowView.bindLine(it.title,list,seizePosition.subSourcePosition,it)
        }
    }


}
