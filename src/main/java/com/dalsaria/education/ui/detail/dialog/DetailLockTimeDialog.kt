/*
 * Lets the user pick a play time limit from a fixed list of seven entries, from no limit up to 60
 * minutes, shown in a selection-driven RecyclerView. onCreate must run initViews before initData.
 * initViews creates the adapter and hooks the list's layout and selection callbacks, and bindList
 * only fills the adapter if it already exists. As the selection moves, onChildSelected fades and
 * shrinks rows by their distance from the selected row, and onChildLaidOut gives each new row a
 * dim default. onLockTimeItemClick stores and broadcasts the chosen entry and reports
 * onTimeChosen; Back reports onCancel instead.
 */
package com.dalsaria.education.ui.detail.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.googlebase.ChildLaidOutListener
import com.dalsaria.education.common.view.leanback.googlebase.ChildSelectedListener
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.ui.detail.lockdialog.adapter.LockTimeItemHolder
import com.dalsaria.education.ui.detail.dialog.view.LockTimeItemView
import com.dalsaria.education.ui.detail.dialog.view.LockTimeItemView.LockTimeListener
import com.dalsaria.education.ui.detail.model.PlayDetailLockTimeEntity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.image.ImageBinder
import com.renvenia.provider.dal.util.TextUtils2
import kotlinx.android.synthetic.main.dialog_detail_lock_time.*
import kotlin.math.abs

class DetailLockTimeDialog(context: Context) : LoadingDialog(context), ChildLaidOutListener, ChildSelectedListener,
        LockTimeListener {

    /**
     * Null until initViews runs, which is why bindList uses safe calls.
     */
    private var adapter: BaseListAdapter<PlayDetailLockTimeEntity>? = null
    private val timeList: MutableList<PlayDetailLockTimeEntity> = mutableListOf()

    var listener: OnTimeListener? = null

    interface OnTimeListener {
        fun onTimeChosen()

        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_detail_lock_time)
        initViews()
        initData()
    }

    override fun onBackPressed() {
        listener?.onCancel()
        super.onBackPressed()
    }

    // 初始化列表
    private fun initData() {
        // Durations are in milliseconds; for example, 10 * 60 * 1000L = 600000. The no-limit entry
        // carries 0L.
        timeList.add(
                PlayDetailLockTimeEntity(
                        "-1",
                        "不限时",
                        0L
                )
        )
        timeList.add(
                PlayDetailLockTimeEntity(
                        "1",
                        "10分钟",
                        10 * 60 * 1000L
                )
        )
        timeList.add(
                PlayDetailLockTimeEntity(
                        "2",
                        "20分钟",
                        20 * 60 * 1000L
                )
        )
        timeList.add(
                PlayDetailLockTimeEntity(
                        "3",
                        "30分钟",
                        30 * 60 * 1000L
                )
        )
        timeList.add(
                PlayDetailLockTimeEntity(
                        "4",
                        "40分钟",
                        40 * 60 * 1000L
                )
        )
        timeList.add(
                PlayDetailLockTimeEntity(
                        "5",
                        "50分钟",
                        50 * 60 * 1000L
                )
        )
        timeList.add(
                PlayDetailLockTimeEntity(
                        "6",
                        "60分钟",
                        60 * 60 * 1000L
                )
        )
        bindList(timeList)
    }

    private fun initViews() {
        // 设置背景
        val bgUrl = TV_application.getInstance().bgUrl
        // Falls back to a bundled default image when the application has no background URL.
        if (TextUtils2.isEmpty(bgUrl)) {
            ImageBinder.bind(dialogDetailLockTimeBg, R.drawable.bg_default)
        } else {
            Glide.with(dialogDetailLockTimeBg).load(bgUrl).transition(DrawableTransitionOptions.withCrossFade()).into(dialogDetailLockTimeBg)
        }
        dialogDetailLockTimeRv.background = ShapeDrawables.createGradient(
                0F,
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                        DisplayUtil.getColorById(R.color.common_colorFFFFFF10),
                        DisplayUtil.getColorById(R.color.common_colorFFFFFF20),
                        DisplayUtil.getColorById(R.color.common_colorFFFFFF10)
                )
        )
        adapter = BaseListAdapter()

        // Every entry uses the same view type
        adapter!!.setItemTypeGetter(com.wangjie.seizerecyclerview.function.Func<PlayDetailLockTimeEntity, Int> { -214340 })
        // The type getter and this factory use the same key, so every row is built here as a
        // LockTimeItemHolder that receives this dialog.
        adapter!!.register(
                -214340,
                object : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(dialogContext) {
                    override fun createViewHolder(group: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
                        return LockTimeItemHolder(group, adapter!!, this@DetailLockTimeDialog)
                    }
                })
        adapter!!.attachRecyclerView(dialogDetailLockTimeRv)
        dialogDetailLockTimeRv.adapter = AdapterWrapper.wrap(adapter)

        // These two callbacks drive the fade effect: laid-out rows get a default style, and
        // selection changes restyle their neighbours.
        dialogDetailLockTimeRv.setOnChildLaidOutListener(this)
        dialogDetailLockTimeRv.setOnChildSelectedListener(this)
    }

    // 绑定列表
    private fun bindList(list: MutableList<PlayDetailLockTimeEntity>) {
        adapter?.setList(list)
        adapter?.notifyDataSetChanged()
        // Starts on position 3, the 30-minute entry, which is the fourth of seven.
        dialogDetailLockTimeRv.setSelectedPosition(3)
        // When DisplayUtil.getFlag() is false, the fade is applied by hand 100 ms later, after
        // layout has had time to run. onChildSelected ignores its arguments, so the view and
        // position passed here do not change the result.
        if (!DisplayUtil.getFlag()) {
            val view = dialogDetailLockTimeRv.layoutManager!!.findViewByPosition(0)
            Handler().postDelayed({
                onChildSelected(
                        dialogDetailLockTimeRv,
                        view,
                        3,
                        0L
                )
            }, 100L)
        }
    }

    /**
     * Restyles laid-out rows by their distance d from the RecyclerView's own selectedPosition. For
     * d below 5, alpha is 1 - 0.2d and text size is 48 - 8d. With row 3 selected, row 3 gets 1.0
     * and 48, rows 2 and 4 get 0.8 and 40, and rows 0 and 6 get 0.4 and 24.
     */
    override fun onChildSelected(parent: ViewGroup, child: View?, position: Int, id: Long) {

        val mLinearLayoutManager: RecyclerView.LayoutManager = dialogDetailLockTimeRv.layoutManager!!
        val selectedPosition = dialogDetailLockTimeRv.selectedPosition
        val size = adapter?.itemCount ?: 0
        // Walks up from the selected row, then the next loop walks down. findViewByPosition
        // returns null for rows not laid out, and the type check skips them, so they keep the
        // style from onChildLaidOut.
        for (i in selectedPosition downTo 0) {
            val view = mLinearLayoutManager.findViewByPosition(i)
            if (abs(selectedPosition - i) < 5) {
                if (view is LockTimeItemView) {
                    // Integer percent arithmetic gives the same alpha as the floating formula
                    // below; for example, d = 2 gives 60 / 100f = 0.6.
                    view.setAlphaAndTextSize(
                            (100 - abs(selectedPosition - i) * 20) / 100f,
                            48 - abs(selectedPosition - i) * 8
                    )
                }
            }
        }
        for (i in selectedPosition until size) {
            val view = mLinearLayoutManager.findViewByPosition(i)
            if (abs(selectedPosition - i) < 5) {
                if (view is LockTimeItemView) {
                    view.setAlphaAndTextSize(
                            (1f - abs(selectedPosition - i) * 0.2).toFloat(),
                            48 - abs(selectedPosition - i) * 8
                    )
                }
            }
        }
    }

    override fun onChildLaidOut(parent: ViewGroup, child: View, position: Int, id: Long) {
        if (child is LockTimeItemView) {
            // Dim default for a newly laid-out row; onChildSelected overrides it for rows within 4
            // of the selection.
            child.setAlphaAndTextSize(0.2f, 24)
        }
    }

    //##########################LockTimeListener#####################
    override fun onLockTimeItemClick(entity: PlayDetailLockTimeEntity) {
        // The choice is stored on the application object and also sent as a local broadcast with
        // the entity under "playCountDown". Only receivers registered with LocalBroadcastManager
        // in this process get the broadcast.
        TV_application.getInstance().lockTime = entity
        // 将计时器倒计时时间广播发出
        val intent = Intent("com.dalsaria.education.PLAY_COUNT_DOWN")
        intent.putExtra("playCountDown", entity)
        LocalBroadcastManager.getInstance(TV_application.getInstance()).sendBroadcast(intent)
        // The listener is told before the dialog dismisses itself.
        listener?.onTimeChosen()
        dismiss()
    }
}
