/*
 * Draws a custom playback bar with four parts: a gradient segment for the played part, a
 * triangular thumb under the current position, the formatted progress time below the thumb and a
 * plain segment for the rest. onMeasure stores the usable width in progressWidth, and onDraw
 * relies on it, so drawing before measurement treats the bar as zero width. One Paint is shared by
 * every shape, so each step resets its shader, colour or stroke before drawing.
 */
package com.dalsaria.education.ui.thirdplay.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.ProgressBar
import com.dalsaria.education.TV_application
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.util.TimeUtils

class PlayProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ProgressBar(context, attrs, defStyleAttr) {

    private var textSize: Float
    private var playedColor: Int
    private var remainColor: Int
    private var gradientStartColor: Int
    private var gradientEndColor: Int
    private var tickWidth: Int
    private var barHeight: Int
    private var arrowHeight: Int
    private var arrowHalfWidth: Int
    private var thumbColor: Int
    private var paint: Paint


    private var progressWidth: Int = 0;
    private var gradient: LinearGradient

    init {
        textSize = ScreenAdapter.scaleFloat(30f)
        playedColor = TV_application.getInstance().colorFocus
        remainColor = Color.parseColor("#b3ffffff")
        gradientStartColor = TV_application.getInstance().colorStart
        gradientEndColor = TV_application.getInstance().colorEnd

        tickWidth = ScreenAdapter.scaleHeight(6)
        barHeight = ScreenAdapter.scaleHeight(6)
        arrowHeight = ScreenAdapter.scaleHeight(16)
        arrowHalfWidth = ScreenAdapter.scaleWidth(19)

        thumbColor = playedColor
        paint = Paint()
        paint.textSize = textSize
        gradient = LinearGradient(0f, 0f, 0f, 0f, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR)
        paint.isAntiAlias = true
    }

    /**
     * Outside EXACTLY, the wanted height is padding plus text height, arrow and bar. For example,
     * no padding, 35 px of text, an arrow of 16 and a bar of 6 give 57, which AT_MOST 40 caps to
     * 40.
     */
    private fun measureHeight(measureSpec: Int): Int {
        var mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)
        return if (mode == MeasureSpec.EXACTLY)
            size
        else {
            var descent: Int = (paint.descent() - paint.ascent()).toInt()
            var desired: Int = paddingTop + paddingBottom + descent + arrowHeight + barHeight
            if (mode == MeasureSpec.AT_MOST)
                (desired).coerceAtMost(size)
            else
                desired

        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.save()
        // Moves the origin to the left padding and the vertical middle, so y = 0 is the bar's
        // centre line.
        canvas.translate(paddingLeft.toFloat(), ((height / 2).toFloat()))
        // Example: progress 300 of max 1200 with progressWidth 800 gives percent 0.25 and
        // playedWidth 200.
        val percent = progress * 1.0f / max
        val playedWidth = percent * progressWidth
        var foot = playedWidth >= progressWidth
        if (playedWidth > 0) {
            // Rebuilt on each draw so the full colour range spans exactly the played length.
            gradient = LinearGradient(0f, 0f, playedWidth, 0f, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR)

            paint.shader = gradient
            paint.strokeWidth = barHeight.toFloat()
            canvas.drawLine(0f, 0f, playedWidth, 0f, paint)


        }
        paint.color = thumbColor
        // The shader is cleared so the thumb is filled with the plain thumb colour instead of the
        // gradient.
        paint.shader = null
        val path = Path()
        // The tip sits at the bar's lower edge and the base lies arrowHeight lower, reaching
        // arrowHalfWidth / 2 (integer division) to each side.
        path.moveTo(playedWidth, (barHeight / 2).toFloat())
        path.lineTo(playedWidth - arrowHalfWidth / 2, (barHeight / 2 + arrowHeight).toFloat())
        path.lineTo(playedWidth + arrowHalfWidth / 2, (barHeight / 2 + arrowHeight).toFloat())
        path.close()
        canvas.drawPath(path, paint)
        paint.color = playedColor
        paint.shader = null
        val time = TimeUtils.formatDuration(progress.toLong())
        val measureText = paint.measureText(time)
        // The text is centred on the thumb. With barHeight 6 and arrowHeight 16, its baseline is
        // 12 + 40 = 52 px below the centre line.
        canvas.drawText(time, (playedWidth - measureText / 2), (barHeight * 2.toDouble() + arrowHeight.toDouble() * 2.5).toFloat(), paint)
        // Skipped once the played part reaches the full width, because no remaining segment is
        // left to draw.
        if (!foot) {
            paint.color = remainColor
            paint.shader = null
            paint.strokeWidth = tickWidth.toFloat()
            canvas.drawLine(playedWidth, 0f, progressWidth.toFloat(), 0f, paint)
        }
        canvas.restore()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measureHeight(heightMeasureSpec))
        progressWidth = measuredWidth - paddingLeft - paddingRight
    }


}
