package com.dalsaria.education.ui.study.plan.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * 扩散波纹：每 speed 毫秒从 initialRadius 放出一圈，duration 毫秒内扩到 maxRadius 并淡出
 */
class WaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var duration = 2000L
    private var speed = 500
    private var initialRadius = 0f
    private var maxRadius = 0f
    private var interpolator: Interpolator = LinearInterpolator()
    private val waveStarts = ArrayList<Long>()
    private var running = false
    private var lastCreate = 0L

    private val creator = object : Runnable {
        override fun run() {
            if (running) {
                newWave()
                postDelayed(this, speed.toLong())
            }
        }
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    fun setInitialRadius(radius: Int) {
        initialRadius = radius.toFloat()
    }

    fun setMaxRadius(radius: Int) {
        maxRadius = radius.toFloat()
    }

    fun setStyle(style: Paint.Style) {
        paint.style = style
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun start() {
        if (!running) {
            running = true
            creator.run()
        }
    }

    fun stop() {
        running = false
        removeCallbacks(creator)
        waveStarts.clear()
        invalidate()
    }

    private fun newWave() {
        val now = System.currentTimeMillis()
        if (now - lastCreate < speed) return
        waveStarts.add(now)
        lastCreate = now
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val now = System.currentTimeMillis()
        val iterator = waveStarts.iterator()
        while (iterator.hasNext()) {
            val fraction = (now - iterator.next()).toFloat() / duration
            if (fraction >= 1f) {
                iterator.remove()
                continue
            }
            val value = interpolator.getInterpolation(fraction)
            paint.alpha = ((1f - value) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, initialRadius + (maxRadius - initialRadius) * value, paint)
        }
        if (waveStarts.isNotEmpty()) postInvalidateDelayed(16)
    }
}
