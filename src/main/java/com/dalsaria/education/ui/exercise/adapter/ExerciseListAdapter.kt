/*
 * Shows the rows of the exercise list in a RecyclerView. setData stores the menu entities and
 * refreshes. onCreateViewHolder inflates item_exercise_menu. onBindViewHolder fills the title,
 * subject and time, then shows either the score or a no-score icon depending on submission state.
 * The click listener is attached only at bind time, so setOnItemClickListener must run before the
 * rows bind if they are to get it. Each bound row ends with a ListFocusListener, which runs the
 * FocusUtil focus helpers and turns the title's horizontal scrolling on or off after a short
 * delay.
 */
package com.dalsaria.education.ui.exercise.adapter

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalsaria.education.common.view.MarqueeTextView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.R
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseMenuEntity
import com.tendcloud.dot.DotOnclickListener

/**
 * 试题列表页的adapter
 *
 */
class ExerciseListAdapter(private val context: Context) : RecyclerView.Adapter<ExerciseListAdapter.ListViewHolder>() {
    /**
     * While this is null, getItemCount returns 0, so the force-unwraps in onBindViewHolder only
     * run once there is data.
     */
    private var data: List<ExerciseMenuEntity>? = null

    private var focusListener: ListFocusChangeListener? = null
    private var clickListener: ListClickListener? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * A null or empty list is stored too, so rows already on screen are cleared by this call.
     */
    fun setData(data: List<ExerciseMenuEntity>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val view = inflater.inflate(R.layout.item_exercise_menu, parent, false)
        return ListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        holder.titleText.text = data!![position].title
        // Only is_submit equal to "0" shows the no-score icon and the unfinished status. Any other
        // value, null included, goes to the score branch.
        if (TextUtils.equals(data!![position].is_submit, "0")) {
            holder.scoreText.visibility = View.GONE
            holder.unitText.visibility = View.GONE
            holder.noScoreIcon.visibility = View.VISIBLE
            holder.statusIcon.setBackgroundResource(R.drawable.exercise_unfinished_status)
        } else {
            holder.scoreText.text = data!![position].user_score
            holder.scoreText.visibility = View.VISIBLE
            holder.unitText.visibility = View.VISIBLE
            holder.noScoreIcon.visibility = View.GONE
            // An is_last of 1 picks the latest badge. Every other value gets a plain rounded
            // dark-gray background.
            if (data!![position].is_last == 1) {
                holder.statusIcon.setBackgroundResource(R.drawable.exercise_latest_status)
            } else {
                holder.statusIcon.background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.explain_dark_gray))
            }
        }

        // The course name is shown between dashes; for example, a course named Math shows as "-
        // Math - ".
        holder.subjectText.text = "- ${data!![position].course_name} - "
        holder.timeText.text = data!![position].ym
        // The asset font is loaded again on every bind.
        holder.scoreText.typeface = Typeface.createFromAsset(context.assets, "font/HURMEGEOMETRICSANS4_BOLDOBLIQUE-WEBFONT.WOFF2_0.TTF")

        if (clickListener != null) {
            // The lambda captures the position from this bind, so a row that moves without
            // rebinding reports its old index.
            holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener { clickListener!!.onItemClick(it, position) }))
        }
        if (focusListener != null) {
            holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (focusListener != null) {
                    focusListener!!.onItemFocusChange(view, position, hasFocus)
                }
            }
        }
        holder.itemView.isFocusable = true
        // This is assigned after the optional focusListener block, so ListFocusListener is the
        // focus listener each row keeps.
        holder.itemView.onFocusChangeListener = ListFocusListener(holder)
    }

    fun setOnItemClickListener(listener: ListClickListener) {
        clickListener = listener
    }

    /**
     * Ids equal positions, so row 2 has id 2 whatever entity sits there.
     */
    override fun getItemId(position: Int) = position.toLong()

    interface ListFocusChangeListener {
        fun onItemFocusChange(view: View?, position: Int, hasFocus: Boolean)
    }

    interface ListClickListener {
        fun onItemClick(view: View?, position: Int)
    }


    /**
     * All views are looked up once per holder. The force-unwrap throws if the layout lacks any of
     * these ids.
     */
    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: MarqueeTextView = itemView.findViewById(R.id.tv_desc)!!
        val scoreText: TextView = itemView.findViewById(R.id.tv_score)!!
        val unitText: TextView = itemView.findViewById(R.id.tv_unit)!!
        val subjectText: TextView = itemView.findViewById(R.id.tv_subject)!!
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        val statusIcon: ImageView = itemView.findViewById(R.id.iv_status)!!
        val noScoreIcon: ImageView = itemView.findViewById(R.id.iv_no_score)!!

        init {
            val exerciseIcon: ImageView = itemView.findViewById(R.id.iv_exercise)!!
        }
    }

    /**
     * On focus gain, this installs a child focus listener that turns horizontal scrolling of the
     * title on or off, then calls it with true after 100 ms. On loss, it calls that listener with
     * false after 100 ms. Each event creates a new Handler on the thread that delivers the focus
     * change.
     */
    private class ListFocusListener internal constructor(private val holder: ListViewHolder) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                FocusUtil.focusIn(v)
                holder.titleText.setOnChildFocusListener(object : MarqueeTextView.OnChildFocusListener {
                    override fun onChildFocus(z: Boolean) {
                        holder.titleText.setHorizontallyScrolling(z)
                    }
                })
                if (holder.titleText.childFocusListener != null) {
                    Handler().postDelayed(
                            object : Runnable {
                                override fun run() {
                                    holder.titleText.childFocusListener.onChildFocus(true)
                                }
                            }, 100)
                }


            } else {
                FocusUtil.focusOut(v)
                // If the title has no child focus listener at this point, nothing is posted and
                // scrolling is left as it is.
                if (holder.titleText.childFocusListener != null) {
                    Handler().postDelayed(
                            object : Runnable {
                                override fun run() {
                                    holder.titleText.childFocusListener.onChildFocus(false)
                                }
                            }, 100)
                }

            }
        }
    }
}
