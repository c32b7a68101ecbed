/*
 * Shows a notice dialog whose title and content come from the server info when that info carries a
 * non-empty code, or a fixed title and the app disclaimer otherwise. onCreate inflates the layout
 * and wires focus and click handling, so setMobileEnterInfo only works after the dialog has been
 * created. Confirm stores the code, or "-1", in preferences, then notifies the listener and
 * dismisses; exit notifies and dismisses. onClick and onFocusChange share the never-tip toggle
 * state, and both pick the radio drawable from the selected and focused pair.
 */
package com.dalsaria.education.ui.main.mobile_enter

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.util.AppBootstrap
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.mobile_enter.MobileEnterInfoEntity
import com.renvenia.provider.dal.prefs.SpUtil
import com.tendcloud.dot.DotOnclickListener

class MobileEnterDialog(context: Context) : LoadingDialog(context), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Flipped by tv_never_tip clicks; together with focus it picks which of the four radio
     * drawables is shown.
     */
    private var neverTipSelected = false // 默认不勾选不再提示选项

    private var mobileEnterInfo: MobileEnterInfoEntity? = null
    private var listener: OnMobileEnterListener? = null

    /**
     * Runs from onCreate after setContentView, and every findViewById!! here depends on that
     * layout holding these ids. The clicks are wrapped by DotOnclickListener but still end in this
     * class's onClick.
     */
    private fun initViews() {
        // The corner radius is 10 scaled by ScreenAdapter's width factor, so it grows with the
        // screen width.
        findViewById<GonConstraintLayout>(R.id.layout_mobile_enter)!!
                .background = ShapeDrawables.createRoundedSolid(TV_application.getInstance().colorBg, ScreenAdapter.scaleWidth(10).toFloat())
        findViewById<GonTextView>(R.id.mobileEnterOk)!!.onFocusChangeListener = this
        findViewById<GonTextView>(R.id.mobileEnterExit)!!.onFocusChangeListener = this
        findViewById<GonTextView>(R.id.tv_never_tip)!!.onFocusChangeListener = this


        findViewById<GonTextView>(R.id.mobileEnterOk)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonTextView>(R.id.mobileEnterExit)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonTextView>(R.id.tv_never_tip)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        // Exit starts in onFocusChange's unfocused style and Ok starts in its focused style,
        // because Ok takes focus below.
        findViewById<GonTextView>(R.id.mobileEnterExit)!!.background =
                ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.textBaseColorSecond), 30)
        findViewById<GonTextView>(R.id.mobileEnterOk)!!.background = ThemeDrawables.createGradientBackground(30)
        // Starts with the unselected, unfocused radio, which matches neverTipSelected being false.
        findViewById<GonTextView>(R.id.tv_never_tip)!!.setGonDrawable(DisplayUtil.getDrawableById(R.drawable.bg_radio_btn_normal_new), 6, 26, 26)
        findViewById<GonTextView>(R.id.mobileEnterOk)!!.requestFocus()
    }

    fun setListener(listener: OnMobileEnterListener) {
        this.listener = listener
    }

    /**
     * A null info, or a null or empty code, falls back to the fixed title and the disclaimer text.
     * Either way, focus goes back to Ok.
     */
    fun setMobileEnterInfo(mobileEnterInfo: MobileEnterInfoEntity?) {
        this.mobileEnterInfo = mobileEnterInfo
        if (this.mobileEnterInfo != null && this.mobileEnterInfo?.code?.isNotEmpty() == true) {
            findViewById<GonTextView>(R.id.tv_dialog_title)!!.text = this.mobileEnterInfo?.title
            findViewById<GonTextView>(R.id.tv_tip_content)!!.text = this.mobileEnterInfo?.content
        } else {
            findViewById<GonTextView>(R.id.tv_dialog_title)!!.text = "温馨提示"
            findViewById<GonTextView>(R.id.tv_tip_content)!!.text = AppBootstrap.getDisclaimerText()
        }
        findViewById<GonTextView>(R.id.mobileEnterOk)!!.requestFocus()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mobileEnterOk -> {
                // Stays "-1" when no info or no non-empty code was set; for example, a null info
                // stores "-1" and a set code stores that code.
                var disclaimerCode = "-1"
                if (mobileEnterInfo != null
                        && mobileEnterInfo?.code?.isNotEmpty()  == true) {
                    disclaimerCode = mobileEnterInfo?.code?:disclaimerCode
                }
                // The value is stored before the listener runs and before the dialog is dismissed.
                SpUtil.putString(SpUtil.SpKey.SP_KEY_IS_NEED_MOBILE_DIALOG, disclaimerCode)
                listener?.onConfirm()
                dismiss()
            }
            R.id.mobileEnterExit -> {
                listener?.onExit()
                dismiss()
            }
            R.id.tv_never_tip -> {
                // Flips the state and redraws at once with the drawable onFocusChange would show
                // for the new state and the current focus, for example selected and focused gives
                // bg_radio_btn_selected_focused_new.
                if (neverTipSelected) {
                    if (v.isFocused) {
                        findViewById<GonTextView>(R.id.tv_never_tip)!!
                                .setGonDrawable(DisplayUtil.getDrawableById(R.drawable.bg_radio_btn_selected_normal_new), 6, 26, 26)
                    } else {
                        findViewById<GonTextView>(R.id.tv_never_tip)!!
                                .setGonDrawable(DisplayUtil.getDrawableById(R.drawable.bg_radio_btn_normal_new), 6, 26, 26)
                    }
                    neverTipSelected = false
                } else {
                    if (v.isFocused) {
                        findViewById<GonTextView>(R.id.tv_never_tip)!!
                                .setGonDrawable(DisplayUtil.getDrawableById(R.drawable.bg_radio_btn_selected_focused_new), 6, 26, 26)
                    } else {
                        findViewById<GonTextView>(R.id.tv_never_tip)!!
                                .setGonDrawable(DisplayUtil.getDrawableById(R.drawable.bg_radio_btn_selected_unfocused_new), 6, 26, 26)
                    }
                    neverTipSelected = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_main_activity_dialog_mobile)
        initViews()
    }

    /**
     * Ok and exit share one style: a gradient while focused and a solid round background in the
     * second text color otherwise. tv_never_tip switches its text between white and
     * textColorWhite30 and redraws the radio for the current selected state.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.mobileEnterOk, R.id.mobileEnterExit -> {
                if (hasFocus) {
                    v.background = ThemeDrawables.createGradientBackground(30)
                } else {
                    v.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.textBaseColorSecond), 30)
                }
            }
            R.id.tv_never_tip -> {
                if (hasFocus) {
                    findViewById<GonTextView>(R.id.tv_never_tip)!!.setTextColor(DisplayUtil.getColorById(com.dalsaria.education.R.color.white))
                    if (neverTipSelected) {
                        findViewById<GonTextView>(R.id.tv_never_tip)!!
                                .setGonDrawable(DisplayUtil.getDrawableById(R.drawable.bg_radio_btn_selected_focused_new), 6, 26, 26)
                    } else {
                        findViewById<GonTextView>(R.id.tv_never_tip)!!
                                .setGonDrawable(DisplayUtil.getDrawableById(R.drawable.bg_radio_btn_selected_normal_new), 6, 26, 26)
                    }
                } else {
                    findViewById<GonTextView>(R.id.tv_never_tip)!!.setTextColor(DisplayUtil.getColorById(R.color.textColorWhite30))
                    if (neverTipSelected) {
                        findViewById<GonTextView>(R.id.tv_never_tip)!!
                                .setGonDrawable(DisplayUtil.getDrawableById(R.drawable.bg_radio_btn_selected_unfocused_new), 6, 26, 26)
                    } else {
                        findViewById<GonTextView>(R.id.tv_never_tip)!!
                                .setGonDrawable(DisplayUtil.getDrawableById(R.drawable.bg_radio_btn_normal_new), 6, 26, 26)
                    }
                }
            }
        }
    }

    /**
     * Back returns false without reaching super, so this dialog does not consume it; all other
     * keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event!!)
    }

    /**
     * Leaving out the super call keeps Dialog's default back handling, which would cancel the
     * dialog, from running.
     */
    override fun onBackPressed() {
        // 禁用返回
    }


    /**
     * Each callback runs just before the dialog dismisses itself.
     */
    interface OnMobileEnterListener {
        fun onExit() // 退出

        fun onConfirm() // 继续
    }
}
