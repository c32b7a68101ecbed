/*
 * Inflates the report header layout and fills it from a ReportTopData. It shows an oval-backed,
 * center-cropped avatar, a greeting with the nickname, a QR bitmap built from the given URL, and a
 * level badge chosen from the level string. The QR background is rounded once in init. The
 * data-dependent views are set only when setData receives a non-null value.
 */
package com.dalsaria.education.ui.study.report.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduImageView
import com.dalsaria.education.common.view.baseView.EduView
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.GoodsQrCodeUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView

class ReportTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_report_top, this)
        findViewById<EduView>(R.id.qrBg)!!.background =
                ShapeDrawables.createRoundedSolid(
                        DisplayUtil.getColorById(com.dalsaria.education.R.color.white),
                        ScreenAdapter.scaleWidth(14).toFloat())
        // 设置view尺寸
        setGonSize(1488, 260)
    }

    /**
     * A null argument returns at once, so whatever was shown before stays on screen.
     */
    fun setData(data: ReportTopData?) {
        if (data == null) {
            return
        }
        // 头像设置背景
        findViewById<GonImageView>(R.id.avatarIv)!!.background =
                ShapeDrawables.createOvalShape(context, DisplayUtil.getColorById(com.dalsaria.education.R.color.white))
        ImageLoader.loadCenterCropApp(data.avatar, findViewById(R.id.avatarIv)!!, R.drawable.s_r_avatar_default)
        // A null nickname still shows the "Hey," prefix on its own.
        findViewById<GonTextView>(R.id.nicknameTv)!!.text = "Hey," + (data.nickanme ?: "")
        // The 198 × 198 size is passed as raw values, without going through ScreenAdapter.
        findViewById<EduImageView>(R.id.qrIv)!!.setImageBitmap(GoodsQrCodeUtil.createQrBitmap(data.qrUrl, 198, 198))
        // Levels "2", "3" and "4" each set their badge and return early. Any other string, or
        // null, falls through to the level-1 badge below.
        data.studyLevel?.let {
            when (it) {
                "2" -> {
                    findViewById<EduImageView>(R.id.levelIv)!!.setImageResource(R.drawable.s_r_level_2)
                    return
                }
                "3" -> {
                    findViewById<EduImageView>(R.id.levelIv)!!.setImageResource(R.drawable.s_r_level_3)
                    return
                }
                "4" -> {
                    findViewById<EduImageView>(R.id.levelIv)!!.setImageResource(R.drawable.s_r_level_4)
                    return
                }
                else -> {
                }
            }
        }
        findViewById<EduImageView>(R.id.levelIv)!!.setImageResource(R.drawable.s_r_level_1)
    }


    data class ReportTopData(var avatar: String?, var nickanme: String?, var studyLevel: String?, var qrUrl: String?)
}
