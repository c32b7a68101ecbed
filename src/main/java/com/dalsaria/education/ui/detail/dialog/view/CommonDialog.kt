/*
 * A dialog showing a message with confirm and cancel buttons that reports the pressed button to a
 * CommonDialogListener. setMessage and setListener only store values. initViews reads the message
 * once in onCreate, so set it before the dialog is first created; the listener is read at click
 * time. Both buttons use the main color and switch to the application's focus color while focused.
 * Confirm takes focus first.
 */
package com.dalsaria.education.ui.detail.dialog.view

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.tendcloud.dot.DotOnclickListener

/**
 * 通用的提示和一个确定或取消的dialog
 */
class CommonDialog(context: Context) : LoadingDialog(context), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Read only in initViews, so a later change does not update a dialog that has already been
     * created.
     */
    private var message: String? = null
    /**
     * May be null, and then clicks do nothing.
     */
    private var listener: CommonDialogListener? = null

    /**
     * 设置点击监听
     * @param listener CommonDialogListener?
     */
    fun setListener(listener: CommonDialogListener?) {
        this.listener = listener
    }

    /**
     * 设置展示的文字
     * @param message String?
     */
    fun setMessage(message: String?) {
        this.message = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog)
        // Must follow setContentView, because initViews looks up views in that layout.
        initViews()
    }

    /**
     * 初始化views
     */
    private fun initViews() {
        // The !! on each lookup throws if the layout lacks that id.
        findViewById<GonConstraintLayout>(R.id.root_common_dialog)!!.background = ShapeDrawables.createRoundedSolid(
                TV_application.getInstance().colorBg, ScreenAdapter.scaleWidth(20).toFloat())
        ImageLoader.loadResource(R.drawable.common_dialog_bg, findViewById<GonImageView>(R.id.bg_img_common)!!, 20)
        // A null or empty message shows as empty text.
        findViewById<GonTextView>(R.id.tv_content)!!.text = if (message.isNullOrEmpty()) "" else message
        // Of the four radii, only the third is nonzero here, while cancel uses only the fourth.
        // Each button therefore rounds a different single corner by 20 units scaled through
        // ScreenAdapter.
        findViewById<GonTextView>(R.id.btn_confirm)!!.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.main),
                0f,
                0f,
                ScreenAdapter.scaleWidth(20).toFloat(),
                0f)
        findViewById<GonTextView>(R.id.btn_cancel)!!.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.main),
                0f,
                0f,
                0f,
                ScreenAdapter.scaleWidth(20).toFloat())
        // Clicks go through the DotOnclickListener wrapper before reaching onClick.
        findViewById<GonTextView>(R.id.btn_confirm)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonTextView>(R.id.btn_cancel)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonTextView>(R.id.btn_confirm)!!.onFocusChangeListener = this
        findViewById<GonTextView>(R.id.btn_cancel)!!.onFocusChangeListener = this
        // Confirm gets initial focus, so a press without moving focus selects confirm.
        findViewById<GonTextView>(R.id.btn_confirm)!!.requestFocus()
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against fresh lookups, and any other view is
        // ignored.
        when (v) {
            findViewById<GonTextView>(R.id.btn_confirm) -> {
                listener?.onConfirm()
            }

            findViewById<GonTextView>(R.id.btn_cancel) -> {
                listener?.onCancel2()
            }
        }
    }

    interface CommonDialogListener {
        fun onConfirm()
        fun onCancel2()
    }

    /**
     * Rebuilds the background on every focus change, using the focus color when focused and the
     * main color otherwise. The single-corner radius layout matches the one set in initViews.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == findViewById<GonTextView>(R.id.btn_confirm)) {
            if (hasFocus) {
                findViewById<GonTextView>(R.id.btn_confirm)!!.background = ShapeDrawables.createCornerRadiiSolid(TV_application.getInstance()
                        .colorFocus,
                        0f,
                        0f,
                        ScreenAdapter.scaleWidth(20).toFloat(),
                        0f)
            } else {
                findViewById<GonTextView>(R.id.btn_confirm)!!.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.main),
                        0f,
                        0f,
                        ScreenAdapter.scaleWidth(20).toFloat(),
                        0f)
            }
        } else if (v == findViewById<GonTextView>(R.id.btn_cancel)) {
            if (hasFocus) {
                findViewById<GonTextView>(R.id.btn_cancel)!!.background = ShapeDrawables.createCornerRadiiSolid(TV_application.getInstance()
                        .colorFocus,
                        0f,
                        0f,
                        0f,
                        ScreenAdapter.scaleWidth(20).toFloat())
            } else {
                findViewById<GonTextView>(R.id.btn_cancel)!!.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.main),
                        0f,
                        0f,
                        0f,
                        ScreenAdapter.scaleWidth(20).toFloat())
            }
        }
    }


}
