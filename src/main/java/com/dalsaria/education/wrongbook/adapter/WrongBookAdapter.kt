/*
 * Binds a list of wrong-book entries to rows showing the title, a dashed course label, the ym
 * field and the question count in a custom font. Entries may be null, which gives an empty list,
 * and setEntries replaces them and redraws every row. Each bind attaches the optional click
 * listener with the row position and an ItemFocusHandler for focus effects.
 */
package com.dalsaria.education.wrongbook.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.common.view.MarqueeTextView
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListEntity
import com.tendcloud.dot.DotOnclickListener

/**
 * 错题
 */
class WrongBookAdapter constructor(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setEntries is called; getItemCount reports 0 then, so onBindViewHolder's !! is
     * not reached.
     */
    private var entries: List<WrongBookListEntity>? = null
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    private var clickListener: OnItemClickListener? = null
    private var focusListener: OnItemFocusChangeListener? = null

    override fun getItemCount(): Int {
        return entries?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: ItemViewHolder = holder as ItemViewHolder
        val entry = entries!![position]
        // Builds e.g. "- A B -" from course_name elements A and B, and "- -" when course_name is
        // null.
        val subjectBuilder = StringBuilder().append("- ")
        entry.course_name?.forEach {
            subjectBuilder.append(it).append(" ")
        }
        subjectBuilder.append("-")
        viewHolder.descView.text = entry.title
        viewHolder.subjectView.text = subjectBuilder
        viewHolder.timeView.text = entry.ym
        // The typeface is created from assets again on every bind.
        viewHolder.tvScore.typeface = Typeface.createFromAsset(viewHolder.tvScore.context.assets, "font/HURMEGEOMETRICSANS4_BOLDOBLIQUE-WEBFONT.WOFF2_0.TTF")
        viewHolder.tvScore.text = entry.question_num

        if (clickListener != null) {
            // The position is captured when bound, so a row moved without rebinding reports its
            // old position.
            holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener { it -> clickListener!!.onItemClick(it, position) })
        }

        if (focusListener != null) {
            holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> focusListener?.onItemFocusChange(v, position, hasFocus) }
        }
        // Rows must be focusable for the focus handler to receive events.
        holder.itemView.isFocusable = true
        holder.itemView.onFocusChangeListener = ItemFocusHandler(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.my_wrong_book_item, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * An empty or null list is stored and announced, so rows already shown are cleared.
     */
    fun setEntries(entries: List<WrongBookListEntity>?) {
        this.entries = entries
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Ids equal positions, so they are not tied to an entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each findViewById is forced non-null, so a layout missing any of these ids throws when the
     * holder is created.
     */
    inner class ItemViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        internal val descView: MarqueeTextView = view.findViewById(R.id.tv_desc)!!
        internal val subjectView: TextView = view.findViewById(R.id.tv_subject)!!
        internal val timeView: TextView = view.findViewById(R.id.tv_time)!!
        internal val tvScore: TextView = view.findViewById(R.id.tv_score)!!
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemFocusChangeListener {
        fun onItemFocusChange(view: View, position: Int, hasFocus: Boolean)
    }

}
