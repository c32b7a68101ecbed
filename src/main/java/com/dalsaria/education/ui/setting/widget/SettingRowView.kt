/*
 * A titled row of setting items. Construction inflates the layout, configures the horizontal list
 * and registers one holder factory on an inner adapter. setData later fills the title, the
 * description and the item list. The item listener and row type are stored here, and the factory
 * reads them each time it creates a holder.
 */
package com.dalsaria.education.ui.setting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.leanback.common.DalsariaHorizontalRecyclerView
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.setting.holder.SettingItemHolder
import com.dalsaria.education.ui.setting.model.SettingItemModel
import com.dalsaria.education.ui.setting.model.SettingRowModel
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonTextView
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class SettingRowView @JvmOverloads constructor(context: Context
                                               , attrs: AttributeSet? = null
                                               , defStyleAttr: Int = 0) : GonConstraintLayout(context
        , attrs
        , defStyleAttr) {

    private var listener: SettingItemView.SettingItemListener? = null
    val horizonRv: DalsariaHorizontalRecyclerView
        get() = findViewById(R.id.viewSettingRowRv)!!
    private val adapter = BaseListAdapter<SettingItemModel>()
    private var rowType: String? = null

    init {
        setGonSize(1630, 135)
        setClipChildren(false)
        // Inflation must come before any use of horizonRv, because its getter looks the view up
        // with findViewById and !!.
        View.inflate(context, R.layout.view_setting_item_rv, this)
        if (DisplayUtil.isInTouchMode())
            horizonRv.addItemDecoration(SettingRowItemDecoration())
        horizonRv.setHorizontalMargin(ScreenAdapter.scaleWidth(12))
        adapter.setItemTypeGetter(SettingRowKeyFunc)
        adapter.register(SettingRowKeyFunc.KEY, object : SeizeItemFactory(context) {
            override fun createViewHolder(root: ViewGroup): BaseViewHolder {
                // listener and rowType are read when the holder is created, not when it is bound.
                // A holder therefore keeps the values that were current when it was made.
                return SettingItemHolder(root, adapter, listener, rowType)
            }
        })
        adapter.attachRecyclerView(horizonRv)

        horizonRv.setAdapter(AdapterWrapper.wrap(adapter))
    }

    fun setData(data: SettingRowModel) {
        // rowType is assigned before setList, so holders created for the new items see it.
        rowType = data.rowType
        findViewById<GonTextView>(R.id.viewSettingRowTitle)!!.text = data.title
        findViewById<GonTextView>(R.id.viewSettingRowDes)!!.text = data.des

        adapter.setList(data.list)
        adapter.notifyDataSetChanged()
    }

    /**
     * Only holders created after this call pick up the new listener, since the factory reads it at
     * creation.
     */
    fun setSettingItemListener(listener: SettingItemView.SettingItemListener?) {
        this.listener = listener
    }
}
