/*
 * Shows a dialog with a full-screen background and two buttons, back-to-home and unlock, and
 * reports the user's choice through Listener. onCreate sets the layout before initViews, because
 * initViews looks up each view with a non-null assertion. Clicks and the back key are forwarded to
 * the listener. Focus changes swap each button's background between a flat rounded shape and a
 * gradient. With no listener set, every action does nothing.
 */
package com.dalsaria.education.ui.detail.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.util.TextUtils2
import com.tendcloud.dot.DotOnclickListener

class DetailLockTimeEndDialog(context: Context) : LoadingDialog(context), View.OnFocusChangeListener, View.OnClickListener {
    interface Listener {
        fun onUnlock()
        fun onBackToHome()
    }

    private var listener: Listener? = null

    /**
     * The background comes from the application's bgUrl when it is non-empty, loaded by Glide with
     * a cross-fade. Otherwise the bundled drawable is bound.
     */
    private fun initViews() {
        val url = TV_application.getInstance().bgUrl
        if (TextUtils2.isEmpty(url)) {
            ImageBinder.bind(findViewById<GonImageView>(R.id.dialogLockTimeEndBg)!!, R.drawable.grade_guide_bg)
        } else {
            Glide.with(findViewById<GonImageView>(R.id.dialogLockTimeEndBg)!!)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<GonImageView>(R.id.dialogLockTimeEndBg)!!)
        }
        val btBackMain = findViewById<GonTextView>(R.id.dialogLockTimeEndBackToHome)!!
        btBackMain.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), ScreenAdapter.scaleWidth(38))
        val btUnlock = findViewById<GonTextView>(R.id.dialogLockTimeEndUnlock)!!
        btUnlock.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), ScreenAdapter.scaleWidth(38))
        // The focus listeners are attached before the requestFocus below, so the first focused
        // button gets the gradient at once.
        btBackMain.onFocusChangeListener = this
        btUnlock.onFocusChangeListener = this
        // Both buttons send clicks to this dialog's onClick, wrapped by DotOnclickListener.
        findViewById<GonTextView>(R.id.dialogLockTimeEndBackToHome)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonTextView>(R.id.dialogLockTimeEndUnlock)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonTextView>(R.id.dialogLockTimeEndBackToHome)!!.requestFocus()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * super is not called, so the back key does not close the dialog by itself. Whether it closes
     * is left to the listener's onBackToHome.
     */
    override fun onBackPressed() {
        listener?.onBackToHome()
    }

    /**
     * The clicked view is matched against the two buttons looked up again by id. Any other view
     * falls through with no call.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<GonTextView>(R.id.dialogLockTimeEndBackToHome)!! -> {
                listener?.onBackToHome()
            }
            findViewById<GonTextView>(R.id.dialogLockTimeEndUnlock)!! -> {
                listener?.onUnlock()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_detail_lock_time_end)
        initViews()
    }

    /**
     * Both states use the same radius, scaled from 38, as initViews. Only the fill changes, not
     * the shape.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            v.background = ThemeDrawables.createGradientBackground(ScreenAdapter.scaleWidth(38))
        } else {
            v.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), ScreenAdapter.scaleWidth(38))
        }
    }
}
