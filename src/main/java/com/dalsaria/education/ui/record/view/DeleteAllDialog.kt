/*
 * Confirmation dialog for clearing every record of one kind: the caller picks the kind with
 * showForType, which stores it and fills the title and both button labels, and the user answers
 * with the cancel or OK button. onCreate inflates the layout, gives the root a rounded background
 * and sends focus and click events from both buttons back to this class. Focus changes recolour
 * the focused button's text and give it a partly rounded fill, and show() puts initial focus on
 * OK. A click dismisses the dialog first and then tells the registered Callback, passing the
 * stored kind on confirm.
 */
package com.dalsaria.education.ui.record.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonTextView
import com.tendcloud.dot.DotOnclickListener

class DeleteAllDialog(context: Context) : LoadingDialog(context), View.OnFocusChangeListener ,View.OnClickListener{

    /**
     * Dismisses before notifying the callback; with no listener set, a click only closes the
     * dialog.
     */
    override fun onClick(v: View?) {
       when(v?.id){
           R.id.dialogDeleteAllCancel->{
               dismiss()
               listener?.onCancel()
           }
           R.id.dialogDeleteAllOk->{
               dismiss()
               // type!! throws if showForType was never called, so that call must come before the
               // user can confirm.
               listener?.onConfirm(type!!)
           }
           else -> {}

       }
    }
    /**
     * Kind chosen in showForType; null until then and not reset on dismiss, so a reused dialog
     * keeps the last kind.
     */
    private var type:Int?=null

    // 0: play history, 1: course favorites, 2: topic favorites
    fun showForType(type:Int){
        // Any value other than 0, 1 or 2 is still stored but leaves the texts as the layout had
        // them. setTexts looks views up with !!, so this must run after onCreate has set the
        // layout, which Dialog does on its first show() or create().
        this.type=type
        when(type){
           0->{
               setTexts("确定删除全部播放记录","取消","确定")
           }
            1->{
                setTexts("确定删除全部课程收藏","取消","确定")
            }
            2->{
                setTexts("确定删除全部专题收藏","取消","确定")
            }

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_all)
        // The root colour is read from the application instance; the corner radius is scaled to
        // the screen width.
        findViewById<GonConstraintLayout>(R.id.dialogDeleteAllRoot)!!.run {
            background = ShapeDrawables.createRoundedSolid(
                TV_application.getInstance().colorBg,
                ScreenAdapter.scaleWidth(20).toFloat()
            )
        }
        findViewById<GonTextView>(R.id.dialogDeleteAllCancel)!!.run {
            onFocusChangeListener=this@DeleteAllDialog
        }
        findViewById<GonTextView>(R.id.dialogDeleteAllOk)!!.run {
            onFocusChangeListener=this@DeleteAllDialog
        }

        // Both buttons share this dialog as listener through the DotOnclickListener wrapper, and
        // onClick tells them apart by view id.
        findViewById<GonTextView>(R.id.dialogDeleteAllCancel)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById<GonTextView>(R.id.dialogDeleteAllOk)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

    }

    /**
     * Compares views by identity rather than id. Focused: white text and a colorFocus fill;
     * unfocused: the single-line text colour and no background. Cancel and OK pass the scaled
     * radius in different argument positions, so each rounds a different corner.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v) {
            findViewById<GonTextView>(R.id.dialogDeleteAllCancel) -> {
                if (hasFocus) {
                    findViewById<GonTextView>(R.id.dialogDeleteAllCancel)!!.setTextColor(
                        DisplayUtil.getColorById(com.dalsaria.education.R.color.white)
                    )
                    findViewById<GonTextView>(R.id.dialogDeleteAllCancel)!!.run {
                        background = ShapeDrawables.createCornerRadiiSolid(
                            TV_application.getInstance().colorFocus, 0f, 0f, 0f,
                            ScreenAdapter.scaleWidth(20).toFloat()
                        )
                    }
                } else {
                    findViewById<GonTextView>(R.id.dialogDeleteAllCancel)!!.setTextColor(
                        DisplayUtil.getColorById(
                            R.color.common_txt_color_single
                        )
                    )
                    findViewById<GonTextView>(R.id.dialogDeleteAllCancel)!!.run {
                        background=null
                    }
                }
            }
            findViewById<GonTextView>(R.id.dialogDeleteAllOk) -> {
                if (hasFocus) {
                    findViewById<GonTextView>(R.id.dialogDeleteAllOk)!!.setTextColor(
                        DisplayUtil.getColorById(com.dalsaria.education.R.color.white)
                    )
                    findViewById<GonTextView>(R.id.dialogDeleteAllOk)!!.run {
                        background = ShapeDrawables.createCornerRadiiSolid(
                            TV_application.getInstance().colorFocus, 0f, 0f,
                            ScreenAdapter.scaleWidth(20).toFloat(), 0f
                        )
                    }
                } else {
                    findViewById<GonTextView>(R.id.dialogDeleteAllOk)!!.setTextColor(
                        DisplayUtil.getColorById(
                            R.color.common_txt_color_single
                        )
                    )
                    findViewById<GonTextView>(R.id.dialogDeleteAllOk)!!.run {
                        background=null
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun show() {
        super.show()
        // Focus is requested after super.show(), once onCreate has created the views; this fires
        // onFocusChange and paints OK as focused.
        findViewById<GonTextView>(R.id.dialogDeleteAllOk)!!.requestFocus()

    }

    /**
     * Helper for showForType; a view missing from the layout makes the !! throw.
     */
    private fun setTexts(title:String, cancel:String,ok:String){
        findViewById<TextView>(R.id.dialogDeleteAllTitle)!!.run{
            text=title
        }
        findViewById<TextView>(R.id.dialogDeleteAllCancel)!!.run{
            text=cancel
        }
        findViewById<TextView>(R.id.dialogDeleteAllOk)!!.run{
            text=ok
        }
    }
    /**
     * onConfirm receives the kind given to showForType; onCancel takes no argument.
     */
    interface Callback{
        fun onConfirm(type:Int)
        fun onCancel()
    }
    private var listener:Callback?=null

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setListener(listener: Callback) {
        this.listener = listener
    }
}
