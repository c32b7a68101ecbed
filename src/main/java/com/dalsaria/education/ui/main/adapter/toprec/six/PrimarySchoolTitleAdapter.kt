/*
 * Adapter for a horizontal row of primary-school title tabs. Each bind sets a tab's text, restores
 * its focus and selection style from the entity's isSelect and hasFocus flags, and installs a
 * focus listener. When a tab gains focus for a course other than selectedEntity, the listener
 * moves the flags to that entity and posts it on the event bus. That post is how the rest of the
 * screen learns of the switch.
 */
package com.dalsaria.education.ui.main.adapter.toprec.six

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduTextView
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonView
import com.renvenia.provider.support.bus.EventBus as RxBusManager
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolTitleEntity

class PrimarySchoolTitleAdapter : RecyclerView.Adapter<PrimarySchoolTitleAdapter.PrimarySchoolTitleViewHolder>() {

    private var items = ArrayList<HomePrimarySchoolTitleEntity>()
    /**
     * The last tab announced as selected; it is compared by courseId, so refocusing it posts
     * nothing.
     */
    private var selectedEntity: HomePrimarySchoolTitleEntity? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the stored list itself, so changes to entity flags show on the next bind.
     */
    fun getItems(): ArrayList<HomePrimarySchoolTitleEntity> {
        return items
    }

    /**
     * An empty list is stored and announced too, so rows already on screen are cleared.
     */
    fun setItems(items: ArrayList<HomePrimarySchoolTitleEntity>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrimarySchoolTitleViewHolder {
         val view=LayoutInflater.from(parent.context).inflate(R.layout.item_main_top_primary_school_title, parent, false)
        val holder:PrimarySchoolTitleViewHolder = PrimarySchoolTitleViewHolder(view)
        holder.titleView.isFocusable = true
        return holder
    }

    override fun onBindViewHolder(holder: PrimarySchoolTitleViewHolder, position: Int) {
        // On the first bind of position 0 with nothing selected, the first tab becomes
        // selectedEntity without posting, so focusing it later posts nothing.
        if (position == 0 && selectedEntity == null) {
            selectedEntity = items[position]
        }
        holder.titleView.text = items[position].name
        // Clearing the listener first keeps a recycled holder's old listener, which captured
        // another entity, from running on the requestFocus below.
        holder.titleView.onFocusChangeListener = null
        if (items[position].hasFocus) {
            holder.titleView.requestFocus()
        }
        val entity=items.get(position)
        holder.titleView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
               view.background=ShapeDrawables.createRoundedSolid(
                            DisplayUtil.getColorById(R.color.main), (ScreenAdapter.scaleWidth(100)).toFloat()
                        )
                if (view is EduTextView) {
                        applyBold(holder.titleView, true)
                        view.setTextColor(DisplayUtil.getColorById(com.dalsaria.education.R.color.white))
                        view.invalidate()

                }
                val courseId: String? = entity.courseId

                //选中
                if (TextUtils.equals(courseId, selectedEntity?.courseId)) {
                    return@OnFocusChangeListener
                } else {
                    for (item in items) {
                        item.isSelect = false
                        item.hasFocus = false
                    }
                    entity.isSelect = true
                    entity.hasFocus = true
                    selectedEntity = entity

                    RxBusManager.getInstance().post(entity)
                }
            } else {

               // On focus loss the selected tab keeps the main colour, bold text and its bgView.
               // Any other tab goes grey, drops to regular weight and hides bgView.
               view.background= ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.tab_un_selected), 60)
                if (entity.isSelect) {
                    holder.titleView.setTextColor(DisplayUtil.getColorById(R.color.main))
                    applyBold(holder.titleView, true)
                    holder.titleView.invalidate()
                    holder.bgView.show()
                } else {
                    applyBold(holder.titleView, false)
                    holder.titleView.setTextColor(DisplayUtil.getColorById(R.color.color_828282))
                    holder.titleView.invalidate()
                    holder.bgView.hide()
                }
            }
        }

        // Sets the initial style for this bind, matching what the listener would set. A tab
        // flagged both selected and focused requests focus again, this time with the listener
        // attached.
        if (items[position].isSelect) {
            holder.bgView.show()
            if (items[position].hasFocus) {
                holder.titleView.setTextColor(DisplayUtil.getColorById(com.dalsaria.education.R.color.white))
                holder.titleView.requestFocus()
            } else{
                holder.titleView.setTextColor(DisplayUtil.getColorById(R.color.main))
            }
        } else {

            holder.bgView.hide()
            holder.titleView.setTextColor(DisplayUtil.getColorById(R.color.color_828282))
        }
    }

    /**
     * Toggles fake bold on the paint; any Throwable is caught, so a styling failure does not stop
     * the bind.
     */
    private fun applyBold(view: TextView?, bold: Boolean) {
        view?.let {
            try {
                view .paint?.let {
                   it. setFakeBoldText(bold)
                }
            }catch (e:Throwable){}
        }
    }

    class PrimarySchoolTitleViewHolder (view: View) : RecyclerView.ViewHolder(view){

        val titleView = view.findViewById<EduTextView>(R.id.tv_primary_school_title)!!
        val bgView = view.findViewById<GonView>(R.id.v_primary_school_title)!!
    }
}
