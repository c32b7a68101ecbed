/*
 * Adapts a list of PageProgramEntity to MainTopRecEightItemView cells. Before each bind it copies
 * the adapter-wide pay, category and brand values onto the entity. Every cell shares one
 * rounded-corner transform.
 */
package com.dalsaria.education.ui.main.toprec.eight

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.image.RoundedBitmapTransform
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.main.home.PageProgramEntity

class ProgramAdapter(val context: Context) : RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder>() {

    /**
     * category, pay and brand are written onto entities only during binding; changing them
     * triggers no refresh, so they show up only on the next bind.
     */
    public var category = 0
    public var pay = 0
    public var brand = false

    /**
     * Only assigning a new list notifies the adapter; changing the current list in place does not.
     */
    var items: ArrayList<PageProgramEntity> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * The corner radius of 14 is scaled to the screen width, and this one instance is passed to
     * every bound cell.
     */
    private val decoration = RoundedBitmapTransform(context, ScreenAdapter.scaleWidth(14).toFloat())

    init {
        decoration.setRoundedCorners(true, true, false, false)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        val view = ProgramViewHolder(MainTopRecEightItemView(context))
        return view
    }

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        items[position].let {
            // Views that are not MainTopRecEightItemView are left unbound, and their entity is not
            // updated.
            if (holder.itemView is MainTopRecEightItemView) {
                it.isPay = pay
                it.category = category
                it.isBrand = brand
                (holder.itemView as MainTopRecEightItemView).bind(it, decoration)
            }
        }
    }

    class ProgramViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
