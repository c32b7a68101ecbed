/*
 * Renders contract titles as focusable text items and tracks which one is selected.
 * updateContracts replaces the backing list and rebinds. On each bind, a focused item gets a
 * gradient background and white text. An unfocused item turns red if it is selected and gray
 * otherwise, and the selected item requests focus. Clicking an unselected item makes it the only
 * selected one, passes its position and url to listener, and rebinds every item.
 */
package com.dalsaria.education.ui.login.contract.adapter

import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.ktx.common.otherWise
import com.dalsaria.education.ktx.common.then
import com.dalsaria.education.ui.login.contract.vm.ContractVM
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.view.ViewUtil
import com.dalsaria.gonzalez.view.GonTextView

class UserContractListAdapter : RecyclerView.Adapter<UserContractListAdapter.ContractViewHolder>() {

    /**
     * Holds the same ContractVM objects the caller passed in, so isSelected changes made here are
     * visible through the caller's references.
     */
    private val contracts: ArrayList<ContractVM> = ArrayList()

    var listener: ContractSelectListener? = null

    override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
        val contract = contracts[position]// 获取当前协议对象
        holder.titleView.text = contract.title
        // A new listener replaces the old one on each bind and captures the contract bound at that
        // moment.
        holder.titleView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            hasFocus.then {
                ViewUtil.setBackground(view, ThemeDrawables.createGradientBackground(50))
                holder.titleView.setTextColor(DisplayUtil.getColorById(com.dalsaria.education.R.color.white))
            }.otherWise {
                ViewUtil.setBackground(view, null)
                if (contract.isSelected) {
                    holder.titleView.setTextColor(DisplayUtil.getColorById(R.color.red_title))
                } else {
                    holder.titleView.setTextColor(DisplayUtil.getColorById(R.color.gray_title))
                }
            }
        }
        // Views are recycled, so unselected items are reset to gray and unfocused. This focus
        // request is also what lets the activity's Back handling return focus to the list.
        if (contract.isSelected) {
            holder.titleView.requestFocus()
        } else {
            holder.titleView.setTextColor(DisplayUtil.getColorById(R.color.gray_title))
            holder.titleView.clearFocus()
        }
        // A click on the already selected item does nothing. For [A selected, B], clicking B sets
        // B true and A false, then calls the listener with (1, B.url).
        holder.titleView.setOnClickListener {
            if (!contract.isSelected) {
                contracts.forEachIndexed { index, t ->
                    if (index == position) {
                        t.isSelected = true
                        // A null url throws here.
                        listener?.onContractSelected(position, t.url!!)
                    } else {
                        t.isSelected = false
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Builds each item view in code at a fixed 340 by 100 size with centered 36-size text,
     * starting gray.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        val view = GonTextView(parent.context)
        view.setGonWidth(340)
        view.setGonHeight(100)
        view.isClickable = true
        view.isFocusable = true
        view.setGonTextSize(36)
        view.setTextColor(DisplayUtil.getColorById(R.color.gray_title))
        view.gravity = Gravity.CENTER
        return ContractViewHolder(view)
    }

    override fun getItemCount(): Int = contracts.size

    /**
     * The list is cleared before the copy, so items from the previous load never remain.
     */
    fun updateContracts(list: List<ContractVM>) {
        contracts.clear()
        contracts.addAll(list)
        notifyDataSetChanged()
    }

    interface ContractSelectListener {

        fun onContractSelected(position: Int, url: String)
    }

    class ContractViewHolder(val titleView: GonTextView) : RecyclerView.ViewHolder(titleView)
}
