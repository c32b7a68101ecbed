/*
 * Builds a settings screen whose rows (definition, player, term and cache) are SettingRowModel
 * entries in rowModels, shown through a BaseListAdapter that uses one view type for every row.
 * onCreate injects the presenter, sets up the RecyclerView and then calls loadRows, which appends
 * the rows in a fixed order and hands the list to the adapter. Item clicks arrive in
 * onItemSelected, keyed by rowType. Definition and player choices are written to SpUtil and
 * reselected at once, and a term choice goes to the presenter and is reselected only in showTerm.
 * The cache row deletes files on a worker thread, which reports back through CacheHandler.
 */
package com.dalsaria.education.ui.setting

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.event.SettingTermEvent
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.setting.holder.SettingRowHolder
import com.dalsaria.education.ui.setting.model.SettingItemModel
import com.dalsaria.education.ui.setting.model.SettingRowModel
import com.dalsaria.education.ui.setting.widget.SettingItemView
import com.dalsaria.education.ui.setting.widget.SettingItemView.SettingItemListener
import com.dalsaria.education.ui.setting.widget.SettingRowView
import com.dalsaria.education.util.ChannelUtil
import com.dalsaria.education.util.PlayerConfig
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.hqplayer.constant.HqPlayerType
import com.renvenia.provider.dal.net.http.entity.setting.SettingTermEntity
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.support.bus.EventBus
import kotlinx.android.synthetic.main.activity_setting.*
import com.dalsaria.hqplayer.HqMediaPlayerManager
import java.io.File
import java.lang.ref.WeakReference
import java.math.BigDecimal
import javax.inject.Inject

/**
 * description:设置界面
 */

class SettingActivity : BaseActivity(), SettingView, SettingItemListener {

    /**
     * Created on the first cache clear; onDestroy drops its queued messages.
     */
    private var cacheHandler: CacheHandler? = null

    @Inject
    lateinit var presenter: SettingPresenter
    private var adapter: BaseListAdapter<SettingRowModel>? = null
    /**
     * Rows in display order; a row's index in this list is used as its adapter position in
     * updateRowSelection and as its child index in subscribeTimeUpdates.
     */
    private val rowModels = mutableListOf<SettingRowModel>()
    /**
     * Formatted size from refreshTime, such as "12.50KB"; subscribeTimeUpdates strips its last two
     * characters to get the number it animates from, and onItemSelected compares it with "0.0B" to
     * skip clearing.
     */
    private var cacheSize = ""

    /**
     * Handler() binds to the looper of the thread that constructs it, the one calling
     * onItemSelected; the worker thread posts what=1 after deleting and what=0 if deletion threw.
     */
    private class CacheHandler(activity: SettingActivity) : Handler() {

        /**
         * Held weakly so a queued message does not keep the activity alive; handleMessage returns
         * early once it has been collected.
         */
        private val activityRef: WeakReference<SettingActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            val activity = this.activityRef.get() ?: return
            when (msg?.what) {

                0 -> ToastUtil.showToastIfNotEmpty("清理缓存失败")
                1 -> activity.subscribeTimeUpdates()
                else -> {
                }
            }
        }
    }

    /**
     * Finds the cache row's first item view, animates its label from the old size down to 0 over
     * 300 ms, and then shows the recomputed size; nothing animates if that row's child view is not
     * a SettingRowView.
     */
    private fun subscribeTimeUpdates() {
        var settingItemView: SettingItemView? = null
        for (rowModel in rowModels) {
            if (rowModel.rowType == "3") {
                val v = settingRv.getChildAt(rowModels.indexOf(rowModel))
                if (v is SettingRowView) {
                    settingItemView = v.horizonRv.getChildAt(0) as SettingItemView?
                }
                break
            }
        }
        if (settingItemView != null) {
            // For the KB, MB, GB and TB units, dropping two characters leaves the number; e.g.
            // "12.50KB" gives 12.5, and the label counts down 12, 11 … 0 with a KB suffix.
            val valueAnimator = ValueAnimator.ofFloat(cacheSize.substring(0, cacheSize.length - 2).toFloat(), 0f)
            valueAnimator.duration = 300
            valueAnimator.start()
            valueAnimator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                val i = value.toInt().toShort()
                settingItemView!!.setName(i.toString() + "KB")
            }
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    ToastUtil.showToastIfNotEmpty("缓存清理完成")
                    // Recomputes the size after deletion, so both the label and the "0.0B" check
                    // in onItemSelected reflect what is left.
                    cacheSize = refreshTime()
                    settingItemView!!.setName(cacheSize)
                }
            })
        }

    }

    /**
     * Runs on the worker thread started in onItemSelected and empties the cache and files
     * directories. The Boolean results are not checked, so only a thrown exception turns into
     * message 0.
     */
    private fun registerTimeReceiver() {
        deleteRecursively(cacheDir)
        deleteRecursively(filesDir)
    }

    /**
     * Deletes each child through deleteFileTree, stopping at the first child that fails, and then
     * deletes curFile itself; a plain file goes straight to delete, and a null argument throws at
     * the final delete.
     */
    private fun deleteRecursively(curFile: File?): Boolean {
        if (curFile != null && curFile.isDirectory) {
            val files = curFile.list()
            for (file1 in files) {
                if (!deleteFileTree(File(curFile, file1))) {
                    return false
                }
            }
        }
        return curFile!!.delete()
    }

    /**
     * Sums the byte sizes of filesDir and cacheDir and formats them; e.g. 1536 + 512 bytes = 2048
     * gives "2.00KB".
     */
    private fun refreshTime(): String {
        val fileDir = filesDir
        val cacheDir = cacheDir
        val size = 0L + computeFileSize(fileDir) + computeFileSize(cacheDir)

        return formatSize(size.toDouble())
    }

    /**
     * Recursive byte total; a null argument or a plain file gives 0. Each directory entry adds its
     * own length() and then the total of its contents.
     */
    private fun computeFileSize(file: File?): Long {
        var totalSize: Long = 0
        if (file == null) {
            return totalSize
        }
        if (!file.isDirectory) {
            return totalSize
        }

        val files = file.listFiles()
        for (file1 in files) {
            if (file1.isFile) {
                val length = file1.length()
                totalSize += length
            } else if (file1.isDirectory) {
                totalSize += file1.length()
                totalSize += computeFileSize(file1)
            }
        }
        return totalSize
    }

    /**
     * Divides by 1024 until the value drops below one of the next unit, then rounds half up to two
     * decimals. Byte counts print as an unrounded Double; e.g. 500 gives "500.0B", 0 gives "0.0B"
     * and 1,572,864 gives "1.50MB".
     */
    private fun formatSize(size: Double): String {

        val unit = 1024
        val kbSize = size / unit
        if (kbSize < 1) {
            return size.toString() + "B"
        }
        val mbSize = kbSize / unit
        if (mbSize < 1) {
            return BigDecimal(kbSize.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        }
        val gbSize = mbSize / unit
        if (gbSize < 1) {
            return BigDecimal(mbSize.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        }
        val tbSize = gbSize / unit
        if (tbSize < 1) {
            return BigDecimal(gbSize.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
        }
        // Reached only at 1 TB or more; larger sizes still use TB.
        return BigDecimal(tbSize).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }

    /**
     * The cache row has rowType "3" and one item, "31", whose name is the current size;
     * subscribeTimeUpdates expects that item to be the row's first child.
     */
    private fun addCacheRow() {
        cacheSize = this.refreshTime()
        var itemModelList: MutableList<SettingItemModel> = ArrayList()
        itemModelList.add(SettingItemModel("31", cacheSize))
        var rowModel = SettingRowModel("3", DisplayUtil.getStringById(R.string.setting_clear_title), "", itemModelList)
        rowModels.add(rowModel)
    }

    /**
     * Order here is display order. The term row is skipped when no user is logged in, which moves
     * the cache row up one position.
     */
    private fun loadRows() {
        addDefinitionRow()
        addPlayerRow()
        addTermRow()
        addCacheRow()

        adapter?.setList(rowModels)
        adapter?.notifyDataSetChanged()
    }

    private fun addDefinitionRow() {
        // The stored id, 1 by default, is matched against item ids "0" and "1"; any other stored
        // value leaves no item selected.
        val definitionId = SpUtil.getInt(SpUtil.SpKey.SP_KEY_CURRENT_DEFINITION_ID, 1).toString()
        val itemModelList = ArrayList<SettingItemModel>()
        itemModelList.add(SettingItemModel("0", "标清"))
        itemModelList.add(SettingItemModel("1", "高清"))
        for (settingItemModel in itemModelList) {
            if (definitionId == settingItemModel.id) {
                settingItemModel.isSelect = true
                break
            }
        }

        val rowModel = SettingRowModel("0",
                DisplayUtil.getStringById(R.string.setting_definition_title),
                "", itemModelList)
        rowModels.add(rowModel)
    }

    private fun addPlayerRow() {
        val playerTypeIndex = HqMediaPlayerManager.getInstance().getPlayerTypeIndex()
        val playerType = HqMediaPlayerManager.getInstance().getPlayerTypes()[playerTypeIndex]
        // When auto switch is stored as on (true by default), "11" is selected whatever the
        // current player is. Otherwise the manager's current type maps to an item id, and unknown
        // types fall back to "11".
        val playerTypeInSp = SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, true)
        val itemId = if (playerTypeInSp) {
            "11"
        } else {
            when (playerType) {
                HqPlayerType.EXO_PLAYER -> "11"
                HqPlayerType.SYSTEM_PLAYER -> "12"
                HqPlayerType.IJK_PLAYER_HARD -> "13"
                HqPlayerType.IJK_PLAYER_SOFT -> "14"
                else -> {
                    "11"
                }
            }
        }

        val itemModelList = ArrayList<SettingItemModel>()
        itemModelList.add(SettingItemModel("11", "自动"))
        itemModelList.add(SettingItemModel("12", "系统"))
        itemModelList.add(SettingItemModel("13", "硬解"))
        // Item "14" is left out when isHenanIptvChannel is true; a player type that maps to "14"
        // then matches no item, and none is selected.
        if (!ChannelUtil.isHenanIptvChannel()) {
            itemModelList.add(SettingItemModel("14", "软解"))
        }
        for (settingItemModel in itemModelList) {
            if (itemId == settingItemModel.id) {
                settingItemModel.isSelect = true
                break
            }
        }
        val rowModel = SettingRowModel(
                "1",
                DisplayUtil.getStringById(R.string.setting_player_title),
                DisplayUtil.getStringById(R.string.setting_player_des),
                itemModelList)
        rowModels.add(rowModel)
    }

    private fun addTermRow() {
        val userInfo = TV_application.getInstance().userInfo
        // Added only for a logged-in user; term_id "1" selects "22", and any other value selects
        // "21".
        if (userInfo != null && userInfo.isLogin) {
            val isTerm = userInfo.term_id
            val itemId = if (isTerm == "1") "22" else "21"

            val itemModelList = ArrayList<SettingItemModel>()
            itemModelList.add(SettingItemModel("21", "关闭"))
            itemModelList.add(SettingItemModel("22", "开启"))
            for (settingItemModel in itemModelList) {
                if (itemId == settingItemModel.id) {
                    settingItemModel.isSelect = true
                    break
                }
            }

            val rowModel = SettingRowModel(
                    "2",
                    DisplayUtil.getStringById(R.string.setting_term_title),
                    DisplayUtil.getStringById(R.string.setting_term_des),
                    itemModelList)
            rowModels.add(rowModel)

        }
    }

    private fun setupRecyclerView() {
        val rv = settingRv
        // In touch mode each row also gets a bottom offset of 40 scaled by ScreenAdapter, on top
        // of the vertical margin set below.
        if (DisplayUtil.isInTouchMode()) {
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.bottom = ScreenAdapter.scaleHeight(40)
                }
            })
        }
        rv.setVerticalMargin(ScreenAdapter.scaleHeight(40))
        adapter = BaseListAdapter()
        // RowIdFunction returns -214340 for every model, the same key registered next, so
        // SettingRowHolder builds every row.
        adapter!!.setItemTypeGetter(RowIdFunction.instance)
        // every row uses the same view type
        adapter!!.register(-214340, object : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(delegateContext) {

            override fun createViewHolder(viewGroup: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
                return SettingRowHolder(viewGroup, adapter!!, this@SettingActivity)
            }
        })
        adapter!!.attachRecyclerView(rv)
        rv.adapter = AdapterWrapper.wrap(adapter!!)
    }

    override fun showError() {
        ToastUtil.showToast("设置失败")
    }

    /**
     * Maps any row to the single registered item type and ignores the model.
     */
    private class RowIdFunction : com.wangjie.seizerecyclerview.function.Func<SettingRowModel, Int> {

        companion object {
            val instance = RowIdFunction()
        }

        override fun call(settingRowModel: SettingRowModel): Int {
            return -214340
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // Injection must come before bindTo. setupRecyclerView must run before loadRows, since
        // loadRows reaches the adapter through safe calls that do nothing while it is null.
        this.createViewerComponent().inject(this)
        presenter.bindTo(this)
        setupRecyclerView()
        loadRows()
    }

    override fun onDestroy() {
        // Drops any CacheHandler message still queued before the activity goes away.
        cacheHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Item "11" turns auto switch on and uses EXO_PLAYER. Other ids turn it off and map to a fixed
     * type, and unknown ids fall back to EXO_PLAYER. The chosen type's ordinal is also stored
     * through the prefs store.
     */
    private fun applyPlayerSetting(settingItemModel: SettingItemModel) {
        val playerType = when {
            settingItemModel.id == "11" -> {
                SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, true)
                HqPlayerType.EXO_PLAYER
            }
            else -> {
                SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, false)
                when (settingItemModel.id) {
                    "11" -> HqPlayerType.EXO_PLAYER
                    "12" -> HqPlayerType.SYSTEM_PLAYER
                    "13" -> HqPlayerType.IJK_PLAYER_HARD
                    "14" -> HqPlayerType.IJK_PLAYER_SOFT
                    else -> HqPlayerType.EXO_PLAYER
                }
            }
        }
        PlayerConfig.setLogEnabled(false)
        PlayerConfig.setPlayerType(playerType)
        TV_application.getInstance().appComponent.getPrefsStore().putInt(playerType.ordinal)
    }

    private fun applyTermSetting(settingItemModel: SettingItemModel) {
        // Item "22" requests term "1", and any other item requests "0"; the row's selection
        // changes only when the presenter calls showTerm.
        presenter.loadTerm(if (settingItemModel.id == "22") "1" else "0")
    }

    /**
     * In the first row with this rowType, clears every flag, sets the item whose id matches and
     * redraws that row; an itemId that matches nothing leaves the row with nothing selected.
     */
    private fun updateRowSelection(rowType: String, itemId: String?) {
        for (rowModel in rowModels) {
            if (rowType != rowModel.rowType) continue
            for (itemModel in rowModel.list!!) {
                if (itemModel.isSelect) itemModel.isSelect = false
                if (itemModel.id == itemId) itemModel.isSelect = true
            }
            adapter?.notifyItemChanged(rowModels.indexOf(rowModel))
            break
        }
    }


    override fun onItemSelected(rowType: String, settingItemModel: SettingItemModel) {
        when (rowType) {
            "0" -> {
                applyDefinitionSetting(settingItemModel)
                updateRowSelection(rowType, settingItemModel.id)
            }
            "1" -> {
                applyPlayerSetting(settingItemModel)
                updateRowSelection(rowType, settingItemModel.id)
            }
            "2" -> {
                applyTermSetting(settingItemModel)
            }
            "3" -> {
                // Skips clearing when the last computed size is "0.0B", the formatSize result for
                // zero bytes.
                if (cacheSize != "0.0B") {
                    if (cacheHandler == null) {
                        cacheHandler = CacheHandler(this@SettingActivity)
                    }
                    // Deletion runs off the main thread, and the outcome reaches CacheHandler as
                    // message 1 or 0.
                    object : Thread() {
                        override fun run() {
                            val message = Message()
                            try {
                                registerTimeReceiver()
                                message.what = 1
                            } catch (e: Exception) {
                                e.printStackTrace()
                                message.what = 0
                            }

                            cacheHandler?.sendMessage(message)
                        }
                    }.start()
                }
            }
            else -> {
            }
        }
    }

    private fun applyDefinitionSetting(settingItemModel: SettingItemModel) {
        // Item ids "0" and "1" are stored as Int; a null id throws here.
        SpUtil.putInt(SpUtil.SpKey.SP_KEY_CURRENT_DEFINITION_ID, settingItemModel.id!!.toInt())
    }

    override fun showTerm(termEntity: SettingTermEntity) {
        // Updates the in-memory user before reselecting the row, so later reads of userInfo see
        // the new term; it then posts SettingTermEvent(true) on the EventBus.
        TV_application.getInstance().userInfo.term_id = termEntity.term_id
        updateRowSelection("2", if (termEntity.term_id == "1") "22" else "21")
        EventBus.getInstance().post(SettingTermEvent(true))
        ToastUtil.showToast("设置成功")
    }

    /**
     * 递归删除 文件/文件夹
     *
     * @param file 要删除的根目录
     */
    private fun deleteFileTree(file: File?): Boolean {
        // Depth-first, so children go before their directory, because File.delete removes only
        // empty directories; the first failed delete returns false and leaves the rest in place.
        if (file != null && file!!.isDirectory) {
            //directory
            val files = file!!.list()
            for (file1 in files) {
                if (!deleteFileTree(File(file, file1))) {
                    return false
                }
            }
        }

        return file!!.delete()//删除空文件夹 和 文件
    }

    companion object {

        /**
         * Adds no extras, so the activity reads all of its state from SpUtil, the player manager
         * and the logged-in user.
         */
        fun start(context: Context) {
            val starter = Intent(context, SettingActivity::class.java)
            context.startActivity(starter)
        }
    }
}
