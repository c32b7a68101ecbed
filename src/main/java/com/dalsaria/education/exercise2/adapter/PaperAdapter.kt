/*
 * Shows a history list of papers with a fixed header row on top. All rows use one layout. Each
 * row's paper data goes into a SelectedPaperView, and a row's isLast flag hides it while keeping
 * its space.
 */
package com.dalsaria.education.exercise2.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.ui.exercise2.entity.BasePaperEntity
import com.dalsaria.education.ui.exercise2.entity.HistoryEntity
import com.dalsaria.education.ui.exercise2.view.ExercisePaperView
import com.dalsaria.education.ui.exercise2.view.SelectedPaperView

class PaperAdapter : RecyclerView.Adapter<PaperAdapter.PaperViewHolder>() {

    /**
     * The same header instance is put at index 0 on every setItems call, so the list always starts
     * with it.
     */
    private val headerItem: HistoryEntity = HistoryEntity(true, 0, 0, 0, 0, null)

    private var items: MutableList<HistoryEntity> = ArrayList()

    fun setItems(items: List<HistoryEntity>?) {
        if (items == null) {
            return
        }
        // The caller's order is reversed before the header is added. For example, [A, B, C]
        // becomes [header, C, B, A]. A null list returns early: the old items stay and no refresh
        // happens.
        this.items = items.reversed().toMutableList()
        this.items.add(0, headerItem)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaperViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_paper, parent, false)
        return PaperViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaperAdapter.PaperViewHolder, position: Int) {
        // If data is null, bind is skipped and a recycled holder keeps its earlier paper.
        // Visibility is set in both branches so a reused holder does not stay INVISIBLE.
        items[position].data?.apply {
            holder.bind(this)
        }
        if (items[position].isLast) {
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.visibility = View.VISIBLE
        }
    }


    class PaperViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * The !! throws at creation if item_paper has no view with this id.
         */
        private val selectPaperView: SelectedPaperView = rootView.findViewById(R.id.selectPaperView)!!

        fun bind(data: BasePaperEntity) {
            selectPaperView.bind(data, ExercisePaperView.getTypeItem())
        }

        fun getSelectPaperView(): SelectedPaperView {
            return selectPaperView
        }
    }
}
