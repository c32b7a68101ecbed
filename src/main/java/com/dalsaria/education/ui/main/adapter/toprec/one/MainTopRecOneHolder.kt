/*
 * Lets the seize-recyclerview list host a MainTopRecOneAdapter row. The constructor creates the
 * row as the holder's item view. On each bind, the HomeLineEntity at subSourcePosition in
 * itemSource is wrapped in a single-element list and handed to bindLine.
 */
package com.dalsaria.education.ui.main.adapter.toprec.one

import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.SeizePosition

class MainTopRecOneHolder(parent:ViewGroup,private val itemSource:com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<HomeLineEntity>) :com.wangjie.seizerecyclerview.BaseViewHolder(MainTopRecOneAdapter(parent.context)){
    /**
     * This cast holds because the constructor passes a MainTopRecOneAdapter as the item view.
     */
    private val rowView:MainTopRecOneAdapter = this.itemView as MainTopRecOneAdapter
    override fun onBindViewHolder(seizeRecyclerViewHolder: com.wangjie.seizerecyclerview.BaseViewHolder?, seizePosition: SeizePosition?) {
        val entity=itemSource.getItem(seizePosition!!.subSourcePosition)
        // A null item from itemSource leaves the row as last bound.
        entity?.let {
            rowView.setRowIdAndHeight(it.id,it.height)
            val list=ArrayList<HomeLineEntity>()
            list.add(it)
            rowView.bindLine(it.title,list,seizePosition.subSourcePosition,it)
        }
    }


}
