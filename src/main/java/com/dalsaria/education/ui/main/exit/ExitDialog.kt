/*
 * Shows an exit prompt with cancel and confirm buttons above a recommendation area filled from an
 * ExitRecommendDataEntity. The caller passes in data through setExitData and a confirm callback
 * through setExitListener. onCreate inflates the layout, wires both buttons and draws the content
 * once; later data is redrawn only while the dialog is showing. Depending on the data type, the
 * area holds one large picture item, a horizontal list built by ExitMultipleView, or a placeholder
 * image when there are no items. Cancel, back and a recommendation click all close the dialog,
 * while confirm is left entirely to the listener.
 */
package com.dalsaria.education.ui.main.exit

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.common.view.BasePicItemView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.ui.main.exit.multiple.ExitMultipleView
import com.dalsaria.education.ui.main.exit.recommend.ExitRecommendViewHolder
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendDataEntity
import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendItemEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.support.router.Router
import com.tendcloud.dot.DotOnclickListener

class ExitDialog(context: Context) : LoadingDialog(context), View.OnClickListener, View.OnFocusChangeListener, BasePicItemView.OnBasePicItemViewListener, ExitRecommendViewHolder.ClickListener {

    /**
     * Read by refreshContent; it stays null until setExitData is called, and a null value leads to
     * the placeholder image.
     */
    private var exitRecommendData: ExitRecommendDataEntity? = null

    /**
     * Set only by showSingleItem, so in the list layout it stays null and onItemClick passes null
     * ids and a null jump config.
     */
    private var recommendItem: ExitRecommendItemEntity? = null

    private lateinit var contentRootView: GonConstraintLayout
    private lateinit var cancelTv: TextView
    private lateinit var confirmTv: TextView

    private var exitListener: ExitListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialyog_exit)
        initViews()
    }

    private fun initViews() {
        // These lookups need the layout set in onCreate first; the !! throws if an id is missing
        // from that layout.
        contentRootView = findViewById(R.id.dialog_exit_content_root)!!
        val cb = findViewById<TextView>(R.id.dialog_exit_cancel_tv)!!
        cancelTv = cb
        val btn = findViewById<TextView>(R.id.dialog_exit_confirm_tv)!!
        confirmTv = btn

        // This is the same round black_30 background, radius 34, that onFocusChange restores when
        // a button loses focus.
        cb.background = ThemeDrawables.createRoundBackground(
                DisplayUtil.getColorById(R.color.black_30), 34)
        btn.background = ThemeDrawables.createRoundBackground(
                DisplayUtil.getColorById(R.color.black_30), 34)
        cb.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        cb.onFocusChangeListener = this
        btn.onFocusChangeListener = this
        // Cancel takes the first focus, so the default focused action is staying rather than
        // confirming.
        cb.requestFocus()
        refreshContent()
    }

    private fun refreshContent() {
        val data = exitRecommendData
        // A type other than 3 or 4 adds nothing, even with items, and the area is left empty.
        if (data != null && !CollectionUtils.isEmpty(data.items)) {
            // type 4 shows a single large item, type 3 a horizontal list
            when (data.type) {
                4 -> showSingleItem(data.items[0])
                3 -> showMultipleItems(data.items)
            }
        } else {
            val imageView = GonImageView(context)
            imageView.setImageDrawable(DisplayUtil.getDrawableById(R.drawable.exit_empty))
            val lp = ConstraintLayout.LayoutParams(
                    ScreenAdapter.scaleWidth(400),
                    ScreenAdapter.scaleHeight(400))
            // Pinning both left and right to the parent centres the scaled 400 by 400 image
            // horizontally.
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            contentRootView.addView(imageView, lp)
        }
    }

    private fun showSingleItem(item: ExitRecommendItemEntity) {
        recommendItem = item
        // Clearing first keeps repeated refreshes from stacking views in the root.
        contentRootView.removeAllViews()
        val itemView = BasePicItemView(context)
        itemView.setGonSize(1180, 700)
        itemView.setGonPaddingRect(40, 40, 40, 40)
        itemView.loadPicture(item.imagePath, item.tag)
        itemView.setOnBasePicItemViewListener(this)
        contentRootView.setGonSize(1180, 700)
        contentRootView.addView(itemView)
        // Called once here for the single item; showMultipleItems makes the same call for each
        // listed item.
        RequestRepository.requestWithExtra(item.id, item.positionId, "")
    }

    private fun showMultipleItems(list: List<ExitRecommendItemEntity>) {
        contentRootView.removeAllViews()
        val multipleView = ExitMultipleView(context)
        // The listener is registered before setData, since ExitMultipleView hands it to view
        // holders as they are created.
        multipleView.setOnExitMultipleListener(this)
        multipleView.setGonSize(1500, 510)
        contentRootView.setGonSize(1500, 510)
        contentRootView.addView(multipleView)
        multipleView.setData(list)
        if (list.isNotEmpty()) {
            list.forEach {
                RequestRepository.requestWithExtra(it.id, it.positionId, "")
            }
        }
    }

    fun setExitData(it: ExitRecommendDataEntity?) {
        exitRecommendData = it
        // Before onCreate the data is only stored, and the refresh in initViews draws it.
        if (isShowing) {
            refreshContent()
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            view.background = ThemeDrawables.createGradientBackground(34)
            FocusUtil.focusIn(view)
        } else {
            view.background = ThemeDrawables.createRoundBackground(
                    DisplayUtil.getColorById(R.color.black_30), 34)
            FocusUtil.focusOut(view)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.dialog_exit_cancel_tv -> {
                dismiss()
            }
            R.id.dialog_exit_confirm_tv -> {
                // Confirm does not dismiss; closing or exiting is up to the listener, and nothing
                // happens if none is set.
                exitListener?.onConfirmClick()
            }
            else -> {

            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed and closes the dialog, so it never reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event!!)
    }

    fun setExitListener(exitListener: ExitListener?) {
        this.exitListener = exitListener
    }

    override fun onItemFocusLeft(v: View?): Boolean {
        return false
    }

    override fun onItemFocusRight(v: View?): Boolean {
        return false
    }

    override fun onItemFocusUp(v: View?): Boolean {
        return false
    }

    override fun onItemFocusDown(v: View?): Boolean {
        return false
    }

    /**
     * The parameterless click callback only closes the dialog; no request or routing happens here.
     */
    override fun onClick() {
        dismiss()
    }

    override fun onItemClick(v: View?): Boolean {
        // Both calls read recommendItem, so the request and the route use the single large item
        // shown by showSingleItem.
        RequestRepository.requestTriple(recommendItem?.id, recommendItem?.positionId, "")
        Router.route(context, recommendItem?.jumpConfig)
        dismiss()
        return true
    }

    interface ExitListener {
        fun onConfirmClick()
    }
}
