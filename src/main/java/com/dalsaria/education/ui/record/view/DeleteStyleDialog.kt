/*
 * Menu dialog that asks whether to delete records one at a time or all at once, with the title
 * chosen per kind by showForType. onCreate inflates the layout, gives both options a rounded solid
 * background and sends their focus and click events to this class. Focus swaps an option between a
 * rounded solid fill with normal text and a left-to-right gradient with white text, and show()
 * focuses the single-delete option first. A click dismisses the dialog and then calls
 * onSingleDelete or onAllDelete on the registered Callback.
 */
package com.dalsaria.education.ui.record.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView
import com.tendcloud.dot.DotOnclickListener

/**
 * Passes the LoadingDialog style explicitly, unlike DeleteAllDialog, which uses the one-argument
 * constructor.
 */
class DeleteStyleDialog(context: Context) : LoadingDialog(context, R.style.LoadingDialog),
    View.OnFocusChangeListener,View.OnClickListener {

    /**
     * Dismisses before notifying; with no listener set, a click only closes the dialog. No kind is
     * passed back, so the caller must remember which kind it asked about.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.dialogSingleDeleteTv->{
                dismiss()
                listener?.onSingleDelete()
            }
            R.id.dialogAllDeleteTv->{
                dismiss()
                listener?.onAllDelete()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_style)
        // This starting fill matches the unfocused state set in onFocusChange, so an option looks
        // the same before and after it first loses focus.
        findViewById<TextView>(R.id.dialogSingleDeleteTv)!!.run {
            background = ShapeDrawables.createRoundedSolid(
                DisplayUtil.getColorById(
                    R.color.common_bg_color
                ), ScreenAdapter.scaleWidth(36).toFloat()
            )
        }
        findViewById<TextView>(R.id.dialogAllDeleteTv)!!.run {
            background = ShapeDrawables.createRoundedSolid(
                DisplayUtil.getColorById(
                    R.color.common_bg_color
                ), ScreenAdapter.scaleWidth(36).toFloat()
            )
        }
        findViewById<TextView>(R.id.dialogSingleDeleteTv)!!.run {
            onFocusChangeListener = this@DeleteStyleDialog
        }
        findViewById<TextView>(R.id.dialogAllDeleteTv)!!.run {
            onFocusChangeListener = this@DeleteStyleDialog
        }
        // Clicks go through the DotOnclickListener wrapper; both options share this dialog and are
        // told apart by id.
        findViewById<GonTextView>(R.id.dialogSingleDeleteTv)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById<GonTextView>(R.id.dialogAllDeleteTv)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Matches by id; text colour changes only for the two known options, but the background
        // below is set from hasFocus for any view passed in, including one that falls into else.
        when (v?.id) {
            R.id.dialogSingleDeleteTv -> {
                if (hasFocus) {
                    findViewById<GonTextView>(R.id.dialogSingleDeleteTv)!!.setTextColor(
                        DisplayUtil.getColorById(com.dalsaria.education.R.color.white)
                    )
                } else {
                    findViewById<GonTextView>(R.id.dialogSingleDeleteTv)!!.setTextColor(
                        DisplayUtil.getColorById(
                            R.color.common_txt_color
                        )
                    )
                }
            }
            R.id.dialogAllDeleteTv -> {
                if (hasFocus) {
                    findViewById<GonTextView>(R.id.dialogAllDeleteTv)!!.setTextColor(
                        DisplayUtil.getColorById(com.dalsaria.education.R.color.white)
                    )
                } else {
                    findViewById<GonTextView>(R.id.dialogAllDeleteTv)!!.setTextColor(
                        DisplayUtil.getColorById(
                            R.color.common_txt_color
                        )
                    )
                }
            }
            else -> {
            }
        }
        // Gradient colours are read from the application on every focus change; the radius is
        // scaled the same way as the fill set in onCreate.
        if (hasFocus) {
            v?.run {
                background = ShapeDrawables.createGradient(
                    ScreenAdapter.scaleWidth(36).toFloat(),
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    TV_application.getInstance().colorStart,
                    TV_application.getInstance().colorEnd
                )
            }
        } else {
            v?.run {
                background = ShapeDrawables.createRoundedSolid(
                    DisplayUtil.getColorById(
                        R.color.common_bg_color
                    ), ScreenAdapter.scaleWidth(36).toFloat()
                )
            }
        }
    }

    override fun show() {
        super.show()
        // Requested after super.show(), once onCreate has created the views; this fires
        // onFocusChange and paints the gradient on the first option.
        findViewById<GonTextView>(R.id.dialogSingleDeleteTv)!!.requestFocus()

    }

    /**
     * Used only by showForType; the two option labels are the same for every kind, and only the
     * title differs.
     */
    private fun setTexts(title:String,single:String,all:String){
        findViewById<TextView>(R.id.dialogDeleteStyleTitle)!!.run{
            text=title
        }
        findViewById<TextView>(R.id.dialogSingleDeleteTv)!!.run{
            text=single
        }
        findViewById<TextView>(R.id.dialogAllDeleteTv)!!.run{
            text=all
        }
    }

    // 0: play history, 1: course favorites, 2: topic favorites
    fun showForType(type:Int){
        // The kind is not stored; values outside 0 to 2 leave the layout's own texts. Like
        // setTexts, this needs the views from onCreate, so it must follow the first show() or
        // create().
        when(type){
            0->{
                setTexts("删除播放记录","选择删除","全部删除")
            }
            1->{
                setTexts("删除课程收藏","选择删除","全部删除")
            }
            2->{
                setTexts("删除专题收藏","选择删除","全部删除")
            }
        }
    }
    interface Callback{
        fun onSingleDelete()
        fun onAllDelete()
    }
    private var listener:Callback?=null

    /**
     * Holds one listener; a later call replaces it.
     */
    fun setListener(listener: Callback) {
        this.listener = listener
    }
}
