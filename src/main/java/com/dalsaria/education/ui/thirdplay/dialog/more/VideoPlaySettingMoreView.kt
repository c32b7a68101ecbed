/*
 * Renders the play-order row of a player settings panel with two radio items, sequential play and
 * single-episode loop. Construction builds a horizontal recycler view whose adapter maps every
 * item to one view type and one holder factory. setSelectData fills it with a two-item list in
 * which isEnabled marks the current choice. When the user picks the item that is not yet current,
 * onItemSelect rebuilds the list and posts a PlayerSwitchCycleEvent on the EventBus so the player
 * can switch mode.
 */
package com.dalsaria.education.ui.thirdplay.dialog.more

import android.content.Context
import android.support.annotation.NonNull
import android.support.annotation.Nullable
import android.util.AttributeSet
import android.view.ViewGroup
import com.dalsaria.education.common.view.leanback.common.DalsariaHorizontalRecyclerView
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.thirdplay.dialog.event.PlayerSwitchCycleEvent
import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingItemView
import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingRadioItem
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.dal.net.http.entity.play.PlayItemInfo
import com.wangjie.seizerecyclerview.function.Func
import com.wangjie.seizerecyclerview.adapter.BaseSubAdapter
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

/**
 * 更多：播放顺序切换
 */
class VideoPlaySettingMoreView : VideoPlaySettingItemView, VideoPlaySettingRadioItem.VideoPlaySettingRadioItemListener {
    /**
     * Acts only on a non-null item that is not already the current choice. For example, with
     * sequential play current, picking the loop item calls setSelectData(true) and posts an event
     * carrying true. Always returns false.
     */
    override fun onItemSelect(data: PlayItemInfo?): Boolean {
        if (data != null) {
            if (!data.isEnabled) {
                setSelectData(data.name == "单集循环")
                EventBus.getInstance().post(PlayerSwitchCycleEvent(data.name == "单集循环"))
            }
        }
        return false
    }


    private var recyclerView: DalsariaHorizontalRecyclerView? = null
    private var adapter: BaseSubAdapter<PlayItemInfo>? = null

    constructor(@NonNull context: Context) : super(context){
        initJoinPoints()
    }

    constructor(@NonNull context: Context, @Nullable attrs: AttributeSet?) : super(context, attrs){
        initJoinPoints()
    }

    constructor(@NonNull context: Context, @Nullable attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initJoinPoints()
    }

    /**
     * All three constructors run this, so the view is built the same way however it is created.
     * The sub-adapter is attached to the recycler view before the wrapped adapter is set on it.
     */
    private fun initJoinPoints() {
        clipChildren = false
        clipToPadding = false
        setTitle("更多")
        recyclerView = DalsariaHorizontalRecyclerView(context)

        this.addView(recyclerView)
        recyclerView!!.setItemMargin(ScreenAdapter.scaleWidth(20))
        recyclerView!!.clipChildren = false
        recyclerView!!.clipToPadding = false

        ScreenAdapter.setScaledLayoutMargins(recyclerView, -1, 82, 0, 10, 0, 0)

        adapter = BaseSubAdapter()
        adapter!!.setItemTypeGetter(ItemTypeMapper)

        // This type id must equal the value ItemTypeMapper returns, or items would find no
        // registered factory.
        adapter!!.register(-214340, object : SeizeItemFactory(context) {
            override fun createViewHolder(group: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
                return MoreOptionHolder(group, adapter, this@VideoPlaySettingMoreView)
            }
        })

        val androidAdapter = AdapterWrapper.wrap(adapter)
        adapter!!.attachRecyclerView(recyclerView)
        recyclerView!!.adapter = androidAdapter
    }

    /**
     * 设置数据
     */
    fun setSelectData(isCycle: Boolean) {

        var dataList = ArrayList<PlayItemInfo>()

        val playItemOrder = PlayItemInfo("顺序播放")
        val playItemLoop = PlayItemInfo("单集循环")

        // Exactly one of the two items is enabled, so the list always shows a single current
        // choice.
        playItemOrder.isEnabled = !isCycle
        playItemLoop.isEnabled = isCycle

        dataList.add(playItemOrder)
        dataList.add(playItemLoop)

        adapter?.setList(dataList)
        adapter?.notifyDataSetChanged()

    }

    /**
     * Item分发
     */
    private object ItemTypeMapper : Func<PlayItemInfo, Int> {
        override fun call(o: PlayItemInfo?): Int {
            return getViewType(o)
        }

        private fun getViewType(entity: PlayItemInfo?): Int {
            return -214340
        }
    }


}
